/*
 * A Material TabLayout subclass that binds to a ViewPager or ViewPager2 and draws each tab as a
 * custom view holding a title, a count text and an indicator, styled from a list of TabInfo
 * indexed by tab position. Each bind method stores that list, links tabs to the pager, posts a
 * first styling pass, and registers selection callbacks through super. The callbacks swap colours,
 * typefaces and indicator visibility, then forward to the caller's listener. During ViewPager
 * scrolling a page transformer scales the matching tab, and the tab at the same index in an
 * associated TabLayout, by their distance from the centre.
 */
package com.dorvarex.velsanor.framework.widget.viewpager

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ContextUtils
import com.dorvarex.velsanor.ktv.utils.ReflectUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.log3.Logger2
import java.util.ArrayList
import kotlin.math.abs

/**
 * The constructor applies !! to context, so a null context throws before TabLayout is built.
 */
class TransformerTabLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TabLayout(context!!, attrs, defStyleAttr) {
    companion object {
        const val TAG = "TransformerTabLayout"
    }

    /**
     * This is the extra scale reached at offset 0. It starts at 0, and at 0 every transformed tab
     * stays at scale 1.
     */
    private var factor = 0f // 缩放比例
    /**
     * When this is set, the custom view at the same index in this other layout is scaled in step
     * with this layout's tab.
     */
    private var mAssociatedTabLayout: TabLayout? = null //用来处理动画效果绘制的
    /**
     * Each bind call replaces this list. The callbacks index it with tab.position, so a list
     * shorter than tabCount throws IndexOutOfBoundsException.
     */
    private var tabs = arrayListOf<TabPageAdapter.TabInfo>()

    private var mPreSelectPos = 0
    private val tabTransformer = object : TabTransformer {
        override fun transformTab(tab: View?, index: Int, offset: Float) {
            val mAssociatedTabView = getTabCustomView(index)
            // Offsets beyond one page away reset both views to full size, so tabs scrolled far off
            // do not keep a stale scale.
            if (offset < -1 || offset > 1) {
                tab?.scaleX = 1.0f
                mAssociatedTabView?.scaleX = 1.0f

                tab?.scaleY = 1.0f
                mAssociatedTabView?.scaleY = 1.0f
                return
            }
            // Scale peaks at the centred page and falls linearly to 1 one page away. For example,
            // with factor 0.2 and offset -0.5, scale is 1 + 0.2 × 0.5 = 1.1.
            var scale = 1 + factor * (1 - abs(offset))

            val mAssociatedTabViewWidth = mAssociatedTabView?.width ?: 0
            val mAssociatedTabViewHeight = mAssociatedTabView?.height ?: 0

            // Centring the pivot makes the view grow evenly in all directions instead of from its
            // top-left corner.
            tab?.pivotX = (tab?.width?.div(2)?.toFloat() ?: 0f)
            mAssociatedTabView?.pivotX = mAssociatedTabViewWidth.div(2).toFloat()

            tab?.pivotY = tab?.height?.div(2)?.toFloat() ?: 0f
            mAssociatedTabView?.pivotY = mAssociatedTabViewHeight.div(2).toFloat()

            // A NaN offset fails both range checks above and gives a NaN scale here, so this
            // returns and leaves the scales unchanged. The pivots are already updated at that
            // point.
            if (scale.isNaN()) {
                return
            }
            tab?.scaleX = scale
            mAssociatedTabView?.scaleX = scale

            tab?.scaleY = scale
            mAssociatedTabView?.scaleY = scale
        }
    }


