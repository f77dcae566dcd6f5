/*
 * Builds a paged gift grid: a subclass supplies filtering, adapters, an empty-state style and its
 * position, and this base splits the filtered gifts into pages of eight, each a RecyclerView
 * inside a view pager with dot indicators. onViewCreated sets up the empty state and then calls
 * onGiftsReady, the point where a subclass can feed data through updateGifts. Selection lives in
 * selectedGift, selectedPage and selectedItemIndex, and changes through taps, restoring from
 * GiftRecordHelper, or simulated clicks from the backpack methods, with each change reported
 * through onGiftChosen. pageViews and adapters are parallel lists indexed by page.
 */
package com.dorvarex.velsanor.revenue.giftbar.widget

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.gift2.GiftRecordHelper
import app.log3.Logger2
import com.dorvarex.velsanor.framework.widget.PageStatusLayout
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.framework.util.DensityUtils as DensityUtil
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.GiftPagerAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlin.math.ceil
import kotlin.math.max

/**
 * 礼物的Fragment的基类，提取公共逻辑
 */
abstract class BaseGiftFragment : Fragment() {

    companion object {
        /**
         * Argument key for the theme; 0 selects the default indicator drawables and any other
         * value selects the black variants.
         */
        const val ARGS_THEME = "ARGS_THEME"

        /**
         * Equals the page capacity used in initPages (two rows of four); more gifts than this
         * means more than one page, so indicator dots are built.
         */
        private const val AUTO_SENT_COUNT = 8
        private const val TAG = "BaseGiftFragment"

    }

    /**
     * Set by initPages; updateIndicators does nothing while it is null, that is before the first
     * non-empty load.
     */
    private var pagerAdapter: GiftPagerAdapter? = null

    /**
     * Page index of the selected cell; together with selectedItemIndex it locates the cell to
     * redraw when the selection moves.
     */
    private var selectedPage = 0

    /**
     * Current selection; after a fresh load it is the first gift unless a stored selection is
     * restored.
     */
    var selectedGift: GiftInfo? = null
        protected set

    private var pageCount = 0

    /**
     * Position of the selected cell inside its page, not inside gifts.
     */
    private var selectedItemIndex = 0

    var theme = 0
        private set

    /**
     * Mirrors the children of ll_indicators and is cleared whenever those children are removed.
     */
    private val indicatorViews = arrayListOf<ImageView>()

    /**
     * Filtered gifts for this fragment, rebuilt on every updateGifts call.
     */
    protected val gifts = mutableListOf<GiftInfo>()
    /**
     * pageViews[i] is the RecyclerView whose adapter is adapters[i]; both are rebuilt together in
     * initPages, and the backpack methods rely on that shared index.
     */
    protected val pageViews = mutableListOf<View>()
    protected val adapters = mutableListOf<BaseItemAdapter<GiftInfo>>()

    /**
     * The adapters outlive the view in this list, so their click listeners, which capture the
     * fragment, are detached here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapters.forEach {
            it.itemClickListener = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_gift_base, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPageStatus()
    }

    protected fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * 背包礼物
     */
    fun selectBaggageGift(propsId: Int) {
        Logger2.info(TAG, "updateBaggageGiftSelected $propsId")
        if (propsId <= 0) {
            return
        }
        // Scans every page; on a match it simulates a tap on the child view at the item's position
        // instead of setting the selection fields directly.
        adapters.forEachIndexed { index, adapter ->
            val gift = adapter.items.firstOrNull { it.propsId == propsId }
            if (gift != null) {
                val childIndex = adapter.items.indexOf(gift)
                Logger2.info(TAG, "found updateBaggageGiftSelected $childIndex")
                (pageViews[index] as ViewGroup).getChildAt(childIndex)?.performClick()
            }
        }
    }

