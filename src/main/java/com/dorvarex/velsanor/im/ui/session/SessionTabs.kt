/*
 * Builds and caches the tab list for the session screen from the IM child tabs in the data config,
 * keeping only the three names in imTabNames and mapping each to a TabInfo with its fragment
 * class. The list is filled lazily on the first getTabInfos call that finds matching tabs and is
 * then reused, since nothing here clears it. The find methods scan that list and store the found
 * position in the matching public index field, and getAvatarStyle caches one config value the same
 * way.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter.TabInfo
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordFragment
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.AllSessionFragment
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.IntimateSessionFragment

/**
 * 会话Tab类型和索引定义
 *
 */
object SessionTabs {

    /**
     * Whitelist for config tabs; every name in it has a branch in getTabInfos, so a name added
     * here without a branch is filtered in but never turned into a tab.
     */
    val imTabNames = arrayListOf(FragmentTab.IM_CHAT.value, FragmentTab.IM_INTIMATE.value, FragmentTab.IM_RECORD.value)
    private val tabInfos = ArrayList<TabInfo>()

    // chat tab 索引
    var chatTabIndex = -1
    /**
     * Like chatTabIndex, these hold -1 until the matching find method runs and whenever that tab
     * is missing from the list.
     */
    var intimateTabIndex = -1
    var recordTabIndex = -1
    /**
     * Zero means not yet loaded, so a config value of 0 is read again on every getAvatarStyle
     * call.
     */
    private var cachedAvatarStyle = 0

    /**
     * 亲密列表索引位置
     */
    fun findIntimateTabIndex(): Int {
        // Reset first so a tab absent from the current list reports -1 rather than a stale
        // position; for example, with config order chat then record this returns -1 and
        // findRecordTabIndex returns 1.
        intimateTabIndex = -1
        for (index in getTabInfos().indices) {
            val item = getTabInfos()[index]
            if (item.name == FragmentTab.IM_INTIMATE.value) {
                intimateTabIndex = index
                break
            }
        }
        return intimateTabIndex
    }

    /**
     * 通话记录索引位置
     */
    fun findRecordTabIndex(): Int {
        recordTabIndex = -1
        for (index in getTabInfos().indices) {
            val item = getTabInfos()[index]
            if (item.name == FragmentTab.IM_RECORD.value) {
                recordTabIndex = index
                break
            }
        }
        return recordTabIndex
    }

    /**
     * chat tab 索引位置
     */
    fun findChatTabIndex(): Int {
        chatTabIndex = -1
        for (index in getTabInfos().indices) {
            val item = getTabInfos()[index]
            if (item.name == FragmentTab.IM_CHAT.value) {
                chatTabIndex = index
                break
            }
        }
        return chatTabIndex
    }

    fun getChannelStyle(): Int {
        val flavorName = BasicConfig.flavor
        // Returns 0 for the two listed build flavors and 1 for every other, and is passed as
        // tagSelectedStyle for every tab.
        return if (flavorName == "aixiangyu" || flavorName == "tcduiai") {
            0
        } else {
            1
        }
    }

    /**
     * @return 返回AllSession, IntimateSession和CallRecord
     */
    fun getTabInfos(): ArrayList<TabInfo> {
        // An empty list, including one left empty because the config had no matching tabs,
        // triggers a rebuild on each call.
        if (tabInfos.isEmpty()) {
            val tabs = DataConfigManager.findChildTabs(FragmentTab.IM)
            val imTabConfigs = ArrayList<TabConfig>()
            // Tabs keep the order the config returns, not the order of imTabNames, and a name
            // listed twice yields two entries, of which the find methods report the first.
            tabs.forEach {
                if (imTabNames.contains(it.tabName)) {
                    imTabConfigs.add(it)
                }
            }
            imTabConfigs.forEach {
                // No else branch is needed because the filter above lets only these three names
                // through.
                when (it.tabName) {
                    FragmentTab.IM_CHAT.value -> {
                        tabInfos.add(
                            TabInfo(
                                it.tabNameCN ?: "",
                                AppContext.getColor(R.color.im_tab_select_color),
                                tagUnSelectColor = AppContext.getColor(R.color.text_2_bbbbbb),
                                tagUnSelectNumColor = AppContext.getColor(R.color.im_tab_no_select_color),
                                tagSelectedNumColor = AppContext.getColor(R.color.bg_xunni_0_ff5746),
                                tagSelectedStyle = getChannelStyle(),
                                cls = AllSessionFragment::class.java,
                                args = null,
                                tagIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                                tagNumUnSelectedBgResId = R.drawable.bg_tab_num_unselected,
                                tagNumSelectedBgResId = R.drawable.bg_tab_num_selected,
                                tagLayoutResId = R.layout.tab_session_with_unreadnum_item,
                                name = FragmentTab.IM_CHAT.value,
                                tag = "AllSessionFragment"
                            )
                        )
                    }
                    // Same styling as the chat tab; only the fragment class, name and tag differ.
                    FragmentTab.IM_INTIMATE.value -> {
                        tabInfos.add(
                            TabInfo(
                                it.tabNameCN ?: "",
                                AppContext.getColor(R.color.im_tab_select_color),
                                tagUnSelectColor = AppContext.getColor(R.color.text_2_bbbbbb),
                                tagUnSelectNumColor = AppContext.getColor(R.color.im_tab_no_select_color),
                                tagSelectedNumColor = AppContext.getColor(R.color.bg_xunni_0_ff5746),
                                tagSelectedStyle = getChannelStyle(),
                                cls = IntimateSessionFragment::class.java,
                                args = null,
                                tagIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                                tagNumUnSelectedBgResId = R.drawable.bg_tab_num_unselected,
                                tagNumSelectedBgResId = R.drawable.bg_tab_num_selected,
                                tagLayoutResId = R.layout.tab_session_with_unreadnum_item,
                                name = FragmentTab.IM_INTIMATE.value,
                                tag = "IntimateSessionFragment"
                            )
                        )
                    }
                    FragmentTab.IM_RECORD.value -> {
                        tabInfos.add(
                            TabInfo(
                                it.tabNameCN ?: "",
                                AppContext.getColor(R.color.im_tab_select_color),
                                tagUnSelectColor = AppContext.getColor(R.color.text_2_bbbbbb),
                                tagUnSelectNumColor = AppContext.getColor(R.color.im_tab_no_select_color),
                                tagSelectedNumColor = AppContext.getColor(R.color.bg_xunni_0_ff5746),
                                tagSelectedStyle = getChannelStyle(),
                                cls = CallRecordFragment::class.java,
                                args = null,
                                tagIndicatorResId = R.drawable.flavor_shape_tab_indicator,
                                tagNumUnSelectedBgResId = R.drawable.bg_tab_num_unselected,
                                tagNumSelectedBgResId = R.drawable.bg_tab_num_selected,
                                tagLayoutResId = R.layout.tab_session_with_unreadnum_item,
                                name = FragmentTab.IM_RECORD.value,
                                tag = CallRecordFragment.TAG
                            )
                        )
                    }
                }
            }
        }
        // Callers receive the cached list itself, so changes they make to it affect every later
        // lookup.
        return tabInfos
    }

    fun getAvatarStyle(): Int {
        // For example, a config value of 2 is stored on the first call and returned without
        // reading config afterwards.
        if (cachedAvatarStyle == 0) {
            cachedAvatarStyle = DataConfigManager.requirePageConfig().im.im_avatarStyle
        }
        return cachedAvatarStyle
    }

}
