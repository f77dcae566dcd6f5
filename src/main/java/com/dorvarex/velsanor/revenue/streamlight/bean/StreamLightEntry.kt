/*
 * Abstract, read-only view over one stream-light broadcast: the constructor values are exposed
 * through getters, and the sender, receiver, gift name, icon URL and avatar are read out of the
 * optional GiftBroInfo. The name getters and getHeadUrl return an empty string when info or the
 * nested field is null. Subclasses supply only the send-gift text.
 */
package com.dorvarex.velsanor.revenue.streamlight.bean

import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import org.json.JSONException
import org.json.JSONObject

abstract class StreamLightEntry (private var pos: Int,//流光位置
                        private var level: Int, // 流光等级
                        private var delayTime: Long,//流光延时
                        private var animationTimes: Int,//动画播放次数
                        private var info: GiftBroInfo?,
                        private var effectUrl:String
) {
    fun getPos(): Int {
        return pos
    }

    fun getLevel(): Int {
        return level
    }

    fun getDelayTime(): Long {
        return delayTime
    }

    fun getComboNumber(): Int {
        return animationTimes
    }

    fun getBcInfo(): GiftBroInfo?{
        return info
    }

    /**
     * Unit amount times count, each treated as 0 when missing; for example, amount 50 and count 7
     * give 350.
     */
    private fun calculationGiftValue():Long{
        return (info?.giftInfo?.currencyAmount?:0)* (info?.count?:0)

    }

    @Throws(JSONException::class)
    private fun getHeadUrl(expandJson:String?):String{
        // Null or empty extra JSON yields an empty URL without parsing; malformed non-empty JSON
        // throws JSONException.
        if(expandJson.isNullOrEmpty()){
            return ""
        }
        val jsonObject = JSONObject(expandJson)
        if(jsonObject.optString("senderAvatar")!=null){
            return jsonObject.optString("senderAvatar")
        }
        return ""
    }

    @Throws(JSONException::class)
    fun getHeadUrl():String{
        return getHeadUrl(info?.expend?:"")
    }
    fun getEffectUrl(): String {
        return effectUrl
    }

    override fun toString(): String {
        return "StreamLightEntry(pos=$pos, level=$level, delayTime=$delayTime, info=$info, animationTimes=$animationTimes, effectUrl='$effectUrl')"
    }

    fun getSenderNick(): String{
        return info?.sendernickname?:""
    }

    fun getReceiverName(): String{
        return info?.recvernickname?:""
    }

    fun getGiftNick():String{
        return info?.giftInfo?.name?:""
    }

    fun getGiftUrl():String{
        return String.format("%s%s",info?.giftInfo?.urlPrefix,info?.giftInfo?.staticIcon)
    }

    /**
     * Unlike the other getters, this one needs info to be set; a null info throws
     * NullPointerException.
     */
    fun getGiftNumber():Int{
        return info!!.count
    }

    fun isHightValueStreamLight():Boolean{
        // A value at or above 350 counts as high: with the numbers above, 350 is high and 349 is
        // not.
        val levelTwoStreamLightGiftPrice = 350L
        return calculationGiftValue()>=levelTwoStreamLightGiftPrice
    }

    abstract fun getSendGiftText():String


}
