/*
 * Wraps highlight text and a skip link copied from a protobuf highlight message body.
 */
package com.dorvarex.velsanor.im.data.entity.info

import com.yy.spf.proto.nano.SpfImcustom

data class HighLightInfoBody(var highlightText: String? = "", var skipLink: String? = "") {
    companion object {
        fun covertFromPb(origin: SpfImcustom.HighlightMsgBody?): HighLightInfoBody {
            return HighLightInfoBody().apply {
                // A null origin leaves both fields at their empty-string defaults instead of
                // failing.
                origin?.let {
                    highlightText = origin.highlightText
                    skipLink = origin.skipLink
                }
            }
        }
    }
}
