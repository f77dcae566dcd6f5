/*
 * Holds one gift's display, price, record and award data, with Room column names given for the
 * fields that need them. It converts to and from several protobuf messages and the turnover
 * GiftInfo bean. Most convertFromPb overloads and covertFromGiftInfo overwrite fields on this
 * instance and return it, so calls can be chained. The GiftGuideMsg overload instead builds and
 * returns a fresh instance. The convertTo methods build a new target object from the current
 * fields and leave this one unchanged.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.spf.proto.nano.SpfImcustom
import com.yy.spf.proto.nano.SpfImdock
import com.yy.spf.proto.nano.SpfMission
import java.io.Serializable
import tv.athena.core.axis.Axis

/**
 * giftStatus defaults to 4 (auto awarded), so an instance built without convertFromPb(ImGiftMsg)
 * reads as auto awarded.
 */
data class IMGiftInfo(
        var propsId: Int = 0,
        var srcGiftId: Int = 0,
        @ColumnInfo(name = "giftIcon") var icon: String = "",
        @ColumnInfo(name = "giftName") var name: String = "",
        var recordTimestamp: Long = 0,

        @ColumnInfo(name = "giftRecordId") var recordId: Long = 0,
        @ColumnInfo(name = "giftExpireTime") var expireTime: Long = 0,
        var awardNum: Int = 0,
        var price: Long = 0,
        @ColumnInfo(name = "giftType") var type: Int = 0,

        var autoAward: Boolean = false,
        @ColumnInfo(name = "giftAutoBuy") var autoBuy: Boolean = false,
        // 0: default, 2: expired, 4: auto awarded
        var giftStatus: Int = 4,

        @ColumnInfo(name = "giftPriceIcon")
        var priceIcon: String? = null
) : Serializable {

    /**
     * The label reads "GiftInfo", and srcGiftId, name, type, autoBuy and priceIcon are left out.
     */
    override fun toString(): String {
        return "GiftInfo(propsId=$propsId, icon='$icon', recordTimestamp=$recordTimestamp," +
                "recordId=$recordId, expireTime=$expireTime, " +
                "awardNum=$awardNum, price=$price, autoAward=$autoAward, giftStatus=$giftStatus)"
    }

    /**
     * Status is chosen in this order: autoAward forces 4; otherwise a passed giftStaus of 0
     * becomes 2 when expireTime is before IUserService.getNowTime(); any other giftStaus is kept
     * as given. For example, with autoAward false, status 0, expireTime 1000 and now 1500, the
     * result is 2. propsId is taken from the message's currencyType.
     */
    fun convertFromPb(mGiftMsg: SpfImcustom.ImGiftMsg, giftStaus: Int = 0): IMGiftInfo {
        icon = mGiftMsg.icon
        recordTimestamp = mGiftMsg.recordTimestamp
        recordId = mGiftMsg.recordId
        expireTime = mGiftMsg.expireTime
        val expired = expireTime

        propsId = mGiftMsg.currencyType
        awardNum = mGiftMsg.awardNum
        autoAward = mGiftMsg.autoAward
        val autoAward = autoAward
        srcGiftId = mGiftMsg.srcGiftId.toInt()
        giftStatus = giftStaus

        if (autoAward) {
            giftStatus = 4
        } else {
            // a default-status gift whose expire time has passed is marked expired
            if (giftStaus == 0) {
                // The service lookup is asserted non-null with !!, so if no IUserService is
                // registered this throws.
                if (expired < Axis.getService(IUserService::class.java)!!.getNowTime()) {
                    giftStatus = 2
                }
            }
        }
        return this
    }

    /**
     * The return type is nullable, but the method always returns this. price comes from
     * currencyAmount and awardNum from num.
     */
    fun convertFromPb(targetGift: GiftInfo, num: Int): IMGiftInfo? {
        this.apply {
            this.propsId = targetGift.propsId
            this.price = targetGift.currencyAmount
            this.icon = targetGift.staticIcon
            this.name = targetGift.name
            this.awardNum = num
        }
        return this
    }

    /**
     * Fills a new instance and leaves the receiver untouched. Because money is narrowed through
     * Int before widening, only values within Int range arrive unchanged.
     */
    fun convertFromPb(giftInfo: SpfImcustom.GiftGuideMsg): IMGiftInfo {
        return IMGiftInfo().apply {
            this.propsId = giftInfo.propsId
            this.price = giftInfo.money.toInt().toLong()
            this.icon = giftInfo.icon
            this.priceIcon = giftInfo.priceIcon
        }
    }

    /**
     * This is the inverse of convertToSpfGiftInfo: giftId is narrowed to Int and price is widened
     * to Long.
     */
    fun convertFromPb(giftInfo: SpfImcustom.GiftInfo): IMGiftInfo {
        this.apply {
            this.propsId = giftInfo.giftId.toInt()
            this.price = giftInfo.price.toLong()
            this.icon = giftInfo.iconUrl
            this.awardNum = giftInfo.giftNum
            this.name = giftInfo.name
        }
        return this
    }

    /**
     * The gift message carries no count here, so awardNum is fixed at 1.
     */
    fun convertFromPb(giftInfo: SpfMission.GiftSendGiftInfo): IMGiftInfo {
        this.apply {
            this.propsId = giftInfo.giftId.toInt()
            this.price = giftInfo.price.toLong()
            this.icon = giftInfo.giftIcon
            this.awardNum = 1
            this.name = giftInfo.name
        }
        return this
    }

    /**
     * A null giftInfo resets these five fields to 0 or "". All other fields keep their current
     * values.
     */
    fun covertFromGiftInfo(giftInfo: GiftInfo?): IMGiftInfo {
        this.propsId = giftInfo?.propsId ?: 0
        this.name = giftInfo?.name ?: ""
        this.price = giftInfo?.currencyAmount ?: 0
        this.icon = giftInfo?.staticIcon ?: ""
        this.type = giftInfo?.type ?: 0

        return this
    }

    /**
     * Only the record id and timestamp are copied, plus the sender passed in.
     */
    fun convertToImGiftReceiveInfo(giftSender: Long): SpfImdock.ImGiftReceiveInfo {
        return SpfImdock.ImGiftReceiveInfo().apply {
            this.recordId = this@IMGiftInfo.recordId
            this.recordTimestamp = this@IMGiftInfo.recordTimestamp
            this.giftSender = giftSender
        }
    }

    /**
     * propsId is widened to Long, and price is narrowed to Int, so prices beyond Int range do not
     * survive the trip.
     */
    fun convertToSpfGiftInfo(): SpfImcustom.GiftInfo {
        return SpfImcustom.GiftInfo().apply {
            this.giftId = this@IMGiftInfo.propsId.toLong()
            this.iconUrl = this@IMGiftInfo.icon
            this.price = this@IMGiftInfo.price.toInt()
            this.giftNum = this@IMGiftInfo.awardNum
            this.name = this@IMGiftInfo.name
        }
    }

    /**
     * Price is not copied into the bean.
     */
    fun convertToGiftInfo(): com.lorranex.turnover.gift.bean.GiftInfo {
        return com.lorranex.turnover.gift.bean.GiftInfo().apply {
            this.propsId = this@IMGiftInfo.propsId
            this.staticIcon = this@IMGiftInfo.icon
            this.type = this@IMGiftInfo.type
            this.name = this@IMGiftInfo.name
        }
    }

    fun convertToGiftGuideMsg(): SpfImcustom.GiftGuideMsg {
        return SpfImcustom.GiftGuideMsg().apply {
            this.propsId = this@IMGiftInfo.propsId
            this.icon = this@IMGiftInfo.icon
            this.money = this@IMGiftInfo.price
        }
    }
}
