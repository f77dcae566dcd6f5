/*
 * Reacts to the result of a permission request made before a call. Cancel and never-ask-again both
 * hide the loading on activity, and never-ask-again also shows the audio permission dialog.
 * Success passes params on to startVideoChatActivity.
 */
package com.duowan.voice.videochat

import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import com.duowan.voice.videochat.api.ChatParams
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil

class RequestPermissionCallback(
    // 视频通话服务实现类宿主
    private val impl: VideoChatServiceImpl,
    // 当前页面
    private val activity: FragmentActivity,
    // 通话参数
    private val params: ChatParams
) : PermissionDialogUtil.Callback {

    override fun onCancel() {
        Logger2.info(impl.tag, "requestPermissionThenCall onCancel")
        impl.hideLoading(activity)
    }

    override fun onNeverAskAgain() {
        Logger2.info(impl.tag, "RECORD_AUDIO onNeverAskAgain")
        PermissionDialogUtil.showAudioPermissionDialog(activity)
        impl.hideLoading(activity)
    }

    override fun onSuccess() {  // 获取权限后，开启视频聊天页面
        Logger2.info(
            impl.tag,
            "requestPermissionThenCall onSuccess toVideoChatActivity"
        )
        // The params fields are passed across one to one, except a null playType, which becomes 0.
        impl.startVideoChatActivity(
            activity,
            params.isCall,
            params.targetUid,
            params.sid,
            params.businessType,
            params.playType ?: 0,
            params.from,
            matchId = params.matchId
        )
    }
}
