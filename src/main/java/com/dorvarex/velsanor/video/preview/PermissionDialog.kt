/*
 * Shows whether phone-state, camera and audio permissions are granted and waits for the user to
 * confirm. Grant state is read through RxPermissions, which is created in onCreate and released in
 * onDestroy. Confirming runs onConfirm and marks the dialog confirmed before it dismisses. If
 * finishOnDismiss is set, dismissing without confirming runs onDismissCallback and then finishes
 * the host activity. Callers set these public fields before showing the dialog.
 */
package com.dorvarex.velsanor.video.preview

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.hide
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.show
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.lorranex.renlera.R
import com.tbruyelle.rxpermissions2.RxPermissions
import app.log3.Logger2
import tv.athena.util.ResourceUtil as DimensUtils

class PermissionDialog : BaseDialog() {

    /**
     * While this is null, the null-safe isGranted calls below do not query anything.
     */
    private var permissions: RxPermissions? = null
    var onConfirm: Runnable? = null
    var finishOnDismiss: Boolean = false
    // Set once the user confirms, so dismissing does not finish the activity
    private var confirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is dismissed at once, so no RxPermissions object is created for it.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        setStyle(STYLE_NO_TITLE, R.style.StyleBottomDialog_BaseDialogInputStyle)
        permissions = RxPermissions(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_permission_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        if (cameraChecked) {
            requireView().findViewById<LinearLayout>(R.id.ll_camera).show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_camera).hide()
        }
        setupPermissionViews()
    }

    private fun setupPermissionViews() {
        // The flag is reset each time the view is built, so a new view starts unconfirmed.
        confirmed = false
        requireView().findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            onConfirm?.run()
            // The flag must be set before dismissAllowingStateLoss, because that call leads to
            // onDismiss, which reads it to decide whether to finish the activity.
            confirmed = true
            dismissAllowingStateLoss()
        }
        // INVISIBLE rather than GONE keeps the space of a missing check icon, so the rows stay
        // aligned.
        requireView().findViewById<ImageView>(R.id.iv_has_phone_permission)!!.visibility =
            if (permissions?.isGranted(Manifest.permission.READ_PHONE_STATE).isTrue()) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_has_camera_permission)!!.visibility =
            if (permissions?.isGranted(Manifest.permission.CAMERA).isTrue()) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_has_audio_permission)!!.visibility =
            if (permissions?.isGranted(Manifest.permission.RECORD_AUDIO).isTrue()) View.VISIBLE else View.INVISIBLE

    }

    var onDismissCallback: Runnable? = null
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger2.i("PermissionDialog", "dialog onDismiss")
        // Dismissed without confirming: close the host activity
        if (finishOnDismiss && !confirmed) {
            onDismissCallback?.run()
            activity?.finish()
        }
    }


    override fun onStart() {
        super.onStart()
        // The width is fixed at 300 dp converted to pixels, and the height wraps the content.
        dialog?.window?.setLayout(DimensUtils.dp2px(300f), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        permissions = null
        super.onDestroy()
    }

    override fun getDialogTag() = "PermissionDialog"

    companion object

    /**
     * This flag decides in onViewCreated whether the camera row is shown or hidden.
     */
    private var cameraChecked = true
}
