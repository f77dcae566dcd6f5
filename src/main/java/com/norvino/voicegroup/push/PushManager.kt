/*
 * Connects server push messages to typed handlers for group chat and family features. On first use
 * of PushManager, its init block registers a parser with VoiceGroupService for every service and
 * function pair it lists. Each parser turns the pushed bytes into the matching protobuf message by
 * calling that class's static parseFrom(ByteArray) through reflection. Each subscribe method asks
 * VoiceGroupService for one pair and casts the parsed object back to its class. It then hands the
 * object to a callback, writes it into ApplyRepository, or posts an event through Sly.
 * observeBroadcastFlow is a separate path: it reads raw events from
 * VoiceGroupService.helper.msgBcEvent and parses them itself into a Flow.
 */
package com.norvino.voicegroup.push

import android.os.Looper
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.google.protobuf.GeneratedMessageLite
import com.norvino.voicegroup.ActivityTracker
import com.norvino.voicegroup.apply.ApplyRepository
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.redpacket.RedPacketChange
import com.norvino.voicegroup.service.ISubscription
import com.norvino.voicegroup.service.StringIdentifier
import com.norvino.voicegroup.service.VoiceGroupService
import com.lorranex.meta.privacy.fix.MethodInvokeFix
import com.yy.spf.groupchat.client.ClientChat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.log3.Logger2
import tv.athena.core.sly.Sly

/**
 * As a Kotlin object, its init block runs once, on the first access to PushManager. Calling any
 * subscribe method here therefore registers every parser below before the subscription is made,
 * while the subscribe calls themselves register nothing.
 */
