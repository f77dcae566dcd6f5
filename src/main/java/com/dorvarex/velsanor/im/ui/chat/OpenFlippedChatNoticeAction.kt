/*
 * Logs each server unicast event for the chat screen, then routes it to a view model handler
 * chosen by its serverName and funcName pair. Pairs not listed are logged and ignored. Only the
 * gift-send mission notice is decoded here, and it is applied only when its target uid matches the
 * chatted user.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import com.yy.spf.proto.nano.SpfMission
import message.ServiceUnicastEvent

/**
 * 单播通知动作
 */
internal class OpenFlippedChatNoticeAction(
    private val event:ServiceUnicastEvent,
    private val viewModel: ChatBusinessViewModel
) : () -> Unit {
    override fun invoke() {
        Logger2.info("ChatBusinessViewModel", "serviceUnicastEvent :$event")
        // Both serverName and funcName must match, so the same funcName under another server falls
        // through to later branches or is ignored.
        if (event.serverName == "renleRaPrivilege" && event.funcName == "openFlippedChatNotice") {
            // 翻牌聊开启通知
            viewModel.dispatchOpenFlippedChatNotice(event)
        } else if (event.serverName == "spfMission" && event.funcName == "flippedMissionProcessUpdateNotice") {
            viewModel.onFlippedChatConfigResp(event)
        } else if (event.serverName == "velsanorNotice" && event.funcName == "updateUserIntimacyUnicast") {
            // 亲密度更新
            viewModel.onGameplayNotice(event)
        } else if (event.serverName == "velsanorNotice" && event.funcName == "unLockCouplesPUniCast") {
            // 情侣关系解锁
            viewModel.onCouplesUpdated(event)
        } else if (event.serverName == "renleRaRelation" && event.funcName == "guardStatusUpdateUnicast") {
            // 守护状态更新
            viewModel.onMissionProgress(event)
        } else if (event.serverName == "velsanorNotice" && event.funcName == "couplesPLevelChangeUniCast") {
            // 情侣等级变更
            viewModel.onQueryUserResp(event)
        } else if (event.serverName == "velsanorNotice" && event.funcName == "userRelationChangeSendUniCast") {
            // This goes to forwardMessageAlt, while kissScoreUpdateUnicast below goes to
            // forwardMessage.
            viewModel.forwardMessageAlt(event)
        } else if (event.serverName == "spfMission" && event.funcName == "giftSendMissionNotice") {
            // The raw message bytes are decoded as a gift-send mission notice before use.
            val notice = SpfMission.GiftSendMissionNotice.parseFrom(event.message)
            if (notice != null) {
                onGiftSendNotice(notice)
            }
        } else if (event.serverName == "renleRaMission" && event.funcName == "kissLotteryUnicast") {
            // 亲吻抽奖
            viewModel.onFlippedChatUpdate(event)
        } else if (event.serverName == "renleRaMission" && event.funcName == "kissLevelUpgradeUnicast") {
            // 亲吻等级提升
            viewModel.onUserIntimacyNotice(event)
        } else if (event.serverName == "renleRaMission" && event.funcName == "kissScoreUpdateUnicast") {
            // 亲吻分数更新
            viewModel.forwardMessage(event)
        }
    }

    /**
     * 赠礼任务
     */
    private fun onGiftSendNotice(notice: SpfMission.GiftSendMissionNotice) {
        Logger2.info("ChatBusinessViewModel", "giftSendMissionNotice $notice")
        // Notices for any uid other than viewModel.userId are logged but leave giftSendMissionData
        // unchanged.
        if (notice.info.targetUid == viewModel.userId) {
            viewModel.giftSendMissionData.value = notice.info
        }
    }
}
