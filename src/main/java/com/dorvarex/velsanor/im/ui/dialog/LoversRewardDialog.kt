/*
 * Shows a full-width, cancelable popup for a couples reward notice. The caller passes the notice
 * and the partner's avatar URL through setRewardData before the view is created. onViewCreated
 * then fills the title and content from the notice. Depending on the notice type, it reveals one
 * pair of self/partner views: the current user gets the icon that matches their gender and the
 * partner gets the other one. If the notice is null or the current user info can't be obtained,
 * nothing is filled in, but the operate button still dismisses the dialog.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.dialog_lovers_reward.*
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * 情侣奖励弹窗
 */
class LoversRewardDialog : BaseDialog() {
    /**
     * Used both as the log tag and as the prefix of the dialog tag.
     */
    val logTag = "LoversRewardDialog"

    /**
     * Partner avatar, read only by type 1 (avatar frame); stays empty until setRewardData runs.
     */
    var targetAvatarUrl: String = ""
        private set
    /**
     * Read only in onViewCreated, so it has to be set before the view is built; while null, the
     * texts and images keep their layout defaults.
     */
    var notice : VelsanorNotice.UnLockCouplesPUniCast? = null
        private set


    companion object{
        /**
         * dismissAllowingStateLoss lets the button close the dialog even after the host has saved
         * its state.
         */
        fun dismissDialog(dialog: LoversRewardDialog, v : View){
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Adds the notice type to the tag: type 2 gives "LoversRewardDialog2". With no notice, the
     * string template yields "LoversRewardDialognull".
     */
    override fun getDialogTag(): String {
        return logTag + notice?.type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it runs before the dialog is created, which is why it is
        // called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_lovers_reward, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window only exists once the dialog is created, so the size is applied here:
        // full width, with height wrapping the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gender picks which of the notice's two icons belongs to the user: 1 counts as male, and
        // any other value counts as female.
        val myUserInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        if (myUserInfo != null) {
            val isMale = myUserInfo.gender == 1

            notice?.let {
                tv_title.text = it.title
                tv_content.text = it.toast
                Logger2.info(logTag, "toast = ${it.toast}, title = ${it.title}.")

                // Each known type reveals only its own views; any other type shows just the title
                // and content.
                when (it.type) {
                    // 图标
                    3 -> {
                        iv_sticker_self.visibility = View.VISIBLE
                        iv_sticker_target.visibility = View.VISIBLE

                        // A male user gets maleIcon for self and femaleIcon for the partner; a
                        // female user gets the reverse.
                        val selfIcon = if (isMale) it.maleIcon else it.femaleIcon
                        GlideUtilsKt.loadImage(iv_sticker_self, selfIcon)
                        val targetIcon = if (isMale) it.femaleIcon else it.maleIcon
                        GlideUtilsKt.loadImage(iv_sticker_target, targetIcon)
                        // The last event argument repeats the type; the avatar-frame and bubble
                        // branches send 1 and 2 the same way.
                        Axis.getService(IWellato::class.java)?.sendEvent("30700", "0004", "3")
                    }
                    // 聊天气泡
                    2 -> {
                        iv_bubble_self.visibility = View.VISIBLE
                        iv_bubble_target.visibility = View.VISIBLE

                        val selfIcon = if (isMale) it.maleIcon else it.femaleIcon
                        GlideUtilsKt.loadImage(iv_bubble_self, selfIcon)
                        val targetIcon = if (isMale) it.femaleIcon else it.maleIcon
                        GlideUtilsKt.loadImage(iv_bubble_target, targetIcon)
                        Axis.getService(IWellato::class.java)?.sendEvent("30700", "0004", "2")
                    }
                    // 头像框
                    1 -> {
                        av_self.visibility = View.VISIBLE
                        av_target.visibility = View.VISIBLE

                        val selfIcon = if (isMale) it.maleIcon else it.femaleIcon
                        // Each frame wraps an avatar: the user's own avatar from the profile
                        // service, and the partner's avatar from targetAvatarUrl.
                        av_self.updateAvatarAndFrameUrl(myUserInfo.avatarUrl, selfIcon)

                        val targetIcon = if (isMale) it.femaleIcon else it.maleIcon
                        av_target.updateAvatarAndFrameUrl(targetAvatarUrl, targetIcon)
                        Axis.getService(IWellato::class.java)?.sendEvent("30700", "0004", "1")
                    }
                    // 视频通话券 + 微信
                    4 -> {
                        // This type drops the content background and shows the two extra rows
                        // instead of icon pairs, and it sends no event.
                        tv_content.background = null

                        ll_wechat.visibility = View.VISIBLE
                        ll_video.visibility = View.VISIBLE

                        tv_video.text = it.videoTicketToast
                        GlideUtilsKt.loadImage(iv_video, it.videoTicketIcon)

                        // The button label depends on gender: lovers_reward_recieve for male
                        // users, im_income_confirm for everyone else.
                        tv_operate.setText(if (isMale) R.string.lovers_reward_recieve else R.string.im_income_confirm)
                    }
                    else -> {}
                }
            }
        }

        // Set outside the user check, so the button dismisses the dialog even when nothing was
        // filled in.
        tv_operate.setOnClickListener { dismissDialog(this, it) }
    }

    /**
     * Chainable setter that replaces any earlier data; it must run before the view is created to
     * have any effect.
     */
    fun setRewardData(data: VelsanorNotice.UnLockCouplesPUniCast, targetAvatarUrl: String): LoversRewardDialog {
        this.notice = data
        this.targetAvatarUrl = targetAvatarUrl
        return this
    }
}