    /**
     * 背包礼物使用后更新数量
     */
    fun updatePackageCount(propsId: Int, sendCount: Int) {
        Logger2.info(TAG, "updatePackageCount propsId:$propsId sendCount:$sendCount")
        // Every page holding a gift with this id is updated, not only the first.
        adapters.forEachIndexed { index, adapter ->
            val gift = adapter.items.firstOrNull { it.propsId == propsId }
            if (gift != null) {
                Logger2.info(TAG, "found updatePackageCount before:${gift.count}")
                // The count is clamped at zero: a count of 3 with sendCount 5 gives 0, and the
                // gift is then removed.
                gift.count = max(0, gift.count - sendCount)
                val childIndex = adapter.items.indexOf(gift)
                // When the gift runs out, its cell is removed and the first cell of the same page
                // is tapped so a remaining gift becomes selected.
                if (gift.count == 0) {
                    Logger2.info(TAG, "$propsId is empty")
                    adapter.items.remove(gift)
                    adapter.notifyItemRemoved(childIndex)
                    // Items after the removed one shift down a position, so their bindings are
                    // refreshed too.
                    adapter.notifyItemRangeChanged(childIndex, adapter.items.size)
                    (pageViews[index] as ViewGroup).getChildAt(0)?.performClick()
                } else {
                    adapter.notifyItemChanged(childIndex)
                }
            }
        }
    }

    /**
     * 更新当前位置的数据
     *
     * @param giftList
     */
    protected fun updateGifts(giftList: List<GiftInfo>?) {
        Logger2.info(TAG, "updateData giftList size:${giftList?.size}")
        // Cleared first, so a null list ends in the empty state.
        gifts.clear()
        if (null != giftList) {
            gifts.addAll(filterGifts(giftList))
        }
        Logger2.info(TAG, "updateData giftList after filter size:${gifts.size}")
        if (gifts.size > 0) {
            Logger2.info(TAG, "load gift size = " + gifts.size)
            initPages()
            if (!isLandscape()) {
                // With at most eight gifts there is a single page, so the dots are removed rather
                // than built; both orientations take the same path.
                if (gifts.size > AUTO_SENT_COUNT) {
                    updateIndicators()
                } else {
                    view?.findViewById<LinearLayout>(R.id.ll_indicators)?.removeAllViews()
                    indicatorViews.clear()
                }
            } else {
                if (gifts.size > AUTO_SENT_COUNT) {
                    updateIndicators()
                } else {
                    view?.findViewById<LinearLayout>(R.id.ll_indicators)?.removeAllViews()
                    indicatorViews.clear()
                }
            }
            setContentVisible(true)
            // Records the loaded list for this fragment position before checking whether a stored
            // selection applies to it.
            GiftRecordHelper.getInstance().onGiftsLoaded(getCurrentPosition(), gifts)

            Logger2.info(TAG, "updateData position ${getCurrentPosition()} ${GiftRecordHelper.getInstance().fragmentIndex} ${GiftRecordHelper.getInstance().selectedPosition}")
            // A stored selection is restored only when it belongs to this fragment's position;
            // otherwise the first gift is selected and reported with the flag false, unlike the
            // true sent after a tap.
            if (GiftRecordHelper.getInstance().selectedPosition != -1
                && GiftRecordHelper.getInstance().fragmentIndex == getCurrentPosition()
            ) {
                restoreLastSelection()
            } else {
                selectedGift = gifts[0]
                onGiftChosen(GiftChooseInfo(getCurrentPosition(), selectedGift, false))
            }
        } else {
            setContentVisible(false)
        }
    }

    /**
     * 恢复上次选中的礼物
     */
    protected fun restoreLastSelection() {
        // selectedPosition indexes the whole gifts list, while pageIndex and pageOffset locate the
        // same gift by page and cell; the pager moves to that page before the cells are redrawn.
        val helper = GiftRecordHelper.getInstance()
        if (helper.fragmentIndex == getCurrentPosition() && helper.selectedPosition != -1) {
            // A stored index past the end of the current list leaves the selection fields
            // unchanged and reports nothing.
            if (helper.selectedPosition < gifts.size) {
                selectedGift = gifts[helper.selectedPosition]
                selectedPage = helper.pageIndex
                selectedItemIndex = helper.pageOffset
                view?.findViewById<RtlViewPager>(R.id.vp_gifts)?.currentItem =
                    helper.pageIndex
                updateAdapterSelection(selectedPage, selectedItemIndex)
                // The first cell of the first page is redrawn along with the restored cell, so
                // whatever it showed before the restore is refreshed.
                notifyItem(0, 0)
                notifyItem(selectedPage, selectedItemIndex)
                onGiftChosen(GiftChooseInfo(helper.fragmentIndex, selectedGift, false))
                Logger2.info(TAG, "lastSelectGift:position:${getCurrentPosition()} lastGiftIndex ${helper.selectedPosition}")
            } else {
                Logger2.info(TAG, "not exist,return")
            }
        }
    }

