/*
 * Copies a ResourceDetail into a new ConfigInfo2, shifting some fields: type goes to index, index
 * to level and size to lowTime.
 */
package com.duowan.voice.zeus

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

fun Lpfm2ClientInterconnect.ResourceDetail.convertInterconnect() : Lpfm2ClientInterconnect.ConfigInfo2 {
    return Lpfm2ClientInterconnect.ConfigInfo2().also {
        it.item = item
        it.index = type
        it.level = index
        it.name = name
        it.ids = ids
        it.mode = mode
        it.lowTime = size
    }

}
