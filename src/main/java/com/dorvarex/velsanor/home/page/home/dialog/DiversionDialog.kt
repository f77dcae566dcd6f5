/*
 * Shows a recommended live room built from a NewUserRecommendRoom that setRoom supplies before the
 * dialog is shown. When the view is created it binds the title, content and cover and sends an
 * exposure event. Tapping the operate button opens the room through IMediaCenter, records the tap
 * in operateClicked and dismisses. onDismiss uses that flag to decide whether to report a close
 * without the tap, then calls the listener from setDismissListener, so a manager using the IDialog
 * methods learns when the dialog is gone.
 */
package com.dorvarex.velsanor.home.page.home.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis

class DiversionDialog : BaseDialog(), IDialog {

    /**
     * Stays null unless setRoom runs first; if it is null, the layout keeps its defaults and no
     * click handler is attached to the operate button.
     */
    private var room: RenleRaMission.NewUserRecommendRoom? = null

    /**
     * Only the operate tap sets this, and onDismiss reads it to choose which close event to send.
     */
    private var operateClicked = false
    private var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_diversion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        room?.let {
            requireView().findViewById<TextView>(R.id.tv_title).text = it.title
            requireView().findViewById<TextView>(R.id.tv_content).text = it.content
            requireView().findViewById<RoundCornerImageView>(R.id.iv_cover).loadHeadImage(it.iconUrl, 168.dp)

            requireView().findViewById<TextView>(R.id.tv_operate).setOnClickListener {
                operateClicked = true
                // room is read again at tap time, so it must still be non-null then, or the !!
                // throws.
                Axis.getService(IMediaCenter::class.java)?.toLiveRoom(requireContext(), from = "9", sid = room!!.sid)
                Axis.getService(IWellato::class.java)?.sendEvent("30900", "0002", "1")
                dismissAllowingStateLoss()
            }
        }
        // Sent on every view creation, whether or not a room was set.
        Axis.getService(IWellato::class.java)?.sendEvent("30900", "0001")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closed without tapping the operate button
        if (operateClicked.not()) {
            Axis.getService(IWellato::class.java)?.sendEvent("30900", "0002", "2")
        }
        // Runs after the analytics step on every dismiss path, including the one started by the
        // operate tap.
        dismissListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String = "DiversionDialog"

    override fun canReplace(): Boolean {
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    /**
     * Returns this so it can be chained before showByManager, and it must be called before the
     * view is created to have any effect.
     */
    fun setRoom(data: RenleRaMission.NewUserRecommendRoom) : DiversionDialog {
        room = data
        return this
    }
}
