/*
 * Builds the ordered list of home-page tab descriptors from remote data config. It takes the HOME
 * entry's child tabs from DataConfigManager in config order and keeps only the partner, recommend
 * and video names. The video tab is dropped when HomeTabHelper.hasVideoTab() is true, and the
 * partner tab appears only for a male current user. Each kept tab becomes a TabPageAdapter.TabInfo
 * with the same colors, indicator and selected style. The tabs differ only in fragment class,
 * arguments and tag.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Bundle
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.home.HomeTabHelper
import com.dorvarex.velsanor.home.R
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

object HomePageTabs {

    /**
     * Whitelist of child-tab names; any other name from config is discarded. The order here has no
     * effect, because the output follows the config order.
     */
    val allowedTabNames = arrayListOf(FragmentTab.PARTNER.value, FragmentTab.RECOMMEND.value, FragmentTab.VIDEO.value)

    /**
     * Returns 0 for the two listed flavors and 1 for every other flavor. The result is passed as
     * tagSelectedStyle on every tab, so all tabs switch style together.
     */
    fun getVariantFlag(): Int {
        val flavor = BasicConfig.flavor
        return if (flavor == "aixiangyu" || flavor == "tcduiai") 0 else 1
    }

    fun buildTabList(): ArrayList<TabPageAdapter.TabInfo> {
        val tabs = arrayListOf<TabPageAdapter.TabInfo>()
        // Both conditions must hold: the name is whitelisted, and a video tab survives only when
        // hasVideoTab() returns false. Non-video names pass the second check unconditionally.
        DataConfigManager.findChildTabs(FragmentTab.HOME).filter { it ->
            allowedTabNames.contains(it.tabName) && (if (it.tabName != FragmentTab.VIDEO.value) true else !HomeTabHelper.hasVideoTab())
        }.forEach {
            when (it.tabName) {
                FragmentTab.PARTNER.value -> {
                    // return@forEach skips only this config entry and works like continue. Later
                    // tabs are still processed, so a non-male user simply gets no partner tab.
                    if (!isCurrentUserMale()) return@forEach
                    // When config has no tabNameCN, the title falls back to the
                    // framework_tab_partner string. A missing tabName becomes an empty name.
                    tabs.add(
                        TabPageAdapter.TabInfo(
                            title = it.tabNameCN ?: AppContext.getString(R.string.framework_tab_partner),
                            tagSelectedColor = AppContext.getColor(R.color.home_main_tag_selected_color),
                            tagSelectedNumColor = AppContext.getColor(R.color.home_main_tag_selected_color),
                            tagUnSelectColor = AppContext.getColor(R.color.text_19_333333),
                            tagSelectedStyle = getVariantFlag(),
                            tagUnSelectNumColor = AppContext.getColor(R.color.text_3_999999),
                            cls = PartnerFragment::class.java,
                            args = null,
                            tag = "PartnerFragment",
                            tagIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name = it.tabName ?: ""
                        )
                    )
                }
                // Unlike partner, the recommend tab has no user condition.
                FragmentTab.RECOMMEND.value -> {
                    tabs.add(
                        TabPageAdapter.TabInfo(
                            title = it.tabNameCN ?: AppContext.getString(R.string.framework_tab_partner),
                            tagSelectedColor = AppContext.getColor(R.color.home_main_tag_selected_color),
                            tagSelectedNumColor = AppContext.getColor(R.color.home_main_tag_selected_color),
                            tagUnSelectColor = AppContext.getColor(R.color.text_19_333333),
                            tagSelectedStyle = getVariantFlag(),
                            tagUnSelectNumColor = AppContext.getColor(R.color.text_3_999999),
                            cls = RecommendUserFragment::class.java,
                            args = null,
                            tag = RecommendUserFragment.TAG,
                            tagIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name = it.tabName ?: ""
                        )
                    )
                }
                // The fragment class comes from the IShortVideo service looked up through Axis. If
                // the service or any step in the chain returns null, the safe calls leave cls
                // null.
                FragmentTab.VIDEO.value -> {
                    tabs.add(
                        TabPageAdapter.TabInfo(
                            title = it.tabNameCN ?: AppContext.getString(R.string.framework_tab_partner),
                            tagSelectedColor = AppContext.getColor(R.color.home_main_tag_selected_color),
                            tagSelectedNumColor = AppContext.getColor(R.color.home_main_tag_selected_color),
                            tagUnSelectColor = AppContext.getColor(R.color.text_19_333333),
                            tagSelectedStyle = getVariantFlag(),
                            tagUnSelectNumColor = AppContext.getColor(R.color.text_3_999999),
                            cls = Axis.getService(IShortVideo::class.java)?.getShortVideoFragment()?.getFragment()?.javaClass,
                            args = Bundle().apply {
                                // This is the only tab that carries arguments. It passes a
                                // ShortVideoParam of TYPE_HOME so the hosted fragment is
                                // configured for the home context.
                                putParcelable(
                                    "params",
                                    ShortVideoParam(ShortVideoType.TYPE_HOME)
                                )
                            },
                            tag = "ShortVideoFragment",
                            tagIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name =  it.tabName ?: ""
                        )
                    )

                }
            }
        }
        // The list can be empty: for example, config lists only the partner tab and the user is
        // not male.
        return tabs
    }
}
