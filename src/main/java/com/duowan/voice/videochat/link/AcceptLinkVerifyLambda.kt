/*
 * Handles the result of a real-identity verification before an incoming link invite is accepted.
 * It clears the shared verifier reference, stops on failure or when the pre-call check fails, and
 * then asks for runtime permissions through PermissionDialogUtil. AUDIO_1V1 asks only for
 * RECORD_AUDIO; every other business type asks for CAMERA first and, once that is granted, for
 * RECORD_AUDIO. Each request registers its callback before the dialog is shown. The last onSuccess
 * launches accept(inviteInfo) in the activity's lifecycleScope, and the video path also starts
 * local capture and preview.
 */
package com.duowan.voice.videochat.link

import android.Manifest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.link.blackscreen.PreCallCheckAction
import com.duowan.voice.zeus.ThunderManager
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.live.component.videoeffect.IVideoEffectService

internal class AcceptLinkVerifyLambda(
    private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
    private val component: LinkComponent,
    private val activity: FragmentActivity
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(isVerifySuccess: Boolean) {
        // This runs before any early return, so the shared ref is emptied whether verification
        // succeeded or failed.
        realIdentifySwitchVerify.element = null
        if (isVerifySuccess.not()) {
            Logger2.info(LinkComponent.getTagName(component), "setVerifyCompleteCallback false")
            return
        }
        // The check gets the data source even when it may be null. A failure ends the accept flow
        // here and logs nothing.
        if (PreCallCheckAction().action(component.viewModel.getLinkDataSource()).isFailure) {
            return
        }
        // Only AUDIO_1V1 skips the camera; any other business type takes the
        // camera-then-microphone path.
        if (component.viewModel.businessType == BusinessType.AUDIO_1V1) {
            val temp1 = object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    // The loading dialog is skipped when the data source reports auto-answer.
                    if (!component.viewModel.getLinkDataSource()?.isAutoAnswer().isTrueValue()) {
                        LoadingDialogV2Helper.showLoadingDialog2(activity)
                    }
                    // Accept is launched only when both the data source and its inviteInfo are
                    // non-null; otherwise onSuccess does nothing after the dialog.
                    component.viewModel.getLinkDataSource()?.run {
                        inviteInfo?.let { info ->
                            Logger2.info(LinkComponent.getTagName(component), "acceptLink() info: $info")
                            // lifecycleScope is cancelled when the activity is destroyed, so a
                            // pending accept stops with the screen.
                            activity.lifecycleScope.launch {
                                // The data source is read again inside the coroutine; if it has
                                // become null by then, accept is skipped.
                                component.viewModel.getLinkDataSource()?.accept(info)
                            }
                        }
                    }
                }

                // A permanent denial only logs and shows the audio settings dialog, and the invite
                // stays unaccepted.
                override fun onNeverAskAgain() {
                    Logger2.info(LinkComponent.getTagName(component), "RECORD_AUDIO onNeverAskAgain")
                    PermissionDialogUtil.showAudioPermissionDialog(activity)
                }

                // Dismissing the dialog leaves the invite unaccepted, with no log.
                override fun onCancel() {
                }
            }
            // The callback must be registered before the request, so the grant result reaches this
            // object.
            PermissionDialogUtil.registerPermissionCallback2(
                activity,
                temp1
            )
            PermissionDialogUtil.requestPermissionsWithDialog(
                activity,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                activity.getString(R.string.recording_permission_title),
                activity.getString(R.string.recording_permission_explain)
            )
        } else {
            val temp2 = object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    Logger2.info(LinkComponent.getTagName(component), "camera permission granted.")
                    // This callback exists only after the camera grant, so the microphone is
                    // always asked for second.
                    val temp3 = object : PermissionDialogUtil.Callback {
                        override fun onSuccess() {
                            if (!component.viewModel.getLinkDataSource()?.isAutoAnswer().isTrueValue()) {
                                LoadingDialogV2Helper.showLoadingDialog2(activity)
                            }
                            component.viewModel.getLinkDataSource()?.run {
                                inviteInfo?.let { info ->
                                    Logger2.info(
                                        LinkComponent.getTagName(component),
                                        "acceptLink() info: $info  thunderEngine ${ThunderManager.thunderEngine}."
                                    )
                                    activity.lifecycleScope.launch {
                                        // Only the presence of the key matters; its value is never
                                        // read.
                                        var needWaitForLatestInviteInfo = false
                                        component.viewModel.getLinkDataSource()?.run {
                                            chatParams?.run {
                                                extendInfo?.run {
                                                    if (containsKey("needWaitForLatestInviteInfo")) {
                                                        needWaitForLatestInviteInfo = true
                                                    }
                                                }
                                            }
                                        }
                                        if (needWaitForLatestInviteInfo) {
                                            component.viewModel.getLinkDataSource()?.run {
                                                // Accept waits for latestInviteJob to finish, so it
                                                // uses the latest invite info; a null job means no
                                                // wait.
                                                latestInviteJob?.join()
                                            }
                                        }
                                        component.viewModel.getLinkDataSource()?.run {
                                            accept(info)
                                        }
                                        // Local capture and preview start only after accept
                                        // returns, and are skipped when no engine exists.
                                        ThunderManager.thunderEngine?.run {
                                            enableLocalVideoCapture(true)
                                            startVideoPreview()
                                        }
                                        // Services that Axis does not return are skipped without
                                        // error.
                                        Axis.getService(IVideoEffectService::class.java)?.register()
                                        Axis.getService(IVideoBeautyService::class.java)?.setEffectRenderLocalDataWhenStartPreview()
                                    }
                                }
                            }
                        }

                        override fun onNeverAskAgain() {
                            Logger2.info(LinkComponent.getTagName(component), "RECORD_AUDIO onNeverAskAgain")
                            PermissionDialogUtil.showAudioPermissionDialog(activity)
                        }

                        override fun onCancel() {
                        }
                    }
                    PermissionDialogUtil.registerPermissionCallback2(
                        activity,
                        temp3
                    )

                    PermissionDialogUtil.requestPermissionsWithDialog(
                        activity,
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        activity.getString(R.string.recording_permission_title),
                        activity.getString(R.string.recording_permission_explain)
                    )
                }

                // A camera denial stops the flow before the microphone is ever asked for.
                override fun onNeverAskAgain() {
                    Logger2.info(LinkComponent.getTagName(component), "camera permission denied. onNeverAskAgain")
                    PermissionDialogUtil.showCameraPermissionDialog(activity)
                }

                override fun onCancel() {
                }
            }
            // Same order as above: register the camera callback first, then request.
            PermissionDialogUtil.registerPermissionCallback2(activity, temp2)
            // 请求相机权限
            PermissionDialogUtil.requestPermissionsWithDialog(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                activity.getString(R.string.camera_permission_titles),
                activity.getString(R.string.camera_permission_explain)
            )
        }
    }
}
