/*
 * Shows a red packet whose protobuf bytes arrive in the fragment arguments, choosing between an
 * open scene and a fail scene from the packet's mixStatus. Both scenes are inflated into the same
 * sceneContainer through TransitionManager, and each reads the shared redPacketInfo. In the open
 * scene, tapping the icon calls RedPacketRepository.openRedPacket. A non-null result switches to
 * the fail scene with a discard animation. A null result opens the detail screen, records
 * USER_OPENED and closes the dialog. Instances come from newInstance, whose argument keys
 * onViewCreated reads back.
 */
package com.norvino.voicegroup.redpacket

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.clickWithTrigger
import com.norvino.voicegroup.util.gone
import com.yy.spf.redpacket.RedpacketEnums.RedPacketUserMixStatus
import com.yy.spf.redpacket.client.ClientRedPacket.RedPacketInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil

class OpenRedPacketDialog : BaseDialogFragment() {

    /**
     * Filled in onViewCreated from the argument bytes; the open-icon and record click handlers
     * read its id later.
     */
    private var redPacketInfo: RedPacketInfo? = null

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_redpacket_dialog_open
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the bytes are absent, neither scene is shown and only the root-tap dismissal below is
        // wired.
        arguments?.getByteArray("RedPaketsData")?.let {
            val packetInfo = RedPacketInfo.parseFrom(it)
            packetInfo?.let {
                redPacketInfo = packetInfo
                val status = packetInfo.mixStatus

                // Any status other than RED_PACKET_NORMAL goes straight to the fail scene, using
                // the caller's tip as the result text and hasOpen false, so the open icon and bg2
                // are hidden.
                if (status != RedPacketUserMixStatus.RED_PACKET_NORMAL) {
                    showFailScene(arguments?.getString("tip"))
                } else {
                    showOpenScene()
                }
            }
        }

