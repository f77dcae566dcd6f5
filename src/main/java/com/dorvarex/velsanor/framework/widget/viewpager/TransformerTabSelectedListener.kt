/*
 * Restyles TabLayout tabs as selection changes, reading per-position TabInfo entries from tabs,
 * then forwards each event to the optional wrapped listener. Selecting a tab inflates its custom
 * view if none exists, applies the selected colors, typeface and badge background, shows the
 * indicator and notifies an AbsBaseFragment. Unselecting restores the unselected styling and hides
 * the indicator. Tab positions index tabs directly, so the list must have an entry for every tab.
 */
package com.dorvarex.velsanor.framework.widget.viewpager

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.google.android.material.tabs.TabLayout

class TransformerTabSelectedListener(val listener: TabLayout.OnTabSelectedListener?,
                                     val tabs: ArrayList<TabPageAdapter.TabInfo>,
                                     val tabLayout: TransformerTabLayout
):TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.let {
            // Reselection only forwards a tap to the tab's fragment; no styling changes.
            val info = tabs[tab.position]
            if(info.fragment != null && info.fragment is AbsBaseFragment){
                (info.fragment as AbsBaseFragment).onTabClick()
            }
        }

        listener?.onTabReselected(tab)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.run {
            // Inflate the tab's custom view on first selection
            if(customView == null){
                // Inflated with a null parent and kept as the tab's custom view, so later
                // selections reuse it and skip this branch.
                customView = LayoutInflater.from(tabLayout.context).inflate(tabs[getPosition()].tagLayoutResId, null)
                customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                    text = tabs[getPosition()].title
                    setTextColor(tabs[getPosition()].tagSelectedColor)
                }
            }
            customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                var info = tabs[position]
                if(position < tabs.size){
                    setTextColor(info.tagSelectedColor)
                    this.typeface = Typeface.defaultFromStyle(info.tagSelectedStyle)

                    // The fragment is notified only when the custom view contains tv_tab, because
                    // this call sits inside that apply block.
                    if(info.fragment != null && info.fragment is AbsBaseFragment) {
                        (info.fragment as AbsBaseFragment).onTabSelect()
                    }

                    text = info.title
                }
            }
            customView?.findViewById<TextView>(R.id.tv_num)?.apply {
                setTextColor(tabs[position].tagSelectedNumColor)
                setBackgroundResource(tabs[position].tagNumSelectedBgResId)
            }

            customView?.findViewById<View>(R.id.v_tab_indicator)?.apply {
                visibility = View.VISIBLE
                // With no indicator resource, the indicator keeps its current background and is
                // only made visible.
                tabs[position].tagIndicatorResId?.let {
                    setBackgroundResource(it)
                }
            }
        }

        listener?.onTabSelected(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
            this.text = tabs[tab.position].title
            setTextColor(tabs[tab.position].tagUnSelectColor)
            this.typeface = Typeface.defaultFromStyle(tabs[tab.position].tagUnSelectedStyle)
        }

        tab?.customView?.findViewById<View>(R.id.v_tab_indicator)?.apply {
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab's size does not
            // change between states.
            visibility = View.INVISIBLE
        }

        tab?.customView?.findViewById<TextView>(R.id.tv_num)?.apply {
            setBackgroundResource(tabs[tab.position].tagNumUnSelectedBgResId)
            setTextColor(tabs[tab.position].tagUnSelectNumColor)
        }

        // The wrapped listener runs after restyling, so it sees the tab's view in its unselected
        // state.
        listener?.onTabUnselected(tab)
    }
}
