/*
 * Shows a 300dp-wide fallback dialog that fills a row of avatar views from a list of URLs passed
 * in its arguments and offers a button that opens the quick match screen. onCreate copies the
 * "avatarUrls" argument into a local list and reports a show event before any view exists.
 * onViewCreated then uses that list to show or hide the avatar children and wires the close and
 * go-match buttons. Back-press and outside-touch cancellation are turned off in onStart, so those
 * two buttons are the only way to close it.
 */
package com.dorvarex.velsanor.home.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.view.QuickMatchActivity

import app.log3.Logger2

import tv.athena.core.axis.Axis

/**
 * 本地化视频位置兜底弹窗
 */
class LocalVideoInviteBackupDialog : BaseDialog() {
    private val tag = "LocalVideoInviteBackupDialog"

    /**
     * Filled only in onCreate; it stays empty when the arguments or the "avatarUrls" key are
     * missing, and createAvatarViews then leaves the row as inflated.
     */
    private var avatarUrls = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val accounts = it.getStringArrayList("avatarUrls")
            // addAll appends in argument order, so the first URL goes to the first child of the
            // avatar row.
            accounts?.let(avatarUrls::addAll)
        }
        Logger2.info(tag, "avatarUrls size ${avatarUrls.size}.")
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
        // Sent from onCreate, so it is reported before the layout is inflated.
        reportShown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_local_video_invite_backup, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Fixed 300dp width with height following the content, applied to the dialog window once
        // it exists in onStart.
        val width = DisplayUtil.dipToPx(300)
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(width, height)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createAvatarViews(view)

        view.findViewById<ImageView>(R.id.close_icon)?.let {
            it.setClickListener {
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<TextView>(R.id.go_match)?.let {
            // Launches, reports, then dismisses; dismissAllowingStateLoss does not throw if the
            // host state has already been saved.
            it.setClickListener {
                launchQuickMatch()
                reportGoMatchClick()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 创建用户头像组件
     *
     * @param rootView 当前页面跟节点
     */
    private fun createAvatarViews(rootView: View) {
        val imageLayout = rootView.findViewById<LinearLayout>(R.id.avatar_group)
        // No children are touched here, so every avatar keeps the visibility set in the layout.
        if (avatarUrls.isEmpty()) {
            Logger2.info(tag, "createAvatarViews with empty avatars, ignored.")
            return
        }

        val dataSize = avatarUrls.size
        val childCount = imageLayout.childCount
        (0 until childCount).forEach { index ->
            val component = imageLayout.getChildAt(index) as AvatarView
            // Same as index >= dataSize: with 5 children and 3 URLs, children 0–2 show URLs 0–2
            // and children 3–4 are gone; URLs past the child count are never shown; every child
            // must be an AvatarView or the cast throws.
            if (index > dataSize - 1) {
                component.setGone()
            } else {
                component.setVisible()
                component.updateAvatarUrl(avatarUrls[index])
            }
        }
    }

    private fun launchQuickMatch() {
        // 启动快速匹配页面
        val compat = ActivityOptionsCompat.makeCustomAnimation(requireContext(),
            R.anim.slide_in_from_right, R.anim.slide_out_from_left)
        val entry = Intent(context, QuickMatchActivity::class.java)
        // Opens QuickMatchActivity with a slide-in-from-right enter animation and a
        // slide-out-to-left exit animation.
        ContextCompat.startActivity(requireContext(), entry, compat.toBundle())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun reportShown() {
        Axis.getService(IWellato::class.java)?.sendEvent("58009", "0001")
    }

    private fun reportGoMatchClick() {
        Axis.getService(IWellato::class.java)?.sendEvent("58009", "0002")
    }

    override fun getDialogTag(): String {
        return tag
    }
}
