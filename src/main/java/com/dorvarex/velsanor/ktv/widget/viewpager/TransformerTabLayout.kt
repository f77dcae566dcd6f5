/*
 * Extends a material TabLayout so each tab shows an inflated title, number and indicator view
 * colored by its tab item, and so tabs scale as the ViewPager scrolls. bindViewPagerAndTransformer
 * is the entry point. It attaches the pager and installs a page transformer that maps each page to
 * its tab and scales it. It also styles the tabs after layout and registers the single internal
 * selection listener that recolors tabs and notifies fragments. The tabs list passed there is
 * shared by every callback and indexed by tab position, and an optional associated TabLayout has
 * its tab at the same position scaled alongside.
 */
package com.dorvarex.velsanor.ktv.widget.viewpager

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.log3.Logger2
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.base.AbsBaseFragment
import com.dorvarex.velsanor.ktv.utils.ReflectUtils
import com.dorvarex.velsanor.ktv.utils.TypefaceUtils
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

/**
 * @des:  设置带动画的tab  (1. 支持不同tab 设置为不同颜色。 2. 在viewpager滑动时 tab的放大效果)
 */
class TransformerTabLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TabLayout(context!!, attrs, defStyleAttr) {

    /**
     * Tab items in tab order; the callbacks read tabs[position], so there must be an entry for
     * every tab the layout shows.
     */
    private var tabs: ArrayList<TabPageAdapter.TabItem2> = ArrayList()

    private var mPreSelectPos: Int = 0

    var viewPager: ViewPager? = null

    private var factor = 0f
    /**
     * Second tab layout whose custom tab views get the same scale as this layout's tabs; while
     * null, only this layout's tabs are scaled.
     */
    private var mAssociatedTabLayout: TabLayout? = null

