/*
 * Shows a full-screen dialog with a live camera preview and a sticker picker, which the user
 * confirms before joining a link. onCreate sets the style and subscribes to Sly, and onViewCreated
 * then runs initView. initView reads the broadcast and link APIs from the activity-scoped
 * BlinddateViewModel, wires up the sticker selection and starts the preview only when the camera
 * permission is held. The confirm button either applies for a link or accepts the invite given
 * earlier through setInvite, so setInvite must run before the view is created. The preview is
 * stopped on confirm, on close, on dismiss and when an AcceptInviteMessage arrives with the
 * "acceptInvite" action.
 */
package com.dorvarex.velsanor.beautypreview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.blinddate.AcceptInviteMessage
import com.dorvarex.velsanor.bottombar.ui.AutoHideStickerTipView
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.guideview.GuideBuilder
import com.dorvarex.velsanor.video.LinkClickTracker
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.preview.PermissionDialog
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import beauty.BeautyFile
import beauty.DefaultBeautySelector
import config.LivingRoomStickerConfig
import com.dorvarex.velsanor.widget.guide.GuideComponent
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import com.lorranex.renlera.R

import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.util.common.SizeUtils
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import tv.athena.util.pref.CommonPref
import com.dorvarex.velsanor.framework.widget.setClickListener

@SuppressLint("ValidFragment")
class BeautyPreviewFragment : BaseDialog() {
    /**
     * Passed unchanged to applyLink when there is no invite; it defaults to 0.
     */
    private var inviteSource: Int? = 0

    @SuppressLint("RestrictedApi")
    private var broadcastApi: IBroadcastComponentApi? = null
    private var permissionDialog: PermissionDialog? = null
    private var commonDialog: CommonDialog? = null
    private var link: ILink? = null
    /**
     * Chooses the confirm branch: null means the user applies for a link, and non-null means this
     * invite is accepted.
     */
    private var inviteUnicast: LpfLiveinterconnect.InviteLiveInterconnectUnicast? = null
    private var blinddateViewModel: BlinddateViewModel? = null

    override fun getDialogTag(): String {
        return "BeautyPreviewFragment"
    }

    /**
     *   设置邀请信息
     */
    fun setInvite(unicast: LpfLiveinterconnect.InviteLiveInterconnectUnicast?, inviteSource: Int? = 0): BeautyPreviewFragment {
        // Returns this so the call can be chained onto construction before the dialog is shown.
        inviteUnicast = unicast
        this.inviteSource = inviteSource;
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_beauty_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Scoped to the activity, so the view model is shared with the host. If it or getApi
        // yields null, the preview and the buttons quietly do nothing because every call goes
        // through ?.
        blinddateViewModel = ViewModelProviders.of(requireActivity())?.get(BlinddateViewModel::class.java)
        broadcastApi = blinddateViewModel?.getApi(ILiveMidPlatform::class.java)?.broadcastApi
        link = blinddateViewModel?.getApi(ILink::class.java)

        val iStickerApi = Axis.getService(IVideoBeautyService::class.java)?.getStickerApi()
        iStickerApi?.showStickerView(requireView().findViewById(R.id.sticker_container),
                requireView().findViewById(R.id.root_beauty))
        // A selection stores the sticker's file path in the beauty service and its name in
        // LivingRoomStickerConfig. A null sticker gives a null path and an empty name.
        iStickerApi?.setStickerSelector(this@BeautyPreviewFragment, object : DefaultBeautySelector() {
            override fun onSelected(sticker: BeautyFile?) {
                Logger2.i(TAG, "iStickerApi.set=$sticker")
                Axis.getService(IVideoBeautyService::class.java)?.setStickerPath(sticker?.filePath)
                val value = sticker?.name ?: ""
                LivingRoomStickerConfig.stickerName = value
            }
        })

        // Runs each time the view is built. It sets the per-uid shown flag and posts the event
        // that hides sticker tips.
        markPreviewShown()


        // Without the camera permission the dialog closes at once, and no permission request is
        // made here.
        if (hasCameraPermission2()) {
                // With a delay of 0 the preview starts on a later pass of the main looper. The
                // isAdded and isShowing2 checks skip it if the dialog was dismissed in the
                // meantime.
                requireView().findViewById<RadiusFrameLayout>(R.id.fl_video).postDelayed({
                    if (isAdded && isShowing2()) {
                        broadcastApi?.startPreview(requireView().findViewById(R.id.fl_video))
                        // When the preview has added exactly one child and it is a SurfaceView, it
                        // is moved on top so it is not hidden behind the window content.
                        if (requireView().findViewById<RadiusFrameLayout>(R.id.fl_video).childCount == 1) {
                            val child = requireView().findViewById<RadiusFrameLayout>(R.id.fl_video).getChildAt(0)
                            if (child is SurfaceView) {
                                child.setZOrderOnTop(true)
                            }
                        }

                    }
                }, 0)

        } else {
            dismiss()
        }


        // The network check comes first, and without a network nothing else runs. Both the apply
        // and accept branches then stop the preview and dismiss.
        requireView().findViewById<Button>(R.id.confirm_bt).setClickListener click@{
            LinkClickTracker.reportConfirmClick()
            if (!NetworkUtils.isNetworkStrictlyAvailable(requireContext())) {
                ToastUtil.showToast(R.string.net_work_not_available)
                return@click
            }
            if (inviteUnicast == null) {
                Logger2.i(TAG, "applyLink")
                LinkClickTracker.reportApplyLink("6")
                link?.applyLink(inviteSource);

            } else {
                // The !! depends on the null check in the if just above.
                link?.acceptInvite(activity, inviteUnicast!!, true)

            }
            broadcastApi?.stopPreview()
            dismiss()

        }

        requireView().findViewById<ImageView>(R.id.iv_close).setClickListener {
            broadcastApi?.stopPreview()
            dismiss()
        }
    }


