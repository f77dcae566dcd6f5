/*
 * Builds the regular gift page of the gift bar. It observes the gift list of the activity-scoped
 * GiftBarViewModel and drops invisible and type-15 gifts before calling updateGifts. Its
 * filterGifts then keeps usable, visible, priced gifts that are not type 29, and can optionally
 * skip type-28 guard gifts. Each rejected gift is logged with one reason, and a chosen gift is
 * written back through the shared view model.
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

class GiftNormalFragment : BaseGiftFragment() {
    /**
     * Set from the fragment arguments in onGiftsReady. While it is false, type-28 gifts stay in
     * the list.
     */
    private var filterGuardGift: Boolean = false
    companion object {
        private fun GiftNormalFragment.handleGiftList(result: LoadAllGiftResult?) {
            updateGifts(result?.giftList?.filter {
                // Type-15 gifts are only logged here, and the return value below still excludes
                // them.
                if (it.type == 15) {
                    Logger2.info("filterGift_normal", "filtered " + it.propsId + " " + it.name + " " + it.visible + " " + it.type)
                }
                it.visible && it.type != 15
            }?.toMutableList())
        }
    }

    var viewModel: GiftBarViewModel? = null

    override fun getCurrentPosition(): Int {
        return GiftBarDialog.initNormalTabIndex()
    }

    override fun getEmptyInfo(): BaseGiftFragment.EmptyBean? = null

    override fun createAdapter(giftInfos: List<GiftInfo>, currentPage: Int): BaseItemAdapter<GiftInfo> {
        return GiftItemAdapter(requireContext(), giftInfos, currentPage, 0, theme)
    }

    override fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo> {
        val list = mutableListOf<GiftInfo>()
        sourse.forEach {
            it.expand?.let { expand ->
                Logger2.error("GiftNormalFragment", expand.toString())
            }
            // The checks short-circuit from left to right. A gift that fails any of them goes to
            // the else branch, which reports a single reason.
            if (it.usable && it.visible && !TextUtils.isEmpty(it.pricingListStr) && it.userTypeLimit != -1 && it.type != 29) {
                // type 28 is the guard gift
                if (filterGuardGift && it.type == 28) {
                    Logger2.info("filterGift_normal", "guard gift, continue " + it.name + " " + it.propsId)
                } else {
                    Logger2.info("filterGift_normal", "add " + it.name + " " + it.propsId)
                    list.add(it)
                }

            } else {
                // The reasons are tested in this order, so only the first match is logged. A
                // type-29 gift with an empty pricingListStr is reported as an empty price. Gifts
                // that fail only usable or visible fall through to the last branch.
                if (TextUtils.isEmpty(it.pricingListStr)) {
                    Logger2.info("filterGift_normal", "pricingListStr empty:" + it.name + " " + it.propsId)
                } else if (it.userTypeLimit == -1) {
                    Logger2.info("filterGift_normal", "userTypeLimit -1:" + it.name + " " + it.propsId)
                } else if (it.type == 29) {
                    Logger2.info("filterGift_normal", "goldGift:" + it.name + " " + it.propsId)
                } else {
                    Logger2.error("filterGift_normal", "other err " + it.usable + " " + it.visible + " " + it.name + " " + it.propsId + " " + it.type)
                }
            }
        }
        return list;
    }

    override fun onGiftsReady() {
        // Missing arguments or a missing key both leave the flag false. It is assigned before the
        // observer is registered.
        filterGuardGift = arguments?.getBoolean("key_filter_guard_gift", false) ?: false
        Logger2.info("GiftNormalFragment", "filterGuardGift:" + filterGuardGift)

        viewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)

        viewModel?.giftListLiveData?.observe(this, Observer {
            handleGiftList(it)
        })

    }

    override fun onGiftChosen(info: GiftChooseInfo) {
        viewModel?.chooseInfoLiveData?.value = info
    }


}
