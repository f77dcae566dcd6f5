/*
 * Builds the tab list for the dynamic section from page configuration and holds two small flavor
 * and config lookups. getTabInfos takes the child tabs configured under FragmentTab.DYNAMIC and
 * keeps only the names in tabNames. It maps each one to a TabPageAdapter.TabInfo with shared
 * colors and indicator, so tab order follows the configuration rather than tabNames.
 * getChannelFlag picks the selected-tab style from the build flavor. getAvatarStyle reads an
 * avatar style from the page config on first use and caches it.
 */
package com.dorvarex.velsanor.dynamic

import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter

object DynamicTabConfig {

    /**
     * Whitelist of tab names this screen can build; configured tabs with any other name are
     * dropped.
     */
    val tabNames = arrayListOf(
        FragmentTab.DYNAMIC_SQUARE.value,
        FragmentTab.DYNAMIC_ENERGY.value,
        FragmentTab.DYNAMIC_ME.value
    )

    /**
     * Cache for getAvatarStyle, where 0 means not yet loaded.
     */
    private var avatarStyle = 0

    fun getChannelFlag(): Int {
        val f = BasicConfig.flavor
        // Two named flavors get style 0 and every other flavor gets 1; the result feeds each tab's
        // tagSelectedStyle.
        return if (f == "aixiangyu" || f == "tcduiai") {
            0
        } else {
            1
        }
    }

    fun getTabInfos(): ArrayList<TabPageAdapter.TabInfo> {
        // If the configuration lists none of the whitelisted tabs, the result is an empty list.
        val tabConfigList = DataConfigManager.findChildTabs(FragmentTab.DYNAMIC).filter {
            tabNames.contains(it.tabName)
        }
        val infos = arrayListOf<TabPageAdapter.TabInfo>()
        tabConfigList.forEach { tabConfig ->
            when (tabConfig.tabName) {
                FragmentTab.DYNAMIC_SQUARE.value -> {
                    // Each call builds a new DynamicListFragment here, so every getTabInfos call
                    // yields fresh fragment instances; a null tabNameCN becomes an empty label.
                    infos.add(
                        TabPageAdapter.TabInfo(
                            tabConfig.tabNameCN ?: "",
                            AppContext.getColor(R.color.dynamic_tag_selected_color),
                            tagSelectedNumColor = AppContext.getColor(R.color.bg_xunni_0_ff5746),
                            tagUnSelectColor = AppContext.getColor(R.color.dynamic_tag_un_selected_color),
                            tagSelectedStyle = getChannelFlag(),
                            tagUnSelectNumColor = AppContext.getColor(R.color.text_3_999999),
                            cls = DynamicListFragment::class.java,
                            args = null,
                            fragment = DynamicListFragment.newInstance(DynamicDetailSource.DYNAMIC_LIST.source),
                            tag = "DynamicList",
                            tagIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.DYNAMIC_SQUARE.value.toString()
                        )
                    )
                }
                FragmentTab.DYNAMIC_ENERGY.value -> {
                    // Unlike the other two tabs, this one passes only the fragment class and no
                    // prebuilt instance.
                    infos.add(
                        TabPageAdapter.TabInfo(
                            tabConfig.tabNameCN ?: "",
                            AppContext.getColor(R.color.dynamic_tag_selected_color),
                            tagSelectedNumColor = AppContext.getColor(R.color.bg_xunni_0_ff5746),
                            tagUnSelectColor = AppContext.getColor(R.color.dynamic_tag_un_selected_color),
                            tagSelectedStyle = getChannelFlag(),
                            tagUnSelectNumColor = AppContext.getColor(R.color.text_3_999999),
                            cls = PositiveEnergyFragment::class.java,
                            args = null,
                            tag = PositiveEnergyFragment.TAG,
                            tagIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.DYNAMIC_ENERGY.value.toString()
                        )
                    )
                }
                FragmentTab.DYNAMIC_ME.value -> {
                    // Same styling as the square tab, but the fragment uses the PROFILE_ME source
                    // and gets no uid argument.
                    infos.add(
                        TabPageAdapter.TabInfo(
                            tabConfig.tabNameCN ?: "",
                            AppContext.getColor(R.color.dynamic_tag_selected_color),
                            tagSelectedNumColor = AppContext.getColor(R.color.bg_xunni_0_ff5746),
                            tagUnSelectColor = AppContext.getColor(R.color.dynamic_tag_un_selected_color),
                            tagSelectedStyle = getChannelFlag(),
                            tagUnSelectNumColor = AppContext.getColor(R.color.text_3_999999),
                            cls = DynamicListFragment::class.java,
                            args = null,
                            fragment = DynamicListFragment.newInstance(DynamicDetailSource.PROFILE_ME.source),
                            tag = "MyDynamicList",
                            tagIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                            name = FragmentTab.DYNAMIC_ME.value.toString()
                        )
                    )
                }
            }
        }
        return infos
    }

    fun getAvatarStyle(): Int {
        // The config is read only while the cached value is 0; if the config itself returns 0, it
        // is read again on every call.
        if (avatarStyle == 0) {
            avatarStyle = DataConfigManager.requirePageConfig().dynamic.dynamic_avatarStyle
        }
        return avatarStyle
    }
}
