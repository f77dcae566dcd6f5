/*
 * Shows the gifts whose type is 15 on one gift bar page and reports whether that page loaded any.
 * onGiftsReady gets the activity-scoped GiftBarViewModel and observes its gift list. Each update
 * is filtered, handed to updateGifts and then followed by a load report. onGiftChosen writes the
 * chosen gift back into the same view model. Until onGiftsReady has run, mViewModel is null and
 * chosen gifts are dropped.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.lorranex.renlera.R
import com.lorranex.turnover.gift.bean.GiftInfo
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.RuntimeInfo

@Deprecated(message = "惊喜礼物在5.1.0版本弃用，代码保留")
class GiftSurpriseFragment : BaseGiftFragment() {
    override fun getEmptyInfo(): BaseGiftFragment.EmptyBean? =
        BaseGiftFragment.EmptyBean(
            R.drawable.velsanor_empty_state,
            R.string.velsanor_sorry_this_page_can_be_open,
            ContextCompat.getColor(RuntimeInfo.sAppContext, R.color.velsanor_text_color_white),
            14f
        )

    override fun getCurrentPosition(): Int = 1
    private var mViewModel: GiftBarViewModel? = null
    override fun onGiftsReady() {
        // Scoping to the activity shares one GiftBarViewModel with other fragments of that
        // activity, and requireActivity throws if the fragment is not attached.
        mViewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)
        mViewModel?.giftListLiveData?.observe(this) { response ->
            var dataToUpdate = response?.giftList?.filter {
                it.visible && it.type == 15
            }?.toList()
            updateGifts(dataToUpdate)
            // Reported after updateGifts so the code reflects the new data: "1000" when the first
            // adapter has items, else "1001".
            val reportService = Axis.getService(IReportCode::class.java)
            reportService?.reportReturnCode(
                ReportCodeURI.GIFT_LOAD,
                if (adapters.size > 0 && adapters[0].itemCount > 0) "1000" else "1001"  //1000==有数据
            )
        }
    }

    override fun onGiftChosen(info: GiftChooseInfo) {
        // LiveData value assignment must run on the main thread, and observers of
        // chooseInfoLiveData then receive this choice.
        mViewModel?.chooseInfoLiveData?.value=info
    }


    override fun createAdapter(giftInfos: List<GiftInfo>, currentPage: Int) : BaseItemAdapter<GiftInfo>
        = GiftItemAdapter(requireContext(),giftInfos,currentPage, 0)

    open override fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo> {
        var list = mutableListOf<GiftInfo>()
        // Keeps a gift only if it is usable and visible, has at least one pricing entry (a null
        // list counts as zero), and its first entry's userTypeLimit is not -1; expand is only
        // logged.
        sourse.forEach {
            it.expand?.let { expand ->
                if(expand!=null){
                    Logger2.i(TAG, "$expand")
                }
            }
            //礼物可用,礼物可见
            if (it.usable && it.visible && (it.pricingList?.size ?: 0)>0 && (
                            it.pricingList?.firstOrNull()?.userTypeLimit != -1)
            ) {
                list.add(it)
            }
        }
        return list
    }

    companion object {
        private const val TAG = "GiftSupriseFragment"
    }
}
