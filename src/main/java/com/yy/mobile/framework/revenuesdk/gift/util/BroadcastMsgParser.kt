/*
 * Converts three kinds of broadcast messages into gift beans. Each parser copies the message
 * fields into a new bean and looks up the gift by id and channel through the IGiftUIService
 * obtained from Axis. It then parses the bean's expend string as JSON to fill a GiftComboInfo from
 * its comboInfo object. The three companion functions share no state and can be called in any
 * order. A JSON failure is logged, and the bean is returned without its combo info.
 */
package com.yy.mobile.framework.revenuesdk.gift.util

import app.log3.Logger2
import app.messages.ExtendedProfile
import app.messages.MultiGiftBroadcastEvent
import app.messages.Snapshot
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftComboFinishInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftComboInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.MultiGiftInfo
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2
import org.json.JSONException
import org.json.JSONObject

class BroadcastMsgParser {
    companion object {
        /**
         * Fills a GiftBroInfo from an ExtendedProfile field by field; expiresAt and quota are
         * narrowed with toInt before being stored as propsId and count.
         */
        suspend fun parseGiftBroInfo(data: ExtendedProfile): GiftBroInfo {
            val giftBroInfo = GiftBroInfo().also { giftBroInfo ->
                giftBroInfo.propsId = data.expiresAt.toInt()
                giftBroInfo.count = data.quota.toInt()
                giftBroInfo.usedChannel = data.flags
                giftBroInfo.senderuid = data.createdAt
                giftBroInfo.sendernickname = data.author
                giftBroInfo.recveruid = data.updatedAt
                giftBroInfo.recvernickname = data.url
                giftBroInfo.realRecveruid = data.score
                giftBroInfo.realRecvernickname = data.locale

                giftBroInfo.business_type = data.priority
                giftBroInfo.expend = data.category
                giftBroInfo.props_currency_amount =data.sizeBytes
                // findGift runs only when Axis returns a service, otherwise giftInfo is null; it
                // is keyed by the same id and channel just stored in propsId and usedChannel.
                giftBroInfo.giftInfo = Axis.getService(IGiftUIService::class.java)?.findGift(
                    data.expiresAt.toInt(),
                    data.flags
                )
                Logger2.debug("BroadcastMsgParser", "giftBroInfo.giftInfo:${giftBroInfo.giftInfo}")

                //comboinfo 字段解析
                try {
                    // JSONObject throws JSONException when expend is not JSON object text; the
                    // catch then leaves giftComboInfo unassigned and only logs the error.
                    val expend = JSONObject(giftBroInfo.expend)
                    // A GiftComboInfo is assigned even when comboInfo is absent, keeping its own
                    // defaults; when comboInfo is present, missing keys give 0 hits, not finished
                    // and 0 interval.
                    giftBroInfo.giftComboInfo = GiftComboInfo().also { giftComboInfo ->
                        expend.optJSONObject("comboInfo")?.apply {
                            giftComboInfo.comboHits = optLong("comboHits", 0)
                            // The flag is read as text, and parseBoolean yields true only for
                            // "true" in any letter case, so "yes" or "1" give false.
                            giftComboInfo.isFinishCombo = java.lang.Boolean.parseBoolean(optString("isFinishCombo", "false"))
                            giftComboInfo.intervalTime = optLong("intervalTime", 0)
                        }
                    }
                } catch (e: JSONException) {
                    Logger2.error("BroadcastMsgParser", "parseGiftBroInfo expend error. $e")
                }
            }
            return giftBroInfo
        }

        //解析得到组合礼物信息
        suspend fun parseGiftComboFinishInfo(data: Snapshot): GiftComboFinishInfo {
            val comboFinishInfo = GiftComboFinishInfo().also { giftBroInfo ->
                giftBroInfo.propsId = data.endTime.toInt()
                giftBroInfo.count = data.sizeBytes.toInt()
                giftBroInfo.usedChannel = data.flags
                giftBroInfo.senderuid = data.sessionId
                giftBroInfo.sendernickname = data.title
                giftBroInfo.recveruid = data.startTime
                giftBroInfo.recvernickname = data.host

                giftBroInfo.business_type = data.port

                giftBroInfo.expend = data.region
                giftBroInfo.giftInfo = Axis.getService(IGiftUIService::class.java)?.findGift(
                    data.endTime.toInt(),
                    data.flags
                )
                Logger2.debug("BroadcastMsgParser", "comboFinishInfo.giftInfo:${giftBroInfo.giftInfo} count${giftBroInfo.count}")
                try {
                    // Parsing a malformed region string lands in the catch below, leaving
                    // giftComboInfo unassigned.
                    val expend = JSONObject(giftBroInfo.expend)
                    giftBroInfo.giftComboInfo = GiftComboInfo().also { giftComboInfo ->
                        expend.optJSONObject("comboInfo")?.apply {
                            giftComboInfo.comboHits = optLong("comboHits", 0)
                            giftComboInfo.isFinishCombo = java.lang.Boolean.parseBoolean(optString("isFinishCombo", "false"))
                            giftComboInfo.intervalTime = optLong("intervalTime", 0)
                        }
                    }
                } catch (e: JSONException) {
                    Logger2.error("BroadcastMsgParser", "parseGiftComboFinishInfo expend error.$e")
                }
            }
            return comboFinishInfo
        }


        /**
         * Parses a MultiGiftBroadcastEvent in two guarded stages, so a failure while copying
         * fields does not reach the combo parsing.
         */
        suspend fun parseMultiGiftInfo(resp: MultiGiftBroadcastEvent):MultiGiftInfo{
                val multiGiftInfo = MultiGiftInfo()
                // gi carries the lookup result out of the first try, so it reaches the bean only
                // after all fields were copied without an exception.
                var gi: GiftInfo? = null
                try {

                    multiGiftInfo.usedChannel = resp.usedChannel
                    multiGiftInfo.propsId = resp.propsId.toInt()
                    multiGiftInfo.count = resp.count.toInt()
                    multiGiftInfo.appId = resp.appId
                    // A null sender leaves senderUid and sendernickname unset, and null targets
                    // add no users.
                    resp.sender?.apply {
                        multiGiftInfo.senderUid = ownerId
                        multiGiftInfo.sendernickname = name
                    }
                    // Each target becomes one TargetUser, appended in order; two targets with
                    // sequence 1001 and 1002 give yyNum strings "1001" and "1002".
                    resp.targets?.forEach { target ->
                        multiGiftInfo.targetUsers += SendGiftParamV2.TargetUser(target.ownerId).apply {
                            yyNum = target.sequence.toString()
                            nickName = target.name
                        }
                    }

                    multiGiftInfo.expend = resp.expend
                    gi = Axis.getService(IGiftUIService::class.java)?.findGift(
                        resp.propsId.toInt(),
                        resp.usedChannel
                    )
                } catch (e: Exception) {
                    Logger2.error("BroadcastMsgParser", "parserResponse error. $e")
                    // The early return hands back whatever fields were set before the exception,
                    // with no giftInfo or combo info.
                    return multiGiftInfo
                }

                // Second stage: JSON errors are logged by the inner catch, and the outer catch
                // logs any other exception with the same message as stage one.
                try {
                    multiGiftInfo.giftInfo = gi
                    Logger2.debug("BroadcastMsgParser", "multiGiftInfo.giftInfo:${multiGiftInfo.giftInfo}")
                    //multigift's comboinfo
                    try {
                        val expend = JSONObject(multiGiftInfo.expend)
                        multiGiftInfo.giftComboInfo = GiftComboInfo().also { giftComboInfo ->

                            expend.optJSONObject("comboInfo")?.apply {
                                giftComboInfo.comboHits = optLong("comboHits", 0)
                                giftComboInfo.isFinishCombo =
                                    java.lang.Boolean.parseBoolean(
                                        optString(
                                            "isFinishCombo",
                                            "false"
                                        )
                                    )
                                giftComboInfo.intervalTime = optLong("intervalTime", 0)

                            }
                        }

                    } catch (e: JSONException) {
                        Logger2.error("BroadcastMsgParser", "parseMultiGiftInfo expend error. $e")
                    }
                } catch (e: Exception) {
                    Logger2.error("BroadcastMsgParser", "parserResponse error. $e")
                }

            // Reached after both stages whether or not combo info was parsed.
            return multiGiftInfo
        }

    }
}
