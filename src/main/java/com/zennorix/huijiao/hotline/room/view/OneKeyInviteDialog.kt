/*
 * Shows a banner at the top of the screen for a one-key invite: two avatars, two names, a message,
 * a join button and a hide button. newInstance puts the invite bean into the fragment arguments,
 * onCreate reads it back, and initView fills the views from it. onCreateView sets up the window so
 * it cannot be cancelled, and onStart pins it to the top with a height of 122dp. The banner also
 * closes itself 20 seconds after its view is created. show(FragmentActivity) skips showing when a
 * visible copy already has the same tag.
 */
package com.zennorix.huijiao.hotline.room.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zennelia.baseall.imageloader.ImageLoader2 as ImageLoader
import com.zennelia.baseall.utils.ScreenUtil
import tv.athena.util.ResourceUtil as StatusBarUtil
import com.zennelia.baseall.widget.rclayout.RCImageView
import com.zennorix.huijiao.activity.R
import com.zennorix.huijiao.base.BaseDialogFragment
import com.zennorix.huijiao.hotline.room.bean.OneKeyInviteBean
import com.zennorix.huijiao.ui.UiNavigator
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor
import tv.athena.util.common.SizeUtils
import com.norvino.voicegroup.util.click

/**
 * 一键邀请的顶部浮窗
 */
class OneKeyInviteDialog : BaseDialogFragment() {

    /**
     * This is null when the arguments are missing or hold another type. In that case the avatars,
     * names, message and join handler are not set, but the hide button and timeout still work.
     */
    private var oneKeyInviteBean: OneKeyInviteBean? = null

    companion object {
        val TAG: String = OneKeyInviteDialog::class.java.simpleName
        fun newInstance(oneKeyInviteBean: OneKeyInviteBean?): OneKeyInviteDialog {
            val fragment = OneKeyInviteDialog()
            val args = Bundle()
            // This key must match the one read in onCreate.
            args.putSerializable("OneKeyInviteBean", oneKeyInviteBean)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(com.lorranex.renlera.R.layout.dialog_onekey_invite_top_push, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast turns a missing or wrong-typed value into null instead of throwing.
        oneKeyInviteBean = arguments?.getSerializable("OneKeyInviteBean") as? OneKeyInviteBean
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog ignores back presses and outside touches. That leaves the hide button, join
        // button and 20 s timer as its own ways to close.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.windowAnimations =
            com.lorranex.renlera.R.style.onekeyInvitePushDialogAnimation
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "OneKeyInviteDialog onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Hide and join report the same event code with "2" first. The last argument, "2" for hide
        // and "1" for join, tells the two actions apart.
        view.findViewById<ImageView>(R.id.iv_top_push_hide).click {
            dismiss()
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380008, "2", "2")
        }
        oneKeyInviteBean?.let {
            ImageLoader.getInstance().load(it.from.avatar)
                .into(view!!.findViewById<View>(R.id.invite_top_push_from_avatar) as RCImageView)
            ImageLoader.getInstance().load(it.to.avatar)
                .into(view!!.findViewById<View>(R.id.invite_top_push_to_avatar) as RCImageView)
            view!!.findViewById<TextView>(R.id.invite_top_push_from_name).text =
                it.from.nickname
            view!!.findViewById<TextView>(R.id.invite_top_push_to_name).text = it.to.nickname
            view!!.findViewById<TextView>(R.id.tv_invite_push_text).text = it.message
            val tvJoin = view!!.findViewById<TextView>(R.id.tv_invite_push_join)
            tvJoin?.click {
                LogUtil.d(TAG, "click join btn")
                // The non-null assertion holds here because this code sits inside the bean's let
                // block.
                UiNavigator.enterVideoRoom(context, false, oneKeyInviteBean!!.roomId)
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380008, "2", "1")
                dismiss()
            }
        }
        // This runs even after the user has hidden or joined, so dismiss can be called again on an
        // already closed dialog.
        TaskExecutor.postToMainThread(Runnable {
            dismiss()
        }, 20 * 1000L)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val lp = window?.attributes
        lp?.gravity = Gravity.TOP
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = SizeUtils.dp2px(122f)
        // verticalMargin is a fraction of the screen height. For example, a 72 px status bar on a
        // 2400 px screen gives 0.03. It applies only to google devices above API 28.
        if (Build.MANUFACTURER.equals("google", ignoreCase = true)
            && Build.VERSION.SDK_INT > Build.VERSION_CODES.P
            && lp != null
        ) {
            // google 手机上按状态栏高度下移
            lp.verticalMargin =
                StatusBarUtil.getStatusBarHeight(context!!).toFloat() / ScreenUtil.getScreenHeight(
                    context
                )
        }
        // Reassigning the attributes is what pushes the gravity, size and margin changes to the
        // window.
        dialog?.window?.attributes = lp
    }
    /**
     * Looks up any fragment already added under TAG. A visible one blocks a second copy; otherwise
     * this instance is shown. Exceptions thrown by the fragment manager are caught and printed
     * rather than passed on.
     */
    fun show(fragmentActivity: FragmentActivity?){
        try {
            val prev: Fragment? = fragmentActivity?.supportFragmentManager?.findFragmentByTag(TAG)
            val dialog: OneKeyInviteDialog? = prev as? OneKeyInviteDialog?
            if (dialog != null && dialog.isVisible) {
                LogUtil.d(TAG, "OneKeyInviteDialog isVisible")
            } else {
                show(fragmentActivity?.supportFragmentManager, TAG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