    /**
     * Unlike the ViewPager variant, this variant installs no page transformer, so no scaling
     * happens here. Tab clicks move the pager through setCurrentItem in onTabSelected.
     */
    fun bindViewPager2AndTransformer(viewPager: ViewPager2, tabs: ArrayList<TabPageAdapter.TabInfo>, listener: OnTabSelectedListener? = null) {
        this.tabs = tabs
        if (tabTransformer == null) {
            return
        }
        val layout = this
        // The mediator's configure lambda is empty, so it creates one bare tab per adapter item.
        // Titles and custom views come later from refreshTabSelect or onTabSelected.
        TabLayoutMediator(this, viewPager) { tab, position -> }.attach()

        // Posting delays the styling pass until the view is attached and the mediator has created
        // the tabs.
        this.post {
            if (!ContextUtils.isContextAlive(context)) return@post
            // The refresh runs only when the context is an Activity that is not finishing. Any
            // other context only logs.
            if (context != null && context is Activity && !(context as Activity).isFinishing) {
                layout.refreshTabSelect()
                return@post
            }
            Logger2.info(TAG, "return@post $layout")
        }

        // The call goes through super because this class overrides addOnTabSelectedListener with
        // an empty body, which drops any listener registered the normal way.
        super.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val tabInfo = tabs[tab.position]
                    val f = tabInfo.fragment
                    if (f is AbsBaseFragment) {
                        f.onTabClick()
                    }
                }
                listener?.onTabReselected(tab)
            }

            override fun onTabSelected(tab: Tab?) {
                if (tab != null) {
                    // A tab selected before the posted refresh has run has no custom view yet. The
                    // fixed layout is inflated here and given the title and selected colour.
                    if (tab.customView == null) {
                        tab.customView = LayoutInflater.from(context).inflate(R.layout.tab_with_unreadnum_item, null)
                        tab.customView?.findViewById<TextView>(R.id.tv_tab)?.let {
                            it.text = tabs[tab.position].title
                            it.setTextColor(tabs[tab.position].tagSelectedColor)
                        }
                    }
                    tab.customView?.findViewById<TextView>(R.id.tv_tab)?.let { tv ->
                        val position = tab.position
                        val tabInfo = tabs[position]
                        if (position < tabs.size) {
                            tv.setTextColor(tabInfo.tagSelectedColor)
                            tv.typeface = Typeface.defaultFromStyle(tabInfo.tagSelectedStyle)
                            val f = tabInfo.fragment
                            if (f is AbsBaseFragment) {
                                f.onTabSelect()
                            }
                            tv.text = tabInfo.title
                        }
                    }
                    (tab.customView?.findViewById<TextView>(R.id.tv_num))?.run {
                        setTextColor(tabs[tab.position].tagSelectedNumColor)
                    }

                    val indicator = tab.customView?.findViewById<View>(R.id.v_tab_indicator)
                    indicator?.run {
                        visibility = View.VISIBLE
                        tabs[tab.position].tagIndicatorResId?.let {
                            setBackgroundResource(it)
                        }
                    }

                    viewPager.setCurrentItem(tab.position)
                }

                listener?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: Tab?) {
                if (tab != null) {
                    tab.customView?.findViewById<TextView>(R.id.tv_tab)?.let { tv ->
                        tv.text = tabs[tab.position].title
                        tv.setTextColor(tabs[tab.position].tagUnSelectColor)
                        tv.typeface = Typeface.defaultFromStyle(tabs[tab.position].tagUnSelectedStyle)
                    }
                }
                tab?.customView?.findViewById<View>(R.id.v_tab_indicator)?.run {
                    visibility = View.INVISIBLE
                }
                tab?.customView?.findViewById<TextView>(R.id.tv_num)?.run {
                    setTextColor(tabs[tab.position].tagUnSelectNumColor)
                }

                listener?.onTabUnselected(tab)
            }

        })
    }

    /**
     * Here setupWithViewPager drives the tab list, and with autoRefresh set to true the tabs are
     * rebuilt whenever the adapter's data changes.
     */
    fun bindViewPagerAndTransformer(viewPager: ViewPager, tabs: ArrayList<TabPageAdapter.TabInfo>, listener: OnTabSelectedListener? = null) {
        Logger2.info(TAG, "bindViewPagerAndTransformer ${tabs.size}")
        this.tabs = tabs
        setupWithViewPager(viewPager, true)

        if (tabTransformer == null) {
            return
        }

        val layout = this

        // The position is 0 for the centred page and ±1 for pages one width away. It goes straight
        // to the transformer as the offset.
        viewPager.setPageTransformer(false, ViewPager.PageTransformer { page, position ->
            if (tabTransformer != null && viewPager.adapter != null && viewPager.adapter is TabPageAdapter) {
                val adapter = viewPager.adapter as TabPageAdapter
                // Is this view our Tab?
                val index = adapter.findTabIndex(page)
                // Pages the adapter cannot match to a tab index, or indexes past the current tab
                // count, are skipped.
                if (index < 0 || index >= tabCount) {
                    // Not our tab
                    return@PageTransformer
                }
                val tabView = getTabAt(index)!!

                Logger2.info(TAG, "tabView ${tabView.customView}")
                // If no custom view exists yet, the tab's internal view is read by reflection from
                // Tab's mView field so the tab still scales.
                val tab = tabView.customView
                        ?: ReflectUtils.getFieldValue(Tab::class.java, "mView", getTabAt(index)) as View?

                // Call transform action
                tabTransformer.transformTab(tab, index, position)
            }
        })


        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

        })

        // This pass differs from refreshTabSelect in three ways: it inflates each TabInfo's own
        // tagLayoutResId, and it also sets the count background for both states. Every inflated
        // layout must contain tv_tab and tv_num, because both are used without a null check.
        this.post {
            if (!ContextUtils.isContextAlive(context)) return@post
            Logger2.info(TAG, "bindViewPagerAndTransformer context $context")
            // A null context or a finishing Activity stops the pass. Unlike the ViewPager2 path, a
            // context that is not an Activity still proceeds.
            if (context == null || context is Activity && (context as Activity).isFinishing) {
                Logger2.info(TAG, "return@post $layout")
                return@post
            }
            val tabsList = tabs
            for (i in tabsList.indices) {
                val currentTab = getTabAt(i) ?: continue
                if (currentTab.customView == null) {
                    currentTab.customView = LayoutInflater.from(context).inflate(tabsList[i].tagLayoutResId, null)
                }
                currentTab.customView?.let {
                    val tabText = it.findViewById<TextView>(R.id.tv_tab)
                    val titleNumText = it.findViewById<TextView>(R.id.tv_num)
                    // The font is loaded again for every tab on each pass.
                    val typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
                    titleNumText.typeface = typeface
                    tabText.text = tabsList[i].title
                    //初始化选中状态
                    if (i == selectedTabPosition) {
                        val line = it.findViewById<View>(R.id.v_tab_indicator)
                        line?.apply {
                            visibility = View.VISIBLE
                            tabsList[i].tagIndicatorResId?.let {
                                setBackgroundResource(it)
                            }
                        }
                        tabText.setTextColor(tabsList[i].tagSelectedColor)
                        tabText.typeface = Typeface.defaultFromStyle(tabsList[i].tagSelectedStyle)
                        (it.findViewById<TextView>(R.id.tv_num))?.run {
                            setTextColor(tabsList[i].tagSelectedNumColor)
                            setBackgroundResource(tabsList[i].tagNumSelectedBgResId)
                        }
                    } else {
                        tabText.setTextColor(tabsList[i].tagUnSelectColor)
                        tabText.typeface = Typeface.defaultFromStyle(tabsList[i].tagUnSelectedStyle)
                        (it.findViewById<TextView>(R.id.tv_num))?.run {
                            setTextColor(tabsList[i].tagUnSelectNumColor)
                            setBackgroundResource(tabsList[i].tagNumUnSelectedBgResId)
                        }
                    }
                }
            }
        }

        super.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val tabInfo = tabs[tab.position]
                    val f = tabInfo.fragment
                    if (f is AbsBaseFragment) {
                        f.onTabClick()
                    }
                }
                listener?.onTabReselected(tab)
            }

            // Unlike the ViewPager2 listener, this one never calls setCurrentItem, because
            // setupWithViewPager already registers its own listener that moves the pager on tab
            // selection.
            override fun onTabSelected(tab: Tab?) {
                tab?.let {
                    if (it.customView == null) {
                        it.customView = LayoutInflater.from(context).inflate(R.layout.tab_with_unreadnum_item, null)
                        tab.customView?.findViewById<TextView>(R.id.tv_tab)?.let {
                            it.text = tabs[tab.position].title
                            it.setTextColor(tabs[tab.position].tagSelectedColor)
                        }
                    }
                    val tabInfo = tabs[it.position]
                    val tv = it.customView?.findViewById<TextView>(R.id.tv_tab)
                    tv?.run {
                        val position = it.position
                        if (position < tabs.size) {
                            setTextColor(tabInfo.tagSelectedColor)
                            typeface = Typeface.defaultFromStyle(tabInfo.tagSelectedStyle)
                            val f = tabInfo.fragment
                            if (f is AbsBaseFragment) {
                                f.onTabSelect()
                            }
                            text = tabInfo.title
                        }
                    }
                    (it.customView?.findViewById<TextView>(R.id.tv_num))?.run {
                        setTextColor(tabs[tab.position].tagSelectedNumColor)
                    }
                    // The indicator background changes only when the TabInfo supplies a resource
                    // id. Otherwise the background set earlier stays.
                    it.customView?.findViewById<View>(R.id.v_tab_indicator)?.run {
                        visibility = View.VISIBLE
                        tabInfo.tagIndicatorResId?.let {
                            setBackgroundResource(it)
                        }
                    }
                }
                listener?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: Tab?) {
                tab?.let {
                    it.customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                        text = tabs[it.position].title
                        setTextColor(tabs[it.position].tagUnSelectColor)
                        typeface = Typeface.defaultFromStyle(tabs[tab.position].tagUnSelectedStyle)
                    }
                }
                // Hiding the indicator with INVISIBLE rather than GONE keeps the tab's measured
                // size the same when it is deselected.
                tab?.customView?.findViewById<View>(R.id.v_tab_indicator)?.visibility = View.INVISIBLE
                (tab?.customView?.findViewById<TextView>(R.id.tv_num))?.run {
                    setTextColor(tabs[tab.position].tagUnSelectNumColor)
                }
                listener?.onTabUnselected(tab)
            }
        })
    }

    //防止TabLayout里tab对应index的tag view被系统的 clipChilren=true 裁剪掉，导致放大动画无法显
    fun recursiveViewGroupClip(vg: ViewGroup?) {
        // Only descendant ViewGroups are changed, depth first. The clipping of vg itself stays as
        // it is.
        if (vg != null) {
            for (i in 0 until vg.childCount) {
                val child = vg.getChildAt(i)
                if (child is ViewGroup) {
                    child.setClipChildren(false)
                    child.setClipToPadding(false)
                    recursiveViewGroupClip(child)
                }
            }
        }
    }

    /**
     * Restyles every tab listed in tabs to match selectedTabPosition, inflating the fixed layout
     * for any tab without a custom view. Indexes with no Tab are skipped. Count backgrounds are
     * not touched.
     */
    fun refreshTabSelect() {
        val tabsList = tabs
        for (i in tabsList.indices) {
            val currentTab = getTabAt(i) ?: continue
            if (currentTab.customView == null) {
                currentTab.customView = LayoutInflater.from(context).inflate(R.layout.tab_with_unreadnum_item, null)
            }
            currentTab.customView?.let {
                val tabText = it.findViewById<TextView>(R.id.tv_tab)
                val titleNumText = it.findViewById<TextView>(R.id.tv_num)
                val typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
                titleNumText.typeface = typeface
                tabText.text = tabsList[i].title
                //初始化选中状态
                if (i == selectedTabPosition) {
                    val line = it.findViewById<View>(R.id.v_tab_indicator)
                    line?.apply {
                        visibility = View.VISIBLE
                        tabsList[i].tagIndicatorResId?.let {
                            setBackgroundResource(it)
                        }
                    }
                    tabText.setTextColor(tabsList[i].tagSelectedColor)
                    tabText.typeface = Typeface.defaultFromStyle(tabsList[i].tagSelectedStyle)
                    (it.findViewById<TextView>(R.id.tv_num))?.run {
                        setTextColor(tabsList[i].tagSelectedNumColor)
                    }
                } else {
                    tabText.setTextColor(tabsList[i].tagUnSelectColor)
                    tabText.typeface = Typeface.defaultFromStyle(tabsList[i].tagUnSelectedStyle)
                    (it.findViewById<TextView>(R.id.tv_num))?.run {
                        setTextColor(tabsList[i].tagUnSelectNumColor)
                    }
                }
            }
        }
    }

    /**
     * 获取关联TabLayout中对应位置tab的自定义view
     * */
    fun getTabCustomView(pos: Int): View? {
        // Returns null when there is no associated layout, when pos is outside its tab range, or
        // when that tab has no custom view.
        var tab: View? = null
        if (mAssociatedTabLayout == null) {
            return tab
        }
        mAssociatedTabLayout?.let { t ->
            for (i in 0.until(t.tabCount)) {
                if (i == pos) {
                    tab = t.getTabAt(i)?.customView
                }
            }
        }
        return tab
    }

    fun setAssociatedTabLayout(tabLayout: TabLayout) {
        this.mAssociatedTabLayout = tabLayout
    }

    /**
     * The empty body discards listeners, so callers must pass theirs as the listener argument of a
     * bind method.
     */
    override fun addOnTabSelectedListener(onTabSelectedListener: OnTabSelectedListener) {

    }

    /**
     * The offset follows the ViewPager page position: 0 means centred, ±1 means one page away, and
     * anything farther resets the scale to 1.
     */
    interface TabTransformer {
        fun transformTab(view: View?, index: Int, offset: Float)
    }

    /**
     * Lets callers drive the same scaling by hand, for example from their own scroll callbacks, on
     * any view and index.
     */
    fun setTransformOffset(view: View?, index: Int, offset: Float) {
        tabTransformer.transformTab(view, index, offset)
    }

}
