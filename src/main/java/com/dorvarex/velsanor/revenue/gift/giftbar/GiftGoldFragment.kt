/*
 * Shows the gold tab of the gift bar. It shares the activity-scoped GiftBarViewModel with the rest
 * of the bar, feeds its full gift list into updateGifts and sends picks back through
 * chooseInfoLiveData. The observer drops type-15 gifts before updateGifts, and filterGifts keeps
 * only usable, visible, priced type-29 gifts. Item views come from GiftItemAdapter, and the
 * empty-state art and colour follow theme.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.log3.Logger2
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.dorvarex.velsanor.revenue.giftbar.widget.BaseGiftFragment
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import tv.athena.util.AppContextUtil

class GiftGoldFragment : BaseGiftFragment() {

    private var viewModel: GiftBarViewModel? = null

    /**
     * A gift passes only if every check holds. For example, a type-29 gift with an empty
     * pricingListStr, or with userTypeLimit -1, is dropped.
     */
    override fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo> {
        val gifts = mutableListOf<GiftInfo>()
        sourse.forEach {
            if (it.usable && it.visible && !TextUtils.isEmpty(it.pricingListStr) && it.userTypeLimit != -1 && it.type == 29) {
                Logger2.info("filterGift_gold", "add ${it.name} ${it.propsId}")
                gifts.add(it)
            }
        }
        return gifts
    }

    override fun onGiftsReady() {
        // Uses activity scope, so this is the same instance the other tabs use. Until this runs,
        // viewModel is null and onGiftChosen does nothing.
        viewModel = ViewModelProviders.of(requireActivity()).get(GiftBarViewModel::class.java)
        viewModel?.giftListLiveData?.observe(this, Observer<LoadAllGiftResult> { result ->
            updateGifts(result?.giftList?.filter {
                it.type != 15
            }?.toList())
        })
    }

    /**
     * Theme 0 uses the no-package image with the text_51 colour, and any other theme uses the
     * no-gift image with text_3. Text size is 14f.
     */
    override fun getEmptyInfo(): EmptyBean? {
        return EmptyBean(
            if (theme == 0) R.drawable.img_no_package else R.drawable.img_no_gift,
            R.string.revenue_gold_gift_empty,
            ContextCompat.getColor(
                AppContextUtil.appContext,
                if (theme == 0) R.color.text_51_7fffffff else R.color.text_3_999999
            ), 14f
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGiftChosen(info: GiftChooseInfo) {
        viewModel?.chooseInfoLiveData?.setValue(info)
    }

    override fun getCurrentPosition(): Int = GiftBarDialog.getGoldTabIndex()

    /**
     * Builds each page adapter with the page index, the fixed value 2 and the current theme.
     */
    override fun createAdapter(giftInfos: List<GiftInfo>, currentPage: Int): BaseItemAdapter<GiftInfo> =
        GiftItemAdapter(
            requireContext(),
            giftInfos,
            currentPage,
            2,
            theme
        )

    companion object
}