    /**
     * Performs the same check as the companion hasCameraPermission but also logs the result. It
     * uses the application context, so it works before the fragment is attached.
     */
    fun hasCameraPermission2(): Boolean {
        if (ContextCompat.checkSelfPermission(AppContextUtil.getAppContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Logger2.i(TAG, "hasCameraPermission()")
            return true
        }
        Logger2.i(TAG, "hasNotCameraPermission")
        return false
    }


    /**
     * Delivered through the Sly binder. Messages with any other action are ignored.
     */
    @MessageBinding
    fun onDismissEvent(event: AcceptInviteMessage) {
        if ("acceptInvite" == event.action) {
            broadcastApi?.stopPreview()
            permissionDialog?.dismiss()
            commonDialog?.dismiss()
            dismiss()
        }
    }


    /**
     * Clearing fl_video after dismissing drops the preview surface. view can already be null here,
     * hence the safe calls.
     */
    override fun dismiss() {
        super.dismiss()
        view?.findViewById<RadiusFrameLayout>(R.id.fl_video)?.removeAllViews()
    }


    /**
     * This also covers back presses and outside touches, which the dialog allows, so the camera
     * preview never keeps running after the dialog goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        broadcastApi?.stopPreview()

    }

    /**
     * setStyle has to run before the dialog is created. Sly.subscribe(this) is paired with Sly.unsubscribe(this) in
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        super.onCreate(savedInstanceState)
        Sly.subscribe(this)
    }


    /**
     * Detaches the preview container from root_beauty before the view is destroyed. requireView is
     * still valid at this point because super has not yet run.
     */
    override fun onDestroyView() {
        requireView().findViewById<RadiusFrameLayout>(R.id.fl_video)?.removeAllViews()
        requireView().findViewById<ConstraintLayout>(R.id.root_beauty)?.removeView(requireView().findViewById(R.id.fl_video))
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
    }

    /**
     * The dialog can be cancelled by an outside touch or by back. It has a black background with
     * no dimming behind it and uses the slide animation.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes.windowAnimations = R.style.DialogTranslateAnim
        }
        // Forces the window to full screen. The !! relies on the window existing, as checked just
        // above.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }


    /**
     * Highlights the confirm button with a 45dp corner over root_beauty, at alpha 178 out of 255.
     * CrashGuard.guard wraps the whole build, so a failure, such as a missing view, does not reach
     * the caller.
     */
    fun showGuideApplyMic() {
        CrashGuard.guard({
            GuideBuilder()
                    .setTargetView(requireView().findViewById<Button>(R.id.confirm_bt))
                    .setAlpha(178)
                    .setHighTargetCorner(SizeUtils.dp2px(45f))
                    .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                        override fun onShown() {
                            Logger2.d(TAG, "onShown")
                        }

                        override fun onDismiss() {
                            Logger2.d(TAG, "onDismiss")
                        }
                    })
                    .addComponent(GuideComponent())
                    .createGuide()
                    .show(context,requireView().findViewById(R.id.root_beauty))

        })


    }

    companion object {
        private const val TAG = "BeautyPreviewFragment"
        /**
         * Suffix of a per-user key: each key is the current uid followed by this string, so each
         * account keeps its own flag.
         */
        private const val PREFS_FRAGMENT_BEAUTY_GOT_SHOWN_TIMES = "sticker_preview_shown"

        /**
         * True when the app holds the camera permission.
         */
        fun hasCameraPermission(): Boolean =
            ContextCompat.checkSelfPermission(AppContextUtil.getAppContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        /**
         * Returns false until markPreviewShown has run for the current uid.
         */
        fun isPreviewShown(): Boolean {
            return CommonPref.instance().getBoolean(AuthApi.getUid().toString() + PREFS_FRAGMENT_BEAUTY_GOT_SHOWN_TIMES, false)
        }

        fun markPreviewShown() {
            // Tip views are told to hide before the flag is stored, so they react even on the
            // first showing.
            Sly.post(AutoHideStickerTipView.HideTipsEvent(true))
            CommonPref.instance().putBoolean(AuthApi.getUid().toString() + PREFS_FRAGMENT_BEAUTY_GOT_SHOWN_TIMES, true)
        }
    }
}
