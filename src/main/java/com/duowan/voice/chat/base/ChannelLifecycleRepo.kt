/*
 * Base for repositories that follow a channel's lifetime: attach subscribes the instance to the
 * Sly message bus and detach unsubscribes it. While subscribed, the nested binder forwards each
 * ServiceUnicastEvent to onInviteInterconnectUnicast, which handles apply and invite interconnect
 * unicasts. An invite for the current sid goes straight to the companion's permission request when
 * the microphone is on and a mini room view exists. Otherwise it is published through
 * ZeusRoom.interconnectLiveData. The permission request ends by accepting or refusing the invite
 * through RoomConsole.
 */
package com.duowan.voice.chat.base

import android.os.Message
import androidx.lifecycle.LifecycleOwner
import app.log3.Logger2
import com.duowan.voice.room.operate.EventApplyLiveInterConnect
import com.duowan.voice.room.operate.OpJoinRoom
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect.ConfigInfo2
import crash.trycatch.TryCatchUtils
import message.ServiceUnicastEvent
import java.lang.ref.WeakReference
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.core.sly.SlyBridge

abstract class ChannelLifecycleRepo {

    /**
     * Every repo reports the same owner, ChannelRepoCenter, not one tied to its own attach and
     * detach.
     */
    val lifecycleOwner: LifecycleOwner = ChannelRepoCenter

    /**
     * channelSid is unused here; overrides should call super or the repo never receives unicasts.
     */
    open fun attach(channelSid: Long) {
        Logger2.info(logTag, "onCreate")
        Sly.subscribe(this)
    }

    /**
     * Overrides should call super, or the repo stays subscribed and keeps handling unicasts.
     */
    open fun detach(channelSid: Long) {
        Logger2.info(logTag, "onDestroy")
        Sly.unsubscribe(this)
    }

    abstract val logTag: String


    @MessageBinding
    fun onInviteInterconnectUnicast(event: ServiceUnicastEvent?) {
        Logger2.info(logTag, "onUnicastEvent ${event?.serverName} ${event?.funcName}")
        if (event == null) return
        // Any exception, including a failed ConfigInfo2 parse, is caught and only logged with the
        // function name.
        TryCatchUtils.tryCatch({
            // The two checks are independent, not else-if: the invite check below looks only at
            // funcName, whatever the server name.
            if ("velsanorLivePlay" == event.serverName &&
                "applyLiveInterConnectUnicast" == event.funcName
            ) {
                EventApplyLiveInterConnect().onApplyLiveInterConnect(event)
            }
            if (event.funcName == "inviteInterconnectUnicast") {
                val info = ConfigInfo2.parseFrom((event.message))
                // Only invites whose item timestamp equals ZeusSid.sid go further; all others are
                // dropped silently.
                if (info.item?.timestamp == ZeusSid.sid) {
                    // Cancelled before either branch, so it also happens when the invite is only
                    // published.
                    OpJoinRoom.autoInviteService.cancel()

                    // A null micEnabledLiveData value counts as off and takes the publish branch.
                    if (ZeusRoom.micEnabledLiveData.value == true && ZeusRoom.miniRoomView != null) {
                        InvitePermissionHelper.requestPermissions(info)
                    } else {
                        ZeusRoom.interconnectLiveData.setValue(info)
                    }
                }
            }
        }, {
            Logger2.info(logTag, "onUnicastEvent fail:  ${event.funcName}")
        })
    }

    // Named so that its class is the ChannelLifecycleRepo$$SlyBinder that Sly.subscribe looks up.
    class `$SlyBinder`(repo: ChannelLifecycleRepo, private val messageDispatcher: SlyBridge)
        : SlyBridge.IMessageHandler {

        /**
         * Held weakly so the bus binder does not keep a repo alive; messages arriving after it is
         * collected are dropped.
         */
        private val target = WeakReference(repo)

        override fun handlerMessage(msg: Message) {
            val repo = target.get() ?: return
            val obj = msg.obj
            when (obj) {
                is ServiceUnicastEvent -> {
                    repo.onInviteInterconnectUnicast(obj)

                }
            }
        }


        /**
         * Only ServiceUnicastEvent is registered, matching the single type that handlerMessage
         * forwards.
         */
        override fun messages(): ArrayList<SlyBridge.Subscription> {
            return arrayListOf(
                SlyBridge.Subscription(ServiceUnicastEvent::class.java, true, false, 0L)
            )
        }
    }

    companion object InvitePermissionHelper{

        /**
         * isRepeatable defaults to false and is passed unchanged to RoomConsole.acceptInvite.
         */
        fun requestPermissions(data: ConfigInfo2, isRepeatable: Boolean = false) {
            val ctx = BasicConfig.getNotDestroyedTopFragmentActivity()
            // With no activity no dialog can be shown, so the invite is neither accepted nor
            // refused.
            if (ctx == null) {
                Logger2.error("ChannelLifecycleRepo", "activity is null")
                return
            }
            // media type 2 needs the camera as well as the microphone
            val isVideoInterconnect = ZeusHelper.getCurrentMediaType() == 2
            // The callback is registered before the request below, so the result already has a
            // handler.
            PermissionDialogUtil.registerPermissionCallback2(ctx, object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    Logger2.info("ChannelLifecycleRepo", "permission onSuccess")
                    RoomConsole.acceptInvite(data, false, isRepeatable)
                }

                override fun onCancel() {
                    Logger2.info("ChannelLifecycleRepo", "permission onCancel")
                    RoomConsole.refuseInvite(data, true)

                }

                // Example: for a video invite the camera settings dialog is shown, then the invite
                // is refused, as on cancel.
                override fun onNeverAskAgain() {
                    Logger2.info("ChannelLifecycleRepo", "permission onNeverAskAgain, refuseInvite")
                    if (isVideoInterconnect) {
                        PermissionDialogUtil.showCameraPermissionDialog(ctx)
                    } else {
                        PermissionDialogUtil.showAudioPermissionDialog(ctx)
                    }
                    RoomConsole.refuseInvite(data, true)
                }
            })

            // Example: media type 2 asks for CAMERA and RECORD_AUDIO, any other type only
            // RECORD_AUDIO; the title and explanation strings follow the same choice.
            val permissionArray = if (isVideoInterconnect) {
                arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
            } else {
                arrayOf("android.permission.RECORD_AUDIO")
            }
            PermissionDialogUtil.requestPermissionsWithDialog(
                ctx,
                permissionArray,
                ctx.getString(if (isVideoInterconnect) R.string.camera_permission_titles else R.string.recording_permission_title),
                ctx.getString(if (isVideoInterconnect) R.string.camera_permission_explain else R.string.recording_permission_explain)
            )
        }

    }
}
