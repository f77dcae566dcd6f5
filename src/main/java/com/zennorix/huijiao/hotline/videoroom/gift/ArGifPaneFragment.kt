/*
 * Shows one pane of gifts as pages in a ViewPager and relays the user's actions to the parent
 * fragment. The parent must implement IGiftPackageView. After the view is inflated, initViews
 * builds a GiftViewPagerAdapter around the pager. It forwards gift selection and page changes to
 * the parent, always passing the same value 3. The host then feeds gifts through setGiftData and
 * can later refresh, clear the selection or redraw the page indicator.
 */
package com.zennorix.huijiao.hotline.videoroom.gift

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.restart.RestartAppWhileRestoreFragment
import com.lorranex.renlera.R

class ArGifPaneFragment : RestartAppWhileRestoreFragment() {

    private var pageAdapter: GiftViewPagerAdapter? = null


    private var callbackView: IGiftPackageView? = null


    private var viewPager: ViewPager? = null

    private var currentPagePos = 0

    private var emptyView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.item_room_ar_gift_content, container, false).also {
            initViews(it)
        }
    }

    private fun initViews(view: View) {

        // The cast is to a nullable type, so a null parent leaves callbackView null. A parent of
        // any other type throws ClassCastException.
        callbackView = parentFragment as IGiftPackageView?

        viewPager = view.findViewById(R.id.gift_view_pager) as ViewPager

        // Both `!!` require the fragment to be attached and the pager to exist, so this must run
        // after inflation.
        pageAdapter = GiftViewPagerAdapter(activity!!, viewPager!!, 3)

        pageAdapter?.setSelectedGiftChangedListener(object :
            GiftViewPagerAdapter.OnSelectedGiftChangedListener {
            override fun onSelectedGiftChanged(selectedGift: GiftModel.GiftItemData) {
                // Reports the new selection to the parent through onGiftSelected.
                onGiftSelected(selectedGift)
            }

            override fun onCheckPackagePageNull() {
            }
        })


        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(pos: Int, pect: Float, pped: Int) {

            }

            override fun onPageSelected(pos: Int) {
                // Stored so updateFlowIndicator can restore the indicator position later without
                // asking the pager.
                currentPagePos = pos
                callbackView?.setFlowIndicatorSelectedPos(pos)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // Called only after both listeners are attached, so the parent can react to events as soon
        // as it is told the pane is ready.
        callbackView?.initViewFinish(3)
    }

    private fun onGiftSelected(selectedGift: GiftModel.GiftItemData) {
        callbackView?.apply {
            // The new selection is reported before clearSelected, and both get the same 3.
            selectedItemChanged(selectedGift, 3)
            clearSelected(3)
        }
    }

    private fun showEmptyView(show: Boolean) {
        // The pager and the empty view are never visible at the same time.
        if (show) {
            emptyView?.visibility = View.VISIBLE
            viewPager?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            viewPager?.visibility = View.VISIBLE
        }
    }

    fun setGiftData(gifts: List<GiftModel.GiftItemData>) {
        pageAdapter?.apply {
            setGifts(gifts)
        }
    }

    private fun setGifts(gifts: List<GiftModel.GiftItemData>) {
        pageAdapter?.apply {
            // Order matters: the data goes in first, so getCount() gives the new page count to the
            // indicator before the pager redraws. An empty list then hides the pager.
            setData(gifts)
            callbackView?.setFlowIndicator(getCount(), 3)
            notifyDataSetChanged()
        }
        showEmptyView(gifts.isEmpty())
        LogUtil.d("ArGifPaneFragment", "pageAdapter:${pageAdapter == null}")
    }

    fun clearSelectedGift() {
        pageAdapter?.clearSelectedGift()
    }

    fun notifyDataChange() {
        pageAdapter?.notifyDataSetChanged()
    }

    fun updateFlowIndicator() {
        // Does nothing until both the adapter and the parent exist. It re-sends the page count and
        // the last selected page.
        if (pageAdapter != null && callbackView != null) {
            callbackView!!.setFlowIndicator(pageAdapter!!.getCount(), 3)
            callbackView!!.setFlowIndicatorSelectedPos(currentPagePos)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
