/*
 * Carries a highlighted text message, with its plain text, replacement text and body entries,
 * filled from SpfImcustom.HighlightMsg. Only the two constructor fields take part in data class
 * equality and copy.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class HighLightInfo (

    @ColumnInfo(name = "hignlightNormalText") var normalText: String = "",
    var highlightReplaceText: String = ""

) : Serializable {

    /**
     * Stays null until convertFromPb runs; after that it holds one converted body per protobuf
     * entry, possibly none.
     */
    var highLightInfoBodyList: MutableList<HighLightInfoBody>? = null

    fun convertFromPb(msg: SpfImcustom.HighlightMsg): HighLightInfo {
        normalText = msg.normalText
        highlightReplaceText = msg.highlightReplaceText

        highLightInfoBodyList = msg.highlightMsgBodys.map {
            HighLightInfoBody.covertFromPb(it)
        }.toMutableList()

        return this
    }

    override fun toString(): String {
        return "HighLightInfo(normalText='$normalText', highlightReplaceText='$highlightReplaceText', highLightInfoBodyList=$highLightInfoBodyList)"
    }
}
