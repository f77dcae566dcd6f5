/*
 * Builds the fallback tab tree of four top-level tabs, where the first three hold three child tabs
 * each and the last has none. Each tab takes its name from a FragmentTab value and its label from
 * an app string resource, so BasicConfig.appContext must be ready before building. Each call
 * returns a new list of new TabConfig objects.
 */
package app.config3

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.BasicConfig

// 默认tab
object DefaultTabFactory {
    /**
     * Resolves the string through the global app context, and an unknown id makes getString throw.
     */
    fun getResourceString(resId:Int) : String {
        return BasicConfig.appContext.getString(resId)
    }

    /**
     * Top-level order is HOME, DYNAMIC, IM, ME, and children are added in the order they appear,
     * so each list position follows source order.
     */
    fun createDefaultTabs(): ArrayList<TabConfig> {
        return arrayListOf<TabConfig>().also {
            it.add(TabConfig().apply {
                tabName = FragmentTab.HOME.value
                tabNameCN = getResourceString(R.string.framework_tab_home)
                // Children are gathered in a local list and assigned at the end, so HOME gets
                // PARTNER, RECOMMEND and VIDEO at indexes 0 to 2.
                val childTabs = arrayListOf<TabConfig>()
                TabConfig().apply {
                    tabName = FragmentTab.PARTNER.value
                    tabNameCN = getResourceString(R.string.framework_tab_partner)
                }.also { childTabs.add(it) }
                TabConfig().apply {
                    tabName = FragmentTab.RECOMMEND.value
                    tabNameCN = getResourceString(R.string.framework_tab_recommend)
                }.also { childTabs.add(it) }
                TabConfig().apply {
                    tabName = FragmentTab.VIDEO.value
                    tabNameCN = getResourceString(R.string.framework_tab_video)
                }.also { childTabs.add(it) }
                this.childTabs = childTabs
            })
            it.add(TabConfig().apply {
                tabName= FragmentTab.DYNAMIC.value
                tabNameCN = getResourceString(R.string.framework_tab_dynamic)
                // DYNAMIC follows the same pattern with its square, energy and me children.
                val childTabs = arrayListOf<TabConfig>()
                TabConfig().apply {
                    tabName = FragmentTab.DYNAMIC_SQUARE.value
                    tabNameCN = getResourceString(R.string.framework_tab_dynamic_square)
                }.also { childTabs.add(it) }
                TabConfig().apply {
                    tabName = FragmentTab.DYNAMIC_ENERGY.value
                    tabNameCN = getResourceString(R.string.framework_tab_dynamic_energy)
                }.also { childTabs.add(it) }
                TabConfig().apply {
                    tabName = FragmentTab.DYNAMIC_ME.value
                    tabNameCN = getResourceString(R.string.framework_tab_dynamic_me)
                }.also { childTabs.add(it) }
                this.childTabs = childTabs
            })

                it.add(TabConfig().apply {
                    tabName= FragmentTab.IM.value
                    tabNameCN = getResourceString(R.string.framework_tab_im)

                    // The IM child labels use the chat, intimate and record resources rather than
                    // IM-prefixed names.
                    val childTabs = arrayListOf<TabConfig>()
                    TabConfig().apply {
                        tabName = FragmentTab.IM_CHAT.value
                        tabNameCN = getResourceString(R.string.framework_tab_chat)
                    }.also { childTabs.add(it) }
                    TabConfig().apply {
                        tabName = FragmentTab.IM_INTIMATE.value
                        tabNameCN = getResourceString(R.string.framework_tab_intimate)
                    }.also { childTabs.add(it) }
                    TabConfig().apply {
                        tabName = FragmentTab.IM_RECORD.value
                        tabNameCN = getResourceString(R.string.framework_tab_record)
                    }.also { childTabs.add(it) }
                    this.childTabs = childTabs
                })
                // ME sets no childTabs, so it keeps whatever a default TabConfig holds.
                it.add(TabConfig().apply {
                tabName= FragmentTab.ME.value
                tabNameCN = getResourceString(R.string.framework_tab_me)
            })



    }
}
}
