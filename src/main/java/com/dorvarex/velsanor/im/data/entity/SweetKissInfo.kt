/*
 * Carries a gift name, image URL and count for a sweet-kiss message, copied field by field to and
 * from SpfImcustom.SweetKissMsg.
 */
package com.dorvarex.velsanor.im.data.entity

import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class SweetKissInfo(
    var sweetKissGiftName: String = "",
    var sweetKissGiftUrl: String = "",
    var sweetKissGiftNum: Long = 0L
) : Serializable {
    /**
     * Overwrites all three fields of this instance and returns it, so a default-constructed object
     * can be filled in one call.
     */
    fun convertFromPb(input: SpfImcustom.SweetKissMsg): SweetKissInfo {
        this.sweetKissGiftNum = input.sweetKissGiftNum
        this.sweetKissGiftName = input.sweetKissGiftName
        this.sweetKissGiftUrl = input.sweetKissGiftUrl
        return this
    }

    /**
     * Builds a new SweetKissMsg on each call and leaves the receiver unchanged.
     */
    fun convertToDynamicMsg(): SpfImcustom.SweetKissMsg {
        val sweetKissMsg = SpfImcustom.SweetKissMsg()
        sweetKissMsg.sweetKissGiftNum = this.sweetKissGiftNum
        sweetKissMsg.sweetKissGiftName = this.sweetKissGiftName
        sweetKissMsg.sweetKissGiftUrl = this.sweetKissGiftUrl
        return sweetKissMsg
    }

    override fun toString(): String {
        return "SweetKissInfo(sweetKissGiftName='$sweetKissGiftName', sweetKissGiftUrl='$sweetKissGiftUrl', sweetKissGiftNum=$sweetKissGiftNum)"
    }

}