    /**
     * 初始化RTLViewPager
     */
    private fun initPages() {
        // Pages and adapters are rebuilt from scratch on every load.
        pageViews.clear()
        adapters.clear()
        val size = if (isLandscape()) {
            4
        } else {
            4
        }
        // Each page holds size * 2 gifts; for example 19 gifts give ceil(19 / 8) = 3 pages.
        pageCount = ceil(gifts.size * 1.0 / (size * 2)).toInt()
        for (j in 0 until pageCount) {
            val recyclerView =
                (LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false) ?: return) as RecyclerView
            pageViews.add(recyclerView)
            val adapter = createAdapter(
                if (j == pageCount - 1) {
                    // For the last page the end reduces to gifts.size: with 19 gifts and j = 2 the
                    // window is 16 until 19, while earlier pages take 0 until 8 and 8 until 16.
                    gifts.subList(size * 2 * j, gifts.size + (size * 2 * j) - ((pageCount - 1) * (size * 2) ?: 0))
                } else {
                    gifts.subList(size * 2 * j, (size * 2) * (j + 1))
                },
                j
            )

            adapters.add(adapter)
            recyclerView.adapter = adapter

            adapter.itemClickListener = (object : BaseItemAdapter.OnItemClickListener<GiftInfo> {
                override fun onItemClick(view: View, data: GiftInfo?, itemPosition: Int, position: Int) {
                    // The previous cell is redrawn before the fields move and the new one after,
                    // so both the old and the new cell rebind.
                    updateAdapterSelection(itemPosition, position)
                    notifyItem(selectedPage, selectedItemIndex)
                    selectedGift = data
                    selectedPage = itemPosition
                    selectedItemIndex = position
                    notifyItem(selectedPage, selectedItemIndex)
                    // Taps report true, unlike the automatic selections made on load.
                    val chooseInfo = GiftChooseInfo(getCurrentPosition(), selectedGift, true)
                    onGiftChosen(chooseInfo)
                }
            })
            // Landscape lays a page out as one row of eight, portrait as two rows of four.
            recyclerView.layoutManager = if (isLandscape()) {
                GridLayoutManager(context, size * 2)
            } else {
                GridLayoutManager(context, size)
            }
            recyclerView.addItemDecoration(
                if (isLandscape()) {
                    GiftItemDecoration(DensityUtil.dp2px(4f), DensityUtil.dp2px(1f), size * 2)
                } else {
                    GiftItemDecoration(DensityUtil.dp2px(4f), DensityUtil.dp2px(1f), size)
                }
            )
        }
        pagerAdapter = GiftPagerAdapter(pageViews)
        view?.findViewById<RtlViewPager>(R.id.vp_gifts)?.adapter = pagerAdapter
        view?.findViewById<ViewPager>(R.id.vp_gifts)?.offscreenPageLimit = 0
        // Listeners from an earlier load are removed so that a single listener rebuilds the dots
        // on each page change.
        view?.findViewById<ViewPager>(R.id.vp_gifts)?.clearOnPageChangeListeners()
        view?.findViewById<ViewPager>(R.id.vp_gifts)
            ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    updateIndicators()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
    }

    /**
     * 更新指示器
     */
    private fun updateIndicators() {
        // Does nothing until initPages has created a pager adapter.
        if (pagerAdapter == null) {
            return
        }
        view?.findViewById<LinearLayout>(R.id.ll_indicators)?.removeAllViews()
        indicatorViews.clear()
        val padding = DensityUtil.dp2px(4f)
        pagerAdapter?.run {
            // One dot per page; the pager's current item gets the current drawable, and the theme
            // picks the light or black variant.
            for (i in 0 until count) {
                context?.run {
                    val imageView = ImageView(context)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    imageView.setPaddingRelative(padding, 0, padding, 0)
                    imageView.layoutParams = params
                    imageView.scaleType = ImageView.ScaleType.CENTER

                    if (i == view?.findViewById<RtlViewPager>(R.id.vp_gifts)?.currentItem) {
                        if (this@BaseGiftFragment.theme == 0) {
                            imageView.setImageResource(R.drawable.bg_gift_page_current)
                        } else {
                            imageView.setImageResource(R.drawable.bg_gift_page_current_black)
                        }
                    } else {
                        if (this@BaseGiftFragment.theme == 0) {
                            imageView.setImageResource(R.drawable.bg_gift_page_other)
                        } else {
                            imageView.setImageResource(R.drawable.bg_gift_page_other_black)
                        }
                    }
                    indicatorViews.add(imageView)
                    view?.findViewById<LinearLayout>(R.id.ll_indicators)?.addView(imageView)
                }
            }
        }
    }

    /**
     * Every adapter, not only the selected page's, receives the selected page index and position.
     */
    protected fun updateAdapterSelection(adapterIndex: Int, itemPosition: Int) {
        adapters.forEach { it.refreshRange(adapterIndex, itemPosition) }
    }

    /**
     * Content shows the pager and the dots; the empty state hides the dots entirely.
     */
    protected fun setContentVisible(visible: Boolean) {
        if (visible) {
            view?.findViewById<PageStatusLayout>(R.id.pageStatus)?.showContentLayout()
            view?.findViewById<LinearLayout>(R.id.ll_indicators)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<PageStatusLayout>(R.id.pageStatus)?.showEmptyLayout()
            view?.findViewById<LinearLayout>(R.id.ll_indicators)?.visibility = View.GONE
        }
    }

    private fun initPageStatus() {
        // Missing arguments fall back to theme 0.
        theme = arguments?.getInt(ARGS_THEME, 0) ?: 0
        // The pager is the content that PageStatusLayout swaps with its empty layout.
        view?.findViewById<PageStatusLayout>(R.id.pageStatus)
            ?.setContentLayout(view?.findViewById<RtlViewPager>(R.id.vp_gifts))
        // Skipped when the subclass returns null, which leaves the layout's own empty style in
        // place.
        getEmptyInfo()?.run {
            // 编辑 EmptyView 的文案/图标/字体颜色
            view?.findViewById<PageStatusLayout>(R.id.pageStatus)?.setEmptyImage(imageId)
            view?.findViewById<PageStatusLayout>(R.id.pageStatus)?.setEmptyText(textId)
            // emptyTextView serves as a view id to find the text view inside the status layout,
            // with 0 used when the layout is absent.
            view?.findViewById<PageStatusLayout>(R.id.pageStatus)
                ?.findViewById<TextView>(view?.findViewById<PageStatusLayout>(R.id.pageStatus)?.emptyTextView ?: 0)?.setTextColor(
                    textColor
                )
            view?.findViewById<PageStatusLayout>(R.id.pageStatus)
                ?.findViewById<TextView>(view?.findViewById<PageStatusLayout>(R.id.pageStatus)?.emptyTextView ?: 0)?.textSize = textSize
        }
        // Called last, after the theme and the empty state are set, so a subclass loading gifts
        // here finds them ready.
        onGiftsReady()

    }

    /**
     * Only the page index is bounds-checked; the position is passed through with payload 0 to the
     * adapter's payload-aware bind.
     */
    private fun notifyItem(adapterIndex: Int, position: Int) {
        if (adapterIndex >= 0 && adapterIndex < adapters.size) {
            adapters[adapterIndex].notifyItemChanged(position, 0)
        } else {
            Logger2.info(TAG, "notifyItem IndexOutOfBoundsException")
        }
    }

    /**
     * 创建RecyclerView的Adapter
     */
    abstract fun createAdapter(giftInfos: List<GiftInfo>, currentPage: Int): BaseItemAdapter<GiftInfo>

    /**
     * 展示空布局的样式
     */
    protected abstract fun getEmptyInfo(): EmptyBean?

    /**
     * 筛选礼物
     */
    abstract fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo>

    /**
     * 礼物选择回调
     */
    abstract fun onGiftChosen(chooseInfo: GiftChooseInfo)

    /**
     * 返回当前Fragment在viewpager的位置
     */
    abstract fun getCurrentPosition(): Int

    /**
     * 视图初始化完成后调用
     */
    abstract fun onGiftsReady()

    /**
     * 空布局的UI信息
     */
    data class EmptyBean(
        @DrawableRes val imageId: Int,
        val textId: Int,
        val textColor: Int,
        val textSize: Float
    )

}