        // Dismissal allows state loss, so it still runs after the host has saved its instance
        // state.
        view.clickWithTrigger {
            dismissAllowingStateLoss()
        }
    }


    private fun showOpenScene() {
        // The layout is inflated into sceneContainer, so the avatar, name and description views
        // looked up below exist only after TransitionManager.go.
        val openScene = Scene.getSceneForLayout(
            requireView().findViewById<FrameLayout>(R.id.sceneContainer),
            R.layout.groupchat_redpacket_open1, requireContext()
        )
        TransitionManager.go(openScene)

        redPacketInfo?.let { item ->
            val header = item.senderLogoUrl

            GlideImageLoader.loadRoundedImage(
                header, requireView().findViewById<ImageView>(R.id.ivAvatar), 99, 70,
                70
            )
            requireView().findViewById<TextView>(R.id.tvName).text =
                StringBuilder()
                    .append(item.senderNickname)
                    .append("的红包")
                    .toString()
            requireView().findViewById<TextView>(R.id.tvDesc).text = item.remark.toString()

        }



        val sceneRoot = openScene.sceneRoot
        // Looked up on the scene root, which holds the views of the layout just entered.
        sceneRoot.findViewById<View>(R.id.ivOpenIcon).clickWithTrigger {
            val ctx = context
            // The network check runs only while a context is attached; with none, the open request
            // still goes ahead.
            if (ctx != null) {
                if (!NetworkUtils.isNetworkConnected(ctx)) {
                    ToastUtil.showToast("网络异常，请稍候重试")
                    return@clickWithTrigger
                }
            }

            redPacketInfo?.let { info ->
                val redPacketId = info.id
                lifecycleScope.launch {
                    // Runs in lifecycleScope, so the request is cancelled if the dialog's
                    // lifecycle ends first. A non-null result is the message shown in the fail
                    // scene.
                    val res = RedPacketRepository.openRedPacket(redPacketId)
                    if (res != null) {
                        showFailScene(res, true)
                    } else {
                        // On success the detail screen starts first. The local status update then
                        // runs on the IO dispatcher, and dismissal waits until that write returns.
                        activity?.let { RedPacketDetailActivity.start(it, redPacketInfo!!.id) }
                        //抢完红包， 更新 mixStatus
                        withContext(Dispatchers.IO) {
                            HummerRepository.updateRedPacketStatus(
                                redPacketInfo!!.id,
                                RedPacketUserMixStatus.USER_OPENED.number
                            )
                        }
                        dismissAllowingStateLoss()
                    }
                }
            }


        }
        // The new scene root grows from zero to full size on both axes at once over 400 ms.
        val scaleXAnim = ObjectAnimator.ofFloat(sceneRoot, "scaleX", 0.0f, 1.0f)
        val scaleYAnim = ObjectAnimator.ofFloat(sceneRoot, "scaleY", 0.0f, 1.0f)
        val animSet = AnimatorSet()
        animSet.playTogether(scaleXAnim, scaleYAnim)
        animSet.duration = 400
        animSet.start()
    }

    private fun showFailScene(fail: String?, hasOpen: Boolean = false) {
        val scene = Scene.getSceneForLayout(
            requireView().findViewById<FrameLayout>(R.id.sceneContainer),
            R.layout.groupchat_redpacket_dialog_open_fail, requireContext()
        )
        // Both the top background and the opened panel slide in from the bottom. Ordering 0 is
        // ORDERING_TOGETHER, so the two slides run in parallel for 500 ms.
        val transitionSet = TransitionSet().setDuration(500).addTransition(
            Slide(Gravity.BOTTOM).addTarget(
                R.id.ivOpenedTopBg
            )
        ).addTransition(
            Slide(Gravity.BOTTOM).addTarget(R.id.llOpened)
        ).setOrdering(0)
        TransitionManager.go(scene, transitionSet)

        redPacketInfo?.let { item ->
            val header = item.senderLogoUrl
            GlideImageLoader.loadRoundedImage(
                header, requireView().findViewById<ImageView>(R.id.ivHeader), 99, 70, 70
            )
            requireView().findViewById<TextView>(R.id.tvNickName).text =
                StringBuilder()
                    .append(item.senderNickname).append("的红包").toString()
            requireView().findViewById<TextView>(R.id.tvTip).text =
                item.remark.toString()
            requireView().findViewById<TextView>(R.id.tvResult).text =
                fail.toString()
        }

        // Opens the same detail screen as a successful open, then closes the dialog.
        requireView().findViewById<TextView>(R.id.tvRecord).clickWithTrigger {
            activity?.let { RedPacketDetailActivity.start(it, redPacketInfo!!.id) }

            dismissAllowingStateLoss()
        }

        val sceneRoot = scene.sceneRoot
        val ivOpenIcon = sceneRoot.findViewById<View>(R.id.ivOpenIcon)
        val bg2 = sceneRoot.findViewById<View>(R.id.bg2)
        // hasOpen is true only after a failed open attempt. The icon drops 300 px while fading and
        // bg2 rises 700 px while fading, both over 500 ms. Otherwise both views are simply hidden.
        if (hasOpen) {
            val iconTranslationY = ObjectAnimator.ofFloat(ivOpenIcon, "translationY", 0f, 300f)
            val iconAlpha = ObjectAnimator.ofFloat(ivOpenIcon, "alpha", 1f, 0f)
            val animSet = AnimatorSet()
            animSet.playTogether(iconTranslationY, iconAlpha)
            animSet.duration = 500
            animSet.start()

            val bg2TranslationY = ObjectAnimator.ofFloat(bg2, "translationY", 0f, -700f)
            val bg2Alpha = ObjectAnimator.ofFloat(bg2, "alpha", 1f, 0f)
            val bg2AnimSet = AnimatorSet()
            bg2AnimSet.playTogether(bg2TranslationY, bg2Alpha)
            bg2AnimSet.duration = 500
            bg2AnimSet.start()
        } else {
            ivOpenIcon.gone()
            bg2.gone()
        }

        // Each time the fail scene is shown, a RedPacketChange with localData false is posted,
        // leaving redPacketId and expiredAt at their defaults of 0.
        Sly.post(RedPacketChange(false))
    }


    companion object Factory {
        /**
         * The bytes and tip are stored under the "RedPaketsData" and "tip" keys, the same keys
         * onViewCreated and the status check read back.
         */
        fun newInstance(data: ByteArray, tip: String?): OpenRedPacketDialog {
            val fragment = OpenRedPacketDialog()
            val args = Bundle()
            args.putByteArray("RedPaketsData", data)
            args.putString("tip", tip)
            fragment.arguments = args
            return fragment
        }
    }
}
