/*
 * Shows the kiss lottery result: a title taken from topToast, a result line that differs by
 * gender, and a grid of the gifts won. Callers pass all three values through configure before the
 * view is created, because onViewCreated reads the male, gifts and topToast fields once. The
 * number of gifts decides the grid's column count and which container gets a fixed height. The
 * dialog reports one event when its view is built and another when confirm is tapped.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

class SweetKissResultDialog : BaseDialog() {

    companion object

    /**
     * This only chooses between the male and female result strings; the analytics events use
     * isCurrentUserMale() instead.
     */
    var male: Boolean = false

    var gifts: List<RenleRaMission.KissLotteryGift> = emptyList()

    var topToast: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sweet_kiss_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_title).text = topToast
        requireView().findViewById<TextView>(R.id.tv_result).text = getString(if (male) R.string.sweet_kiss_result_male else R.string.sweet_kiss_result_female)
        val adapter = AwardAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_result).apply {
            // Zero or one gift gives one column, and two gifts give two columns; in both cases
            // ll_result is centred and set to 200dp high. Three or more gifts give two columns
            // with rv_result set to 250dp high, so 5 gifts fall through to the else branch and
            // fill three rows of two.
            if (gifts.size <= 1) {
                requireView().findViewById<LinearLayout>(R.id.ll_result).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                layoutManager = GridLayoutManager(context, 1)
                ViewLayoutUtil.setHeightValue(requireView().findViewById<LinearLayout>(R.id.ll_result), ScreenUtils2.dipToPx(200))
            } else if (gifts.size <= 2) {
                requireView().findViewById<LinearLayout>(R.id.ll_result).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                layoutManager = GridLayoutManager(context, 2)
                ViewLayoutUtil.setHeightValue(requireView().findViewById<LinearLayout>(R.id.ll_result), ScreenUtils2.dipToPx(200))
            } else {
                layoutManager = GridLayoutManager(context, 2)
                ViewLayoutUtil.setHeightValue(requireView().findViewById<RecyclerView>(R.id.rv_result), ScreenUtils2.dipToPx(250))
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.adapter = adapter
        }
        // The data is set after the adapter is attached to the RecyclerView, using the list
        // reference that configure stored.
        adapter.setData(gifts)

        // Dismisses first, then reports the confirm event, passing "1" when isCurrentUserMale() is
        // true and "2" otherwise.
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismissAllowingStateLoss()
            Axis.getService(IWellato::class.java)?.sendEvent("517018", "0002", if (isCurrentUserMale()) "1" else "2")
        }
        // Reports the shown event each time this view is created, with the same gender flag as the
        // confirm event.
        Axis.getService(IWellato::class.java)?.sendEvent("517018", "0001", if (isCurrentUserMale()) "1" else "2")
    }

    override fun onStart() {
        super.onStart()
        // Sets a full-width window with wrapped height and lets both back and outside touches
        // cancel it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Replaces all three fields and returns this for chaining; values set after the view exists
     * are not shown.
     */
    fun configure(isMale: Boolean, topToast: String, data: List<RenleRaMission.KissLotteryGift>): SweetKissResultDialog {
        this.male = isMale
        this.gifts = data
        this.topToast = topToast
        return this
    }

    override fun getDialogTag(): String = "SweetKissResultDialog"
}
