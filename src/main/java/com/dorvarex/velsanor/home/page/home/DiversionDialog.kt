/*
 * Shows one recommended room as a dialog with its title, content text and cover image, taken from
 * the room passed to setRoom before the dialog is shown. Each view creation sends the "0001"
 * IWellato event. The operate button marks the dialog as used, opens the room through IBlinddate
 * and sends "0002" with "1". Any other close sends "0002" with "2" from onDismiss. Every dismissal
 * ends by running the listener given to setDismissListener.
 */
package com.dorvarex.velsanor.home.page.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.RenleRaMission.NewUserRecommendRoom
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis

class DiversionDialog : BaseDialog(), IDialog {
    override fun getDialogTag() = "DiversionDialog"

    private var dismissListener: (() -> Unit)? = null

    /**
     * Only setRoom changes this value. While it is null, onViewCreated leaves the texts, image and
     * click handler unset.
     */
    var room: NewUserRecommendRoom? = null
        private set

    /**
     * Only the operate button sets this flag. onDismiss reads it, so a closed dialog sends "0002"
     * either with "1" from the button or with "2" from onDismiss, never both.
     */
    private var operated = false

    /**
     * Returns this so the call can be chained before show. It must run before onViewCreated, or
     * the view stays empty.
     */
    fun setRoom(data: NewUserRecommendRoom): DiversionDialog {
        room = data

        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ConsumeDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_layout_diversion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        room?.let {
            requireView().findViewById<TextView>(R.id.tv_title).text = it.title
            requireView().findViewById<TextView>(R.id.tv_content).text = it.content

            GlideUtils.loadImage(requireView().findViewById<RoundCornerImageView>(R.id.iv_cover), it.iconUrl)

            requireView().findViewById<TextView>(R.id.tv_operate).setOnClickListener { _ ->
                operated = true
                // room is known non-null here because the handler is only attached inside
                // room?.let, and nothing clears room.
                Axis.getService(IBlinddate::class.java)?.toBlinddate(requireContext(),
                        "9", room!!.sid)
                Axis.getService(IWellato::class.java)?.sendEvent(
                        "30900", "0002", "1")
                dismissAllowingStateLoss()
            }
        }
        // Sent on every view creation, whether or not a room was set.
        Axis.getService(IWellato::class.java)?.sendEvent("30900",
                "0001")
    }

    /**
     * Always reports the dialog as shown, because show(act) gives no result to check.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closed without using the operate button
        if (!operated) {
            Axis.getService(IWellato::class.java)?.sendEvent(
                    "30900", "0002", "2")
        }
        // Runs after the "2" event check on every dismissal, including the one started by the
        // operate button.
        dismissListener?.invoke()
    }

    override fun canReplace() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
