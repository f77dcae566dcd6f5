/*
 * Carries the four text fields of a voucher exchange as a Room-mapped, Serializable data class and
 * converts them to and from SpfImcustom.VoucherExchangeMsg.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import com.yy.spf.proto.nano.SpfImcustom

import java.io.Serializable

data class VoucherExchange(@ColumnInfo(name = "voucherContent") var voucherContent: String,

                           @ColumnInfo(name = "voucherIcon") var voucherIcon: String,

                           @ColumnInfo(name = "voucherDesc") var voucherDesc: String,

                           @ColumnInfo(name = "voucherBtn") var voucherBtn: String) : Serializable{



    /**
     * Overwrites this instance's fields and returns the same object, not a copy, so every holder
     * of this reference sees the new values; without a no-argument constructor, a caller needs an
     * existing instance first.
     */
    fun convertFromPb(input: SpfImcustom.VoucherExchangeMsg): VoucherExchange {
        voucherContent = input.voucherContent
        voucherIcon = input.voucherIcon
        voucherDesc = input.voucherDesc
        voucherBtn = input.voucherBtn
        return this
    }

    /**
     * Builds a fresh message on each call and leaves this instance unchanged.
     */
    fun convertToPb(): SpfImcustom.VoucherExchangeMsg {
        val result = SpfImcustom.VoucherExchangeMsg()
        result.voucherContent = voucherContent
        result.voucherIcon = voucherIcon
        result.voucherDesc = voucherDesc
        result.voucherBtn = voucherBtn
        return result
    }
}
