/*
 * Shows the user's package gifts in a gift bar tab, fed by the activity-scoped GiftBarViewModel.
 * After onGiftsReady subscribes, each package list update is logged, passed to updateGifts, used
 * to decide whether the tab tips show, and reported. A tips change re-runs the same tips decision
 * against the latest list. Choosing a gift writes the choice back to the shared view model.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.wellato.api.ReportCountName
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil

class GiftBaggageFragment : BaseGiftFragment() {

    /**
     * Null until onGiftsReady runs, which is why the companion helpers read it null-safely.
     */
    var viewModel: GiftBarViewModel? = null

    companion object {
        /**
         * A null result counts as 0 gifts: updateGifts receives null, the tips are hidden and the
         * load is reported with 0.
         */
        fun handlePackageGifts(fragment: GiftBaggageFragment, it: LoadPackageGiftResult?) {
            it?.packageGiftList?.forEach {

                Logger2.info("GiftBaggageFragment", "gift info id = ${it.propsId}, name = ${it.name}")
            }
            val giftCount = it?.packageGiftList?.size ?: 0
            fragment.updateGifts(it?.packageGiftList?.toList())
            fragment.updateTabTips(giftCount == 0, fragment.viewModel?.tipsLiveData?.value)
            fragment.reportGiftLoad(giftCount)
        }

        fun onTipsChanged(fragment: GiftBaggageFragment, it: String?) {
            // A package list that is null or not yet loaded counts as empty, which hides the tips.
            fragment.updateTabTips(fragment.viewModel?.packageGiftLiveData?.value?.packageGiftList.isNullOrEmpty(), it)
        }
    }

    override fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo> {
        sourse.forEach {
            Logger2.info("filterGift_baggage", "${it.propsId} ${it.name}")
        }
        return sourse
    }

    /**
     * Needs the fragment's view to exist. The tips stay INVISIBLE when visible is true, which
     * callers pass for an empty list, or when newTips is null or empty. For example, 3 gifts with
     * tips "New" shows "New".
     */
    fun updateTabTips(visible: Boolean, newTips: String?) {
        val tipsView = view!!.findViewById<TextView>(R.id.tv_gift_tab_tips)
        if (visible || newTips.isNullOrEmpty()) {
            tipsView.setVisibility(View.INVISIBLE)
        } else {
            tipsView.setVisibility(View.VISIBLE)
            tipsView.setText(newTips)
        }
    }

    override fun onGiftsReady() {
        // Scoped to the activity, so the dialog and the other fragments of that activity share
        // this instance.
        viewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)
        viewModel?.packageGiftLiveData?.observe(this, Observer { handlePackageGifts(this, it) })
        viewModel?.tipsLiveData?.observe(viewLifecycleOwner, Observer { onTipsChanged(this, it) })
    }

    override fun getEmptyInfo() =
        EmptyBean(if (theme == 0) R.drawable.img_no_package else R.drawable.img_no_gift,
            R.string.revenue_gift_empty,
            ContextCompat.getColor(AppContextUtil.getContext(), if (theme == 0) R.color.text_51_7fffffff else R.color.text_3_999999),
            14f
        )

    fun reportGiftLoad(giftCount: Int) {
        // For example, no adapters with 5 gifts gives "1001" and a count of 0. A first adapter
        // holding items with 5 gifts gives "1000" and 5. Zero gifts gives "1000" and 0.
        val returnCode = if ((adapters.size > 0 && adapters.get(0).itemCount > 0) || giftCount == 0)
            "1000" else "1001"

        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.BAGGAGE_GIFT_LOAD, returnCode
        )

        Axis.getService(IReportCode::class.java)?.reportMatrixCount(
            ReportCodeURI.REPORT_COUNT.uri,
            ReportCountName.PACKAGE_GIFT.countName,
            if (returnCode == "1000") giftCount.toLong() else 0L
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGiftChosen(info: GiftChooseInfo) {
        viewModel?.chooseInfoLiveData?.value = info
    }

    override fun getCurrentPosition(): Int = GiftBarDialog.initBaggageTabIndex()

    override fun createAdapter(giftInfos: List<GiftInfo>, currentPage: Int): BaseItemAdapter<GiftInfo> =
        GiftItemAdapter(requireContext(), giftInfos, currentPage, 1, theme)

}