object PushManager {
    init {
        // Each BroadcastSpec names a push by service and function name and gives the protobuf
        // class its bytes decode into. These strings must match the StringIdentifier in the
        // subscribe method for the same push character for character, otherwise the parser and the
        // subscription use different keys.
        val pushSubscribeList = mutableListOf<BroadcastSpec>()
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "NEWCOMER_FIRST_SPEAK_AWARD_POPUP",
                FamilySvcPush.NewcomerFirstSpeakAwardPopup::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "VAULT_AMOUNT_CHANGE",
                FamilySvcPush.VaultAmountChange::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "LIVELY_VALUE_CHANGE",
                FamilySvcPush.LivelyValueChange::class.java
            )
        )

        // Group chat pushes come under the spfGroupChat service, while the entries before and
        // after this block use FAMILY_BIZ_PUSH.
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "groupCreatedUnicast",
                ClientChat.GroupCreatedUnicast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "applyJoinGroupResultUnicast",
                ClientChat.ApplyJoinGroupResultUnicast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "removedFromGroupUnicast",
                ClientChat.RemovedFromGroupUnicast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "disbandGroupBroadcast",
                ClientChat.DisbandGroupBroadcast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "userRoleUpdateBroadcast",
                ClientChat.UserRoleUpdateBroadcast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "enableUserChatBroadcast",
                ClientChat.EnableUserChatBroadcast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "disableUserChatBroadcast",
                ClientChat.DisableUserChatBroadcast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "pendingAuditApplyJoinGroupCountUnicast",
                ClientChat.PendingAuditApplyJoinGroupCountUnicast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "joinGroupBroadcast",
                ClientChat.JoinGroupBroadcast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "leaveGroupBroadcast",
                ClientChat.LeaveGroupBroadcast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "sendRedPacketBroadcast",
                ClientChat.SendRedPacketBroadcast::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "spfGroupChat",
                "redPacketNoneLeftBroadcast",
                ClientChat.RedPacketNoneLeftBroadcast::class.java
            )
        )

        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "VAULT_STATUS_CHANGE",
                FamilySvcPush.VaultStatusChange::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "SIGNIN_STATUS_CHANGE",
                FamilySvcPush.SigninStatusChange::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "FAMILY_GRADE_CHANGE",
                FamilySvcPush.FamilyGradeChange::class.java
            )
        )

        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "USER_MEDAL_CHANGE",
                FamilySvcPush.UserMedalChange::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "USER_HEADGEAR_CHANGE",
                FamilySvcPush.UserHeadgearChange::class.java
            )
        )
        // FAMILY_TITTLE_CHANGE is spelled the same way in subscribeFamilyTittleChange, and the two
        // strings must stay identical.
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "FAMILY_TITTLE_CHANGE",
                FamilySvcPush.FamilyTittleChange::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "CONVENE_POPUP",
                FamilySvcPush.ConvenePopup::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "LIVELY_VALUE_BUTTON_CHANGE",
                FamilySvcPush.LivelyValueButtonChange::class.java
            )
        )
        pushSubscribeList.add(
            BroadcastSpec(
                "FAMILY_BIZ_PUSH",
                "REWARD_ACQUIRED_POPUP",
                FamilySvcPush.RewardAcquiredPopup::class.java
            )
        )

        // Registers one parser per spec, keyed by its service and function names. The lambda
        // receives the pushed bytes and returns the decoded message, or null when the result's
        // class differs from the spec's class.
        pushSubscribeList.forEach { item ->
            VoiceGroupService.registerParser(
                StringIdentifier(item.serviceName, item.functionName)
            ) { byteArray ->
                val parseMethod = item.clazz.getDeclaredMethod(
                    "parseFrom",
                    ByteArray::class.java
                )
                // parseFrom is static, so the receiver is null and the byte array is spread as its
                // only argument; the call goes through MethodInvokeFix.invoke rather than
                // Method.invoke.
                val ret = MethodInvokeFix.invoke(parseMethod, null, *arrayOf<Any?>(byteArray))
                // The check compares exact classes, so an instance of any other class, a subclass
                // included, takes the null branch. A match is logged with its toString before
                // being returned.
                if (ret.javaClass == item.clazz) {
                    Logger2.i("PushManager", ret.toString())
                    ret
                } else {
                    // A mismatched result makes this parser report no message for the push.
                    null
                }
            }
        }
    }

    /**
     * Holds a push's service and function names together with the message class. The init block
     * uses that class both to find parseFrom and to check the parsed result.
     */
    class BroadcastSpec(val serviceName: String, val functionName: String, val clazz: Class<*>)


    /**
     * The callback receives each disband broadcast already parsed by the parser registered in
     * init. The returned ISubscription goes back to the caller, and this object keeps no reference
     * to it.
     */
    fun subscribeDisbandGroup(onBroadcast: (ClientChat.DisbandGroupBroadcast) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "disbandGroupBroadcast"
            )
        ) {
            // The hard cast throws ClassCastException if the delivered object is not a
            // DisbandGroupBroadcast. For this key the registered parser returns only instances of
            // exactly that class.
            onBroadcast.invoke(it as ClientChat.DisbandGroupBroadcast)
        }
        /**
         * The !! turns a null result from subscribe into a NullPointerException, so callers
         * receive either a non-null ISubscription or an exception.
         */
        return subscription!!
    }


    /**
     * Same pattern as subscribeDisbandGroup, using the joinGroupBroadcast key.
     */
    fun subscribeJoinGroup(onBroadcast: (ClientChat.JoinGroupBroadcast) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "joinGroupBroadcast"
            )
        ) {
            onBroadcast.invoke(it as ClientChat.JoinGroupBroadcast)
        }
        return subscription!!
    }

    fun subscribeLeaveGroup(onBroadcast: (ClientChat.LeaveGroupBroadcast) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "leaveGroupBroadcast"
            )
        ) {
            onBroadcast.invoke(it as ClientChat.LeaveGroupBroadcast)
        }
        return subscription!!
    }

    /**
     * 申请加群提醒推送
     */
    fun subscribePendingAuditApplyJoinGroupCount(): ISubscription {
        // Instead of taking a callback, this subscription writes the pending application count
        // into ApplyRepository.applyUnDealNum.
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "pendingAuditApplyJoinGroupCountUnicast"
            )
        ) {
            // The cast target is nullable, so a null payload is accepted and stored as -1, while a
            // non-null object of another type still throws. A push with count 3 stores 3, and a
            // null payload stores -1. On the main thread the value is assigned at once. On any
            // other thread postValue queues the update for the main thread, so a read right
            // afterwards may still see the old value.
            val broadcast = it as ClientChat.PendingAuditApplyJoinGroupCountUnicast?
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                //在主线程
                ApplyRepository.applyUnDealNum.value = broadcast?.count ?: -1
            } else {
                //在子线程
                ApplyRepository.applyUnDealNum.postValue(broadcast?.count ?: -1)
            }
        }
        return subscription!!
    }


    /**
     * 加群审核结果推送
     */
    fun subscribeApplyJoinGroupResult(onBroadcast: (ClientChat.ApplyJoinGroupResultUnicast) -> Unit): ISubscription {
        // Hands the audit result of a join application to the callback, with the same cast and !!
        // rules as subscribeDisbandGroup.
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "applyJoinGroupResultUnicast"
            )
        ) {
            onBroadcast.invoke(it as ClientChat.ApplyJoinGroupResultUnicast)
        }
        return subscription!!
    }

    /**
     * 踢出圈子推送
     */
    fun subscribeRemovedFromGroup(onBroadcast: (ClientChat.RemovedFromGroupUnicast) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "removedFromGroupUnicast"
            )
        ) {
            onBroadcast.invoke(it as ClientChat.RemovedFromGroupUnicast)
        }
        return subscription!!
    }

    /**
     * 角色更新推送
     */
    fun subscribeUserRoleUpdate(onBroadcast: (ClientChat.UserRoleUpdateBroadcast) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "userRoleUpdateBroadcast"
            )
        ) {
            onBroadcast.invoke(it as ClientChat.UserRoleUpdateBroadcast)
        }
        return subscription!!
    }

    /**
     * 启用用户聊天
     */
    fun subscribeEnableUserChat(onBroadcast: (ClientChat.EnableUserChatBroadcast) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "enableUserChatBroadcast"
            )
        ) {
            onBroadcast.invoke(it as ClientChat.EnableUserChatBroadcast)
        }
        return subscription!!
    }

    /**
     * 禁用用户聊天
     */
    fun subscribeDisableUserChat(onBroadcast: (ClientChat.DisableUserChatBroadcast) -> Unit): ISubscription {
        // Enabling and disabling chat use separate keys, so code that tracks both states needs
        // both subscriptions.
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "disableUserChatBroadcast"
            )
        ) {
            onBroadcast.invoke(it as ClientChat.DisableUserChatBroadcast)
        }
        return subscription!!
    }

    /**
     * 创建圈子
     */
    fun subscribeGroupCreated(onBroadcast: (ClientChat.GroupCreatedUnicast) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "groupCreatedUnicast"
            )
        ) {
            onBroadcast.invoke(it as ClientChat.GroupCreatedUnicast)
        }
        return subscription!!
    }

    /**
     * 发红包
     */
    fun subscribeSendRedPacket(): ISubscription? {
        // Unlike the callback-based methods, this returns subscribe's result as is, so it may be
        // null, and it reports through Sly.post instead of a callback.
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "sendRedPacketBroadcast"
            )
        ) {
            // as? yields null for any other type, so an unexpected payload is dropped without
            // throwing and without posting.
            val broadcast = (it as? ClientChat.SendRedPacketBroadcast)
            // For each valid broadcast, posts a RedPacketChange carrying true, the packet id and
            // its expiredAt.
            broadcast?.let { b ->
                Sly.post(RedPacketChange(true, b.getRedPacketId(), b.expiredAt))
            }
        }
        // Callers must handle a null result here themselves.
        return subscription
    }

    /**
     * 抢光红包
     */
    fun subscribeRedPacketNoneLeft(): ISubscription? {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "spfGroupChat",
                "redPacketNoneLeftBroadcast"
            )
        ) {
            // Same tolerant cast as subscribeSendRedPacket, so a payload of the wrong type posts
            // nothing.
            val broadcast = (it as? ClientChat.RedPacketNoneLeftBroadcast)
            // Passes only the packet id, so RedPacketChange's third value takes its constructor
            // default rather than an expiry time.
            broadcast?.let { b ->
                Sly.post(RedPacketChange(true, b.getRedPacketId()))
            }
        }
        return subscription
    }

    /**
     * The family pushes from here on follow the same cast and !! rules as the group chat ones,
     * keyed under FAMILY_BIZ_PUSH.
     */
    fun subscribeVaultStatusChange(onBroadcast: (FamilySvcPush.VaultStatusChange) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "VAULT_STATUS_CHANGE"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.VaultStatusChange)
        }
        return subscription!!
    }

    fun subscribeUserMedalChange(onBroadcast: (FamilySvcPush.UserMedalChange) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "USER_MEDAL_CHANGE"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.UserMedalChange)
        }
        return subscription!!
    }

    fun subscribeUserHeadgearChange(onBroadcast: (FamilySvcPush.UserHeadgearChange) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "USER_HEADGEAR_CHANGE"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.UserHeadgearChange)
        }
        return subscription!!
    }

    fun subscribeSigninStatusChange(onBroadcast: (FamilySvcPush.SigninStatusChange) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "SIGNIN_STATUS_CHANGE"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.SigninStatusChange)
        }
        return subscription!!
    }

    fun subscribeFamilyGradeChange(onBroadcast: (FamilySvcPush.FamilyGradeChange) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "FAMILY_GRADE_CHANGE"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.FamilyGradeChange)
        }
        return subscription!!
    }

    fun subscribeFamilyTittleChange(onBroadcast: (FamilySvcPush.FamilyTittleChange) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "FAMILY_TITTLE_CHANGE"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.FamilyTittleChange)
        }
        return subscription!!
    }

    /**
     * Unpacks the convene popup into plain values before calling back: the group id from basePush,
     * the button and content text, and the validity in seconds.
     */
    fun subscribeConvenePopup(onBroadcast: (cp: String, button: String, content: String, duration: Long) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "CONVENE_POPUP"
            )
        ) {
            // The popup is forwarded only when the top activity is not a BaseActivity, and a null
            // top activity also passes this check. When the top activity is a BaseActivity, the
            // message is skipped before the cast, so no callback happens and no cast error can
            // arise.
            if (ActivityTracker.getTopActivity() !is BaseActivity) {
                val broadcast = it as FamilySvcPush.ConvenePopup
                onBroadcast.invoke(
                    broadcast.basePush.groupId,
                    broadcast.button,
                    broadcast.content,
                    broadcast.validDurationInSeconds
                )
            }
        }

        return subscription!!
    }

    fun subscribeLivelyValueButtonChange(onBroadcast: (FamilySvcPush.LivelyValueButtonChange) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "LIVELY_VALUE_BUTTON_CHANGE"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.LivelyValueButtonChange)
        }
        return subscription!!
    }

    fun subscribeRewardAcquiredPopup(onBroadcast: (FamilySvcPush.RewardAcquiredPopup) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "REWARD_ACQUIRED_POPUP"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.RewardAcquiredPopup)
        }
        return subscription!!
    }

    /**
     * Same cast and !! rules, keyed by NEWCOMER_FIRST_SPEAK_AWARD_POPUP, which the init block
     * registers first.
     */
    fun subscribeNewcomerFirstSpeakAwardPopup(onBroadcast: (FamilySvcPush.NewcomerFirstSpeakAwardPopup) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "NEWCOMER_FIRST_SPEAK_AWARD_POPUP"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.NewcomerFirstSpeakAwardPopup)
        }
        return subscription!!
    }

    fun subscribeLivelyValueChange(onBroadcast: (FamilySvcPush.LivelyValueChange) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "LIVELY_VALUE_CHANGE"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.LivelyValueChange)
        }
        return subscription!!
    }

    fun subscribeVaultAmountChange(onBroadcast: (FamilySvcPush.VaultAmountChange) -> Unit): ISubscription {
        val subscription = VoiceGroupService.subscribe(
            StringIdentifier(
                "FAMILY_BIZ_PUSH",
                "VAULT_AMOUNT_CHANGE"
            )
        ) {
            onBroadcast.invoke(it as FamilySvcPush.VaultAmountChange)
        }
        return subscription!!
    }

    /**
     * Returns a Flow of decoded T messages for one service and function pair, built straight from
     * the raw events in VoiceGroupService.helper.msgBcEvent. It does not use the parsers
     * registered in init, so it also decodes pairs that are not in that list. The operators run
     * separately for each collector, so two collectors parse the same event twice.
     */
    fun <T: GeneratedMessageLite<*,*>>observeBroadcastFlow(serviceName: String, functionName: String, clazz: Class<T>):Flow<T>{
        // Only events whose serviceName and functionName both equal the arguments pass, and the
        // comparison is exact and case-sensitive.
        return VoiceGroupService.helper.msgBcEvent.filter {
            it.serviceName == serviceName && it.functionName == functionName
        }.map { PushIns ->
            val ret = kotlin.runCatching {
                // getDeclaredMethod throws when clazz has no parseFrom(ByteArray), and runCatching
                // captures that like any parse error.
                val parseMethod = clazz.getDeclaredMethod(
                    "parseFrom",
                    ByteArray::class.java
                )
                // Marks parseFrom accessible before the reflective call, so Java access checks do
                // not block it.
                parseMethod?.isAccessible = true
                val ret = MethodInvokeFix.invoke(parseMethod, null, *arrayOf<Any?>(PushIns.byteArray))
                ret as? T
            }.onSuccess {
                // Logs whether the cast produced a non-null value; a null success is still dropped
                // later by filterNotNull.
                Logger2.debug("PushManager","observableBcFlow suc ${serviceName},${functionName},${it != null}")
            }.onFailure {
                // Exceptions from the lookup or from parsing are logged with their throwable and
                // do not fail the flow.
                Logger2.errorFormatWithThrowable("PushManager","observableBcFlow parseFrom err:",it)
            }.getOrElse {
                // A failed event becomes null, so one bad payload is skipped and later events keep
                // flowing.
                null
            }
            // filterNotNull below removes the nulls from both failures and null casts, leaving
            // only decoded messages in the Flow.
            ret
        }.filterNotNull()
    }

}
