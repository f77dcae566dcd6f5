/*
 * Receives server-pushed VIP change messages and applies them to the current user. A matching
 * ServiceUnicastEvent payload is decoded as UserVipInfo. The code then posts a VipChangeEvent with
 * both the new and the previous level, and writes the new level into the user service. If the user
 * no longer counts as senior VIP, it clears invisible friend relations. Events only arrive after
 * init has subscribed this instance to Sly. toVip simply opens VipActivity.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import android.app.Activity
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import crash.trycatch.TryCatchUtils
import app.log3.Logger2
import app.profile.info.isVipLevel
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceRegister(serviceInterface = IVipUIService::class)
class VipUIService : IVipUIService {

    @MessageBinding
    fun onVipChangeUnicast(event: ServiceUnicastEvent) {
        // Only the vip unicast from the velsanorVip server is handled; any other ServiceUnicastEvent
        // is ignored.
        if (event.funcName == "unicastUserVipInfo" && event.serverName == "velsanorVip") {
            // A decode failure or any exception in the first lambda goes to the second lambda, so
            // a bad payload is logged and dropped.
            TryCatchUtils.tryCatch(
                {
                    val message = VelsanorVip.UserVipInfo.parseFrom(event.message)
                    Logger2.info(TAG, "Vip变动！onVipChangeUnicast,message = $message")

                    val userService =
                        Axis.getService(IUserService::class.java)
                    val userInfoEntity = userService?.getCurrentUserInfo()

                    // 记录之前的Vip信息，通知全局
                    val previousVipLevelInfo = userInfoEntity?.vipLevelInfo
                    Logger2.info(TAG, "previousVipLevelInfo: $previousVipLevelInfo")
                    // The previous level is read before updateCurrentUserVipInfo runs, so
                    // listeners see the old and new values side by side; moving this below the
                    // update would make both equal.
                    Sly.post(VipChangeEvent(message.vipLevelInfo, previousVipLevelInfo))

                    // 更新用户Vip信息
                    Axis.getService(IUserService::class.java)?.let { currentUserService ->
                        Logger2.info(TAG, "updateCurrentUserVipInfo")
                        currentUserService.updateCurrentUserVipInfo(message.vipLevelInfo)
                        // The senior check reads user info after the update, so it tests the new
                        // level.
                        if (isVipLevel(UserVipLevel.SENIOR, currentUserService.getCurrentUserInfo()).not()
                        ) {
                            Logger2.info(TAG, "clear invisible relation on onVipChangeUnicast.")
                            // 非高级会员，清除现有的隐身好友关系
                            GlobalScope.launch(Dispatchers.Main) {
                                Axis.getService(IIMChatService::class.java)
                                    ?.clearInvisibleRelation()
                            }
                        }
                    }
                },
                {
                    it.printStackTrace()
                    Logger2.info(TAG, "parse onVipChangeUnicast fail")
                }
            )
        }
    }

    /**
     * Without this call the binder never delivers ServiceUnicastEvent to onVipChangeUnicast.
     */
    override fun init() {
        // 注册
        Sly.subscribe(this)
    }

    override fun toVip(
        activity: Activity?,
        from: IVipUIService.FromType,
        isSeniorVip: Boolean?,
        isFirstActivity: Boolean
    ) {
        // The from type is passed on as its value field.
        VipActivity.start(activity, from.value, isSeniorVip, isFirstActivity)
    }

    companion object {
        private const val TAG = "VipUIService"
    }
}
