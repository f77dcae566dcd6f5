/*
 * Shows a bottom-anchored, full-width tip dialog with one confirm button, opened through the
 * companion show only when the response has non-empty content. That method posts to the decor
 * view, rechecks the activity, then queues the dialog on a BaseActivity or shows it directly.
 * Creating the view wires the button to dismiss and sends one analytics event, and every dismissal
 * runs the listener from setDismissListener, if one was set.
 */
package com.dorvarex.velsanor.im.ui.session

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import app.log3.Logger2
import tv.athena.core.axis.Axis

// 被选中人脸面具时的提示Dialog
class FaceMaskChosenTipDialog: BaseDialog(), IDialog {

    private var maskedUserInfo: VelsanorLiveplay.CheckMaskedUserInfoResp? = null
    private var rootView: View? = null

    /**
     * Every read of dialog, including the one in onStart, passes through here, so bottom gravity
     * and cancel-on-outside-touch are reapplied each time; a null dialog is returned unchanged.
     */
    override fun getDialog(): Dialog? {
        val dialog = super.getDialog()
        dialog?.window?.attributes?.gravity = Gravity.BOTTOM
        dialog?.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the no-title style and theme to
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog)
    }

    override fun onStart() {
        super.onStart()
        // Sets full width and content height once the base start has run, so the dialog spans the
        // bottom edge.
        dialog?.window?.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView depends on rootView, which onCreateView set just before; the event is sent each
        // time a view is created.
        initView()
        sendWellatoEvent()
    }

    private var mDismissListener: (() -> Unit)? = null

    override fun setDismissListener(listener: () -> Unit) {
        this.mDismissListener = listener
        Logger2.info(TAG, "setDismissListener mDismissListener")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissListener?.invoke()
    }

    override fun canReplace(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.im_face_mask_chosen_dialog_layout, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
    }

    fun sendWellatoEvent() {
        Axis.getService(IWellato::class.java)?.sendEvent("55004", "0003")
    }

    fun initView() {
        val okBtn =  rootView?.findViewById<View>(R.id.ensure_btn)
        okBtn?.setClickListener {
            // Allowing state loss lets the tap dismiss even after the activity has saved its
            // state, instead of throwing.
            dismissAllowingStateLoss()
        }
    }

    override fun getDialogTag(): String {
        return TAG
    }

    companion object {
        private const val TAG = "FaceMaskChosenTipDialog"

        fun show(activity: Activity, maskedUserInfo: VelsanorLiveplay.CheckMaskedUserInfoResp?) {
            // Elvis binds tighter than <=, so a null response, null content or an empty string all
            // give 0 <= 0 and stop here.
            if (maskedUserInfo?.content?.length ?: 0 <= 0) {
                Logger2.info(getTag(), "empty content, not show.")
                return
            }
            // Deferred to a later main-loop pass, so the activity may be gone by the time the
            // check runs.
            activity.window.decorView.post {
                // 延迟到页面可见后再检查Activity状态
                if (activity.isDestroyed || activity.isFinishing) {
                    Logger2.info(getTag(), "show on invalid activity, ignored.")
                    return@post
                }

                FaceMaskChosenTipDialog().also {
                    it.maskedUserInfo = maskedUserInfo
                }.let {
                    if (activity is BaseActivity) {
                        activity.showDialogInQueue(it)
                    } else {
                        it.show(activity)
                    }
                }
            }
        }

        fun getTag(): String = TAG
    }
}
