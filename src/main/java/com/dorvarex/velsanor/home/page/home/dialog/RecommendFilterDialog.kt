/*
 * Lets the user pick one of three recommendation filters (0 all, 1 city, 2 town) in a bottom sheet
 * and commit it. When the view is created, the choice stored in RecommendFilterManage is
 * highlighted. Tapping an option only restyles the buttons and updates the local filterIndex. The
 * confirm button writes filterIndex back to RecommendFilterManage, posts UpdateRecommendListEvent
 * on Sly so subscribers can reload the list, dismisses and sends an analytics event, while the
 * close button drops the pending choice.
 */
package com.dorvarex.velsanor.home.page.home.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.RecommendFilterManage
import tv.athena.core.sly.Sly
import homeevent.UpdateRecommendListEvent
import tv.athena.core.axis.Axis

class RecommendFilterDialog: BaseBottomSheetDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.home_dialog_recommend_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touch-outside and back both cancel the sheet, which, like the close button, leaves the
        // stored filter unchanged.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
        requireView().findViewById<TextView>(R.id.tv_all).setOnClickListener { onAllClick(it) }
        requireView().findViewById<TextView>(R.id.tv_filter_city).setOnClickListener { onCityClick(it) }
        requireView().findViewById<TextView>(R.id.tv_filter_town).setOnClickListener { onTownClick(it) }
        // Seeds filterIndex from the stored condition, so confirming without tapping an option
        // writes back the same value.
        selectFilter(RecommendFilterManage.filterCondition)
        requireView().findViewById<TextView>(R.id.tv_sure).setOnClickListener { onSureClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String = "RecommendFilterDialog"

    private fun onAllClick(view: View) {
        selectFilter(0)
    }

    private fun onCityClick(view: View) {
        selectFilter(1)
    }

    private fun onTownClick(view: View) {
        selectFilter(2)
    }

    private fun onSureClick(view: View) {
        RecommendFilterManage.updateFilterCondition(filterIndex)
        Sly.post(UpdateRecommendListEvent())
        dismissAllowingStateLoss()
        // The value is read after updateFilterCondition and shifted by one, so city (1) is sent as
        // "2".
        Axis.getService(IWellato::class.java)?.sendEvent("516008", "0002", (RecommendFilterManage.filterCondition + 1).toString())
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Holds the pending choice; only selectFilter changes it and only onSureClick commits it.
     */
    private var filterIndex = 0

    // Resets all options to unselected, then highlights the one at index (0 all, 1 city, 2 town)
    fun selectFilter(index: Int) {
        // Uses requireView, so a call before onViewCreated or after onDestroyView throws
        // IllegalStateException.
        requireView().findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.home_bg_recom_filter_no_select)
        requireView().findViewById<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#333333"))
        requireView().findViewById<TextView>(R.id.tv_filter_city).setBackgroundResource(R.drawable.home_bg_recom_filter_no_select)
        requireView().findViewById<TextView>(R.id.tv_filter_city).setTextColor(Color.parseColor("#333333"))
        requireView().findViewById<TextView>(R.id.tv_filter_town).setBackgroundResource(R.drawable.home_bg_recom_filter_no_select)
        requireView().findViewById<TextView>(R.id.tv_filter_town).setTextColor(Color.parseColor("#333333"))
        // An index outside 0..2 leaves every option unselected but is still stored in filterIndex
        // below.
        when (index) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.home_bg_recom_filter_select)
                requireView().findViewById<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#ffffff"))
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_filter_city).setBackgroundResource(R.drawable.home_bg_recom_filter_select)
                requireView().findViewById<TextView>(R.id.tv_filter_city).setTextColor(Color.parseColor("#ffffff"))
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_filter_town).setBackgroundResource(R.drawable.home_bg_recom_filter_select)
                requireView().findViewById<TextView>(R.id.tv_filter_town).setTextColor(Color.parseColor("#ffffff"))
            }
        }
        filterIndex = index
    }

}