    /**
     * Left empty so outside listeners are dropped; selection events reach callers only through the
     * listener passed to bindViewPagerAndTransformer, which the internal listener forwards to.
     */
    override fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        //not to use
    }

    /**
     * 做一些tab的初始化操作。
     */
    fun bindViewPagerAndTransformer(viewPager: ViewPager, tabs: ArrayList<TabPageAdapter.TabItem2>, listener: OnTabSelectedListener?) {
        this.viewPager = viewPager
        this.tabs = tabs
        // Passing true lets TabLayout repopulate its tabs when the pager's adapter changes.
        setupWithViewPager(viewPager, true)
        if (tabTransformer == null) {
            return
        }
        // Runs for each attached page on every scroll frame, with position as the page's offset
        // from the current page: 0 centered, -1 one page left, 1 one page right.
        viewPager.setPageTransformer(false) { view, position ->
            if (tabTransformer != null && viewPager.adapter != null && viewPager.adapter is TabPageAdapter) {
                val adapter: TabPageAdapter = viewPager.adapter as TabPageAdapter
                val positionOfView: Int = adapter.getPositionOfView(view)
                // A page whose index falls outside 0 until tabCount is skipped, so no tab is
                // scaled for it.
                if (positionOfView in 0 until tabCount) {
                    val tabAt: TabLayout.Tab = getTabAt(positionOfView)!!
                    var tabView: View? = tabAt.customView
                    Logger2.info(TAG, "tabView $tabView")
                    if (tabView == null) {
                        // Without a custom view, the tab's own view is read from its mView field
                        // by reflection.
                        val getTab: Any? = ReflectUtils.getFieldValue(TabLayout.Tab::class.java, "mView", getTabAt(positionOfView))
                        tabView = getTab as View?
                    }
                    // The view passed is this layout's tab, and the page offset decides its scale.
                    tabTransformer.transformTab(tabView, positionOfView, position)
                }
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        // Posted so the tabs created by setupWithViewPager exist before styling; skipped when the
        // context is not an Activity or is finishing, which leaves the tabs unstyled.
        post {
            if (context == null || context !is Activity || (context as Activity).isFinishing) {
                Logger2.info(TAG, "return@post $this")
                return@post
            }
            tabs.forEachIndexed { index, tabItem ->
                val tab: Tab? = getTabAt(index)
                if (tab != null) {
                    if (tab.customView == null) {
                        // Inflated with no parent; assigning Tab.customView attaches it.
                        tab.customView = LayoutInflater.from(context).inflate(R.layout.ktv_tab_with_unreadnum_item, null)
                    }
                    tab.customView?.apply {
                        val tvTab: TextView = findViewById(R.id.tv_tab)
                        val tvNum: TextView = findViewById(R.id.tv_num)
                        tvNum.typeface = TypefaceUtils.getTypeface("DINCond-Black.otf")
                        tvTab.text = tabItem.title
                        // Only the selected tab gets the visible indicator and selected colors
                        // here; the others keep the layout file's colors until a selection change
                        // recolors them.
                        if (index == selectedTabPosition) {
                            findViewById<View>(R.id.v_tab_indicator)?.also {
                                it.visibility = View.VISIBLE
                                tabItem.indicatorBackground?.also { res ->
                                    it.setBackgroundResource(res)
                                }
                            }
                            tvTab.setTextColor(tabItem.selectedColor)
                            tvNum?.setTextColor(tabItem.selectedColor)
                        }
                    }
                }
            }
        }
        // Registered through super because this class's override ignores listeners; in each branch
        // the caller's listener is called last.
        super.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.also {
                    // Reselecting a tab whose item holds an AbsBaseFragment calls onTabClick on
                    // it.
                    val tabItem = tabs[it.position]
                    if (tabItem != null && tabItem.fragment != null && tabItem.fragment is AbsBaseFragment) {
                        val fragment = tabItem.fragment
                        (fragment as AbsBaseFragment).onTabClick()
                    }
                }
                listener?.onTabReselected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.also {
                    tabs.let { tabItems ->
                        if (it.customView == null) {
                            it.customView = LayoutInflater.from(context).inflate(R.layout.ktv_tab_with_unreadnum_item, null)
                            it.customView?.let { tabView ->
                                val tvTab: TextView? = tabView.findViewById(R.id.tv_tab)
                                tvTab?.also { tv ->
                                    tv.text = tabItems[it.position].title
                                    tv.setTextColor(tabItems[it.position].selectedColor)
                                }
                            }
                        }
                        it.customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                            tabItems[it.position].also { tabItem ->
                                if (it.position < tabItems.size) {
                                    setTextColor(tabItem.selectedColor)
                                    // An AbsBaseFragment item is notified through onTabSelect
                                    // before its title is set again.
                                    if (tabItem.fragment != null && tabItem.fragment is AbsBaseFragment) {
                                        val fragment = tabItem.fragment
                                        (fragment as AbsBaseFragment).onTabSelect()
                                    }
                                    text = tabItem.title
                                }
                            }
                        }
                        it.customView?.findViewById<TextView>(R.id.tv_num)?.setTextColor(tabItems[it.position].selectedColor)
                        // The indicator is shown with the item's background resource; a null
                        // indicatorBackground keeps whatever background it already has.
                        it.customView?.findViewById<View>(R.id.v_tab_indicator)?.also { indicator ->
                            indicator.visibility = View.VISIBLE
                            tabItems[it.position].indicatorBackground?.also { res ->
                                indicator.setBackgroundResource(res)
                            }
                        }
                    }
                }
                listener?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.also {
                    // Unselecting restores the title and switches it to unselectedColor.
                    val customView = it.customView?.findViewById<TextView>(R.id.tv_tab)
                    customView?.also { tv ->
                        tv.text = tabs[it.position].title
                        tv.setTextColor(tabs[it.position].unselectedColor) //设置非选中颜色
                    }
                }
                tab?.customView?.findViewById<View>(R.id.v_tab_indicator)?.also {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab's size
                    // does not change between states.
                    it.visibility = View.INVISIBLE
                }
                tab?.customView?.findViewById<TextView>(R.id.tv_num)?.also {
                    // The number uses its own numUnselectedColor, not unselectedColor.
                    it.setTextColor(tabs[tab.position].numUnselectedColor) //设置非选中颜色
                }
                listener?.onTabUnselected(tab)
            }
        })
    }

    /**
     * Scales a tab of this layout and the associated tab at the same position, both around their
     * centers.
     */
    private val tabTransformer = object : TabTransformer {

        override fun transformTab(view: View?, position: Int, offset: Float) {
            val tabView: View? = getTabView(position)
            // Offsets past ±1 mean the page lies beyond its neighbours, so both views return to
            // scale 1.
            if (offset < -1.0f || offset > 1.0f) {
                view?.scaleX = 1.0f
                tabView?.scaleX = 1.0f
                view?.scaleY = 1.0f
                tabView?.scaleY = 1.0f
            } else {
                // Scale rises linearly from 1 at offset ±1 to 1 + factor at offset 0; with factor
                // 0.2 and offset -0.5, s = 1 + 0.2 × 0.5 = 1.1. factor starts at 0, where s is 1.
                val s = 1.0f + factor * (1.0f - abs(offset))
                // A missing associated tab counts as size 0, which only feeds its pivot.
                val tabViewWidth = tabView?.width ?: 0
                val tabViewHeight = tabView?.height ?: 0
                if (view != null) {
                    view.pivotX = (view.width / 2).toFloat()
                }
                tabView?.pivotX = (tabViewWidth / 2).toFloat()
                if (view != null) {
                    view.pivotY = (view.height / 2).toFloat()
                }
                tabView?.pivotY = (tabViewHeight / 2).toFloat()
                // A NaN scale is never applied; the views keep their previous scale for that
                // frame.
                if (!s.isNaN()) {
                    view?.scaleX = s
                    tabView?.scaleX = s
                    view?.scaleY = s
                    tabView?.scaleY = s
                }
            }
        }
    }

    /**
     * 遍历连续ViewGroup并设置为不裁剪其子元素
     */
    fun recursiveViewGroupClip(view: ViewGroup?) {
        if (view == null) {
            return
        }
        // Turns off clipChildren and clipToPadding for every descendant ViewGroup but not for the
        // view passed in, so children drawn scaled can extend past their own bounds inside those
        // groups.
        val childCount: Int = view.childCount
        for (i in 0 until childCount) {
            val child: View = view.getChildAt(i)
            if (child is ViewGroup) {
                child.clipChildren = false
                child.clipToPadding = false
                recursiveViewGroupClip(child)
            }
        }
    }

    /**
     * 获取关联TabLayout中对应位置的TabView
     * @param pos Tab的位置
     */
    fun getTabView(pos: Int): View? {
        if (this.mAssociatedTabLayout == null) {
            return null
        } else {
            var tabView: View? = null
            val tabStrip: TabLayout? = this.mAssociatedTabLayout
            if (tabStrip != null) {
                // Keeps the custom view at pos; a pos outside 0 until tabCount, or a tab without a
                // custom view, yields null.
                for (i in 0 until tabStrip.tabCount) {
                    if (i == pos) {
                        tabView = tabStrip.getTabAt(i)?.customView
                    }
                }
            }
            return tabView
        }
    }

    fun setAssociatedTabLayout(tabLayout: TabLayout) {
        // The transformer reads this on every frame, so it takes effect from the next scroll.
        this.mAssociatedTabLayout = tabLayout
    }

    fun setTransformOffset(view: View?, position: Int, positionOffset: Float) {
        // Applies the same scaling on demand, with position indexing the associated layout's tabs.
        tabTransformer.transformTab(view, position, positionOffset)
    }

    companion object {
        const val TAG = "TransformerTabLayout"
    }

    interface TabTransformer {
        /**
         * 动画效果
         * */
        fun transformTab(view: View?, position: Int, offset: Float)
    }
}
