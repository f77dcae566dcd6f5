/*
 * Gates the sending of an invite. For a user who is not male, a video-type call is blocked until
 * that user has confirmed the black-screen tips. Blocking also opens the tips dialog, whose
 * confirm button stores the same preference flag.
 */
package com.duowan.voice.videochat.link.blackscreen

import app.account.AccountManager
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.ILinkDS
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.util.pref.CommonPref

/**
 * 在发送邀请之前，做一次检测
 */
class PreCallCheckAction : Action<ILinkDS, String> {

    private val tag = "PreCallCheck"

    override fun action(param: ILinkDS?): Result<String> {
        if (!isCurrentUserMale()) {
            val params = param?.chatParams()
            // A missing data source or missing chat params lets the invite go ahead.
            if (param == null || params == null) {
                return Result.success("")
            }
            if (params.isVideoType()) { //视频
                // The key is per account; for user id 42 it is "BLACK_SCREEN_TIPS_42".
                val key = String.format("BLACK_SCREEN_TIPS_%s", AccountManager.getCurrentUserId())
                val hasConfirmTips = CommonPref.instance().getBoolean(key, false)
                Logger2.info(tag, "key:${key} hasConfirmTips:${hasConfirmTips}")
                if (!hasConfirmTips) {
                    Logger2.info(tag, "1v1trace not confirm tips return")
                    param.showVideoBlackScreenDialog(true)
                    // Failure stops the invite, and the dialog shown above decides what happens
                    // next.
                    return Result.failure(Throwable())
                }
            }
        }
        return Result.success("")
    }
}
