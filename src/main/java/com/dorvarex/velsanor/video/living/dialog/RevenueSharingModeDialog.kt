/*
 * Shows a dialog for choosing between a guest revenue-sharing mode and an "ow" mode, then sends
 * the choice to the room's revenue API. The current mode comes from a LiveData on the IRevenue API
 * of the activity-scoped BlinddateViewModel. The row labels come from app config. Tapping a row
 * only changes the local selection. Nothing is sent until tv_operate is tapped, which also closes
 * the dialog.
 */
package com.dorvarex.velsanor.video.living.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.revenui.IRevenue
import com.lorranex.renlera.R
import tv.athena.util.ResourceUtil as DimensUtils

class RevenueSharingModeDialog : BaseDialog() {
    override fun getDialogTag(): String = "RevenueSharingModeDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the no-title centred
        // style to apply.
        setStyle(STYLE_NO_TITLE, R.style.CommonCenterDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_revenue_sharing_mode, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is started, so the size is set here: a fixed
        // width of 360dp and a height that wraps the content.
        dialog?.window?.setLayout(DimensUtils.dp2px(360f), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view model is scoped to the activity, the dialog sees the same revenue state
        // as other screens in that activity.
        val blinddateViewModel = ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java)
        // If the view model has no IRevenue API, no observer is attached and tv_operate gets no
        // click listener.
        blinddateViewModel?.getApi(IRevenue::class.java)?.let {
            // A value of 0 selects the guest row, and any other value selects the ow row.
            // Observation follows the fragment's lifecycle.
            it.getRevenueSharingData()?.observe(this, Observer { value ->
                selectMode(value == 0)
            })
            requireView().findViewById<TextView>(R.id.tv_operate)!!.setOnClickListener { _ ->
                val on = !requireView().findViewById<ImageView>(R.id.iv_revenue_sharing_guest)!!.isSelected
                // The mode is inferred from the guest icon. If guest is selected, on is false and
                // 0 is sent. If ow is selected, 1 is sent. This matches the 0-means-guest reading
                // in the observer above.
                it.changeRevenueSharingMode(if (on) 1 else 0)
                dismissAllowingStateLoss()
            }
        }
        // When the config is missing or cannot be read, the texts from the layout are left as they
        // are.
        AppConfigV2.getConfig(AppConfigKey.REVENUE_SHARING_CONFIG, RevenueSharingConfig::class.java)?.run {
            requireView().findViewById<TextView>(R.id.tv_revenue_sharing_guest)!!.text = revenueSharingModeGuest
            requireView().findViewById<TextView>(R.id.tv_revenue_sharing_guest_explain)!!.text = revenueSharingModeGuestExplain
            requireView().findViewById<TextView>(R.id.tv_revenue_sharing_ow)!!.text = revenueSharingModeOw
            requireView().findViewById<TextView>(R.id.tv_revenue_sharing_ow_explain)!!.text = revenueSharingModeOwExplain
        }
        // The row clicks only move the highlight. The server mode changes only when tv_operate is
        // tapped.
        requireView().findViewById<LinearLayout>(R.id.ll_revenue_sharing_guest)!!.setOnClickListener {
            selectMode(true)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_revenue_sharing_ow)!!.setOnClickListener {
            selectMode(false)
        }

    }

    /**
     * Keeps exactly one of the two icons selected, and that icon is what tv_operate reads when
     * committing.
     */
    private fun selectMode(isGuest: Boolean) {
        requireView().findViewById<ImageView>(R.id.iv_revenue_sharing_guest)!!.isSelected = isGuest
        requireView().findViewById<ImageView>(R.id.iv_revenue_sharing_ow)!!.isSelected = !isGuest

        // 2131034757: selected text colour, 2131034823: unselected text colour
        requireView().findViewById<TextView>(R.id.tv_revenue_sharing_guest)!!.setTextColor(ContextCompat.getColor(requireContext(), if (isGuest) R.color.revenue_sharing_selected_text else R.color.revenue_sharing_unselected_text))
        requireView().findViewById<TextView>(R.id.tv_revenue_sharing_ow)!!.setTextColor(ContextCompat.getColor(requireContext(), if (isGuest) R.color.revenue_sharing_unselected_text else R.color.revenue_sharing_selected_text))
    }

    /**
     * Holds the title and explanation strings for both modes, loaded from app config.
     */
    @DontProguardClass
    data class RevenueSharingConfig(
            val revenueSharingModeGuest: String,
            val revenueSharingModeGuestExplain: String,
            val revenueSharingModeOw: String,
            val revenueSharingModeOwExplain: String
    )
}
