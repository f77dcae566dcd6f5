/*
 * Shows only guard gifts in a gift-bar page. It observes the gift list held by the activity-scoped
 * GiftBarViewModel and passes a pre-filtered copy to updateGifts of BaseGiftFragment. Its
 * filterGifts then narrows the gifts to usable, priced gifts of type 28. A chosen gift is written
 * back through the same view model, so anything else using that activity's view model sees it.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.log3.Logger2
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult

class GiftGuardFragment : BaseGiftFragment() {
    companion object {
        /**
         * Keeps visible gifts whose type is not 15. A null result or a null giftList passes null
         * to updateGifts rather than an empty list.
         */
        private fun GiftGuardFragment.handleGiftList(result: LoadAllGiftResult?) {
            updateGifts(result?.giftList?.filter {
                it.visible && it.type != 15
            }?.toMutableList())
        }
    }

    var viewModel: GiftBarViewModel? = null

    override fun getCurrentPosition(): Int {
        return GiftBarDialog.initGuardTabIndex()
    }

    override fun getEmptyInfo(): BaseGiftFragment.EmptyBean? = null

    override fun createAdapter(giftInfos: List<GiftInfo>, currentPage: Int): BaseItemAdapter<GiftInfo> {
        return GiftItemAdapter(requireContext(), giftInfos, currentPage, 0, theme)
    }

    override fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo> {
        val list = mutableListOf<GiftInfo>()
        sourse.forEach {
            it.expand?.let { expand ->
                Logger2.error("GiftGuardFragment", expand.toString())
            }
            // All four checks must pass before the type test. For example, a visible, usable
            // type-28 gift with an empty pricingListStr is dropped.
            if (it.usable && it.visible && !TextUtils.isEmpty(it.pricingListStr) && it.userTypeLimit != -1) {
                // type 28 is the guard gift
                if (it.type == 28) {
                    list.add(it)
                }
            }
        }
        return list
    }

    override fun onGiftsReady() {
        viewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)
        viewModel?.giftListLiveData?.observe(this, Observer {
            handleGiftList(it)
        })
    }

    override fun onGiftChosen(info: GiftChooseInfo) {
        viewModel?.chooseInfoLiveData?.value = info
    }


}
