/*
 * Builds the home screen's bottom tab bar from remote data config and turns a tab name into the
 * fragment for that tab. getTabItems reads the tab configs once, keeps only allowed names, and
 * turns each into a TabItem with icons, colours and sizes. It caches the result in tabItems, and
 * every has/find method and shouldShowCenterBigIcon go through it, so whichever of them runs first
 * triggers the config read. Each find method also writes its result into the matching index field,
 * which stays -1 until that method runs. createFragmentByTag never touches the cache.
 */
package com.dorvarex.velsanor.home

import com.duowan.voice.shortvideo.IShortVideo
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.tab.TabItem
import com.dorvarex.velsanor.home.page.home.HomeFragment
import com.dorvarex.velsanor.home.page.match.MatchRoomFragment
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.api.IPersonalService
import tv.athena.core.axis.Axis
import app.log3.Logger2

object HomeTabHelper {
    val logTag = "FlavorDiffConfigUtils"

    /**
     * Whitelist applied to the configured tabs in getTabItems: a config entry whose tabName is not
     * listed here is dropped and gets no TabItem. createFragmentByTag has a branch for each of
     * these seven names.
     */
    val allowedTabNames = arrayListOf(
            FragmentTab.HOME.value,
            FragmentTab.DYNAMIC.value,
            FragmentTab.IM.value,
            FragmentTab.ROOM.value,
            FragmentTab.ME.value,
            FragmentTab.DYNAMIC_ENERGY.value,
            FragmentTab.VIDEO.value
    )


    /**
     * Cached copy of the config flag home_isCenterTabLayout; it stays false until
     * updateCenterTabLayout runs, and only that method changes it here.
     */
    var centerTabLayout = false
    @JvmField
    val tabItems: ArrayList<TabItem> = ArrayList()
    /**
     * Each index field is -1 both before its find method has run and when the tab is absent,
     * because indexOfFirst returns -1 when nothing matches.
     */
    var meTabIndex = -1
    var homeTabIndex = -1
    var videoTabIndex = -1
    var dynamicTabIndex = -1
    var imTabIndex = -1

    /**
     * Uses the same rule getTabItems uses to enlarge the middle icon. With 5 tabs, 5 % 2 = 1, so
     * the config flag decides. With 4 tabs the result is false whatever the flag says.
     */
    fun shouldShowCenterBigIcon(): Boolean {
        val isOddNumber = getTabItems().size % 2 > 0
        return DataConfigManager.requirePageConfig().home.home_tabLayoutCenterBigIcon && isOddNumber
    }

    /**
     * Each call returns a new fragment instance. HOME and ROOM are constructed directly, and the
     * other tabs come from services looked up through Axis; a missing service yields null through
     * the safe call. A null or unrecognised tag falls through to the final branch and returns
     * null.
     */
    @DebugLog
    fun createFragmentByTag(tag: String?): IFragmentObserver? {
        Logger2.info("MainActivity", "tryGetFragmentsByTag" + " tag" + tag)
        return if (tag == FragmentTab.HOME.value) {
            HomeFragment()
        } else if (tag == FragmentTab.ROOM.value) {
            MatchRoomFragment()
        } else if (tag == FragmentTab.VIDEO.value) {
            val shortVideo = Axis.getService(IShortVideo::class.java)
            shortVideo?.getShortVideoFragment()
        } else if (tag == FragmentTab.DYNAMIC.value) {
            val dynamicService = Axis.getService(IDynamicService::class.java)
            dynamicService?.newDynamicFragment()
        } else if (tag == FragmentTab.IM.value) {
            val messageService = Axis.getService(IIMChatService::class.java)
            messageService?.getChatFragment()
        } else if (tag == FragmentTab.ME.value) {
            val personalService = Axis.getService(IPersonalService::class.java)
            personalService?.getMe()
        } else if (tag == FragmentTab.DYNAMIC_ENERGY.value) {
            val dynamicService = Axis.getService(IDynamicService::class.java)
            dynamicService?.newEnergyFragment()
        } else {
            null
        }
    }

    fun findHomeTabIndex(): Int {
        homeTabIndex = getTabItems().indexOfFirst {
            it.tabName == FragmentTab.HOME.value
        }
        return homeTabIndex
    }

    fun findImTabIndex(): Int {
        imTabIndex = getTabItems().indexOfFirst { it.tabName == FragmentTab.IM.value }
        return imTabIndex
    }

    fun hasVideoTab(): Boolean {
        // True when at least one tab is VIDEO; filter plus isNotEmpty gives the same answer as any
        // with that predicate.
        return getTabItems().filter { it.tabName == FragmentTab.VIDEO.value }.isNotEmpty()
    }

    fun findDynamicTabIndex(): Int {
        dynamicTabIndex = getTabItems().indexOfFirst { it.tabName == FragmentTab.DYNAMIC.value }
        return dynamicTabIndex
    }

    fun hasDynamicEnergyTab(): Boolean {
        return getTabItems().filter { it.tabName == FragmentTab.DYNAMIC_ENERGY.value }.isNotEmpty()
    }

    fun getTabItems(): ArrayList<TabItem> {
        if (tabItems.isEmpty()) {
            // filter keeps the config order, so the order of tabs on the bar follows the order of
            // the config entries.
            var tabDataList = DataConfigManager.requireTabConfigs().filter { allowedTabNames.contains(it.tabName) }
            Logger2.info(logTag, "main tab data config $tabDataList")
            //判断是否是奇数个tab,是的话加号大icon居中
            val isOddNumber = tabDataList.size % 2 > 0
            // If the filtered list is empty, nothing is added, the cache stays empty, and the next
            // call reads the config again.
            val isCenterBigIcon = DataConfigManager.requirePageConfig().home.home_tabLayoutCenterBigIcon && isOddNumber

            var index = 0
            // Both values count from 1, because index is incremented before it is compared. With 5
            // tabs, midIndex = 5 / 2 + 1 = 3, so the third tab gets a 48dp icon and the rest get
            // 30dp. With an even count, isCenterBigIcon is false and every icon is 30dp.
            val midIndex = (tabDataList.size / 2) + 1
            tabDataList.forEach {
                index++
                tabItems.add(TabItem().apply {
                    tabName = it.tabName
                    // The size is given in dp and converted to pixels here, so it scales with
                    // screen density.
                    drawableSize = DisplayUtil.dipToPxFloat(if (isCenterBigIcon && index == midIndex) 48F else 30F)
                    textSize = 10
                    defaultTextColor = AppContext.instance.getColor(R.color.home_bottom_un_selected_color)
                    selectedTextColor = AppContext.instance.getColor(R.color.home_bottom_selected_color)
                    shortVideoTabShowTextColor = AppContext.instance.getColor(R.color.white)
                    text = it.tabNameCN
                    defaultSrc = it.tabUnSelectIcon
                    selectedSrc = it.tabSelectIcon
                    shortVideoTabShowSrc = it.tabImmerseIcon
                    // These local drawables are set alongside the config icon sources above. Every
                    // allowed tab name has a branch here, so each TabItem gets all three
                    // drawables.
                    if (it.tabName == FragmentTab.HOME.value) {
                        selectedDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_home_pre)
                        defaultDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_home_nor)
                        shortVideoTabShowDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_home_white)
                    } else if (it.tabName == FragmentTab.DYNAMIC.value) {
                        selectedDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_dynamic_pre)
                        defaultDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_dynamic_nor)
                        shortVideoTabShowDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_dynamic_white)
                    } else if (it.tabName == FragmentTab.VIDEO.value) {
                        selectedDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_video_pre)
                        defaultDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_video_nor)
                        shortVideoTabShowDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_video_nor)
                    } else if (it.tabName == FragmentTab.IM.value) {
                        selectedDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_chat_pre)
                        defaultDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_chat_nor)
                        shortVideoTabShowDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_chat_white)
                    } else if (it.tabName == FragmentTab.ME.value) {
                        selectedDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_me_pre)
                        defaultDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_me_nor)
                        shortVideoTabShowDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_me_white)
                    } else if (it.tabName == FragmentTab.ROOM.value) {
                        selectedDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_match_pre)
                        defaultDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_match_nor)
                        shortVideoTabShowDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_match_white)
                    } else if (it.tabName == FragmentTab.DYNAMIC_ENERGY.value) {
                        selectedDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_me_pre)
                        defaultDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_me_nor)
                        shortVideoTabShowDrawable = AppContext.instance.getDrawable(R.drawable.home_ico_me_white)
                    }
                })
            }
        }
        return tabItems
    }

    fun findMeTabIndex(): Int {
        meTabIndex = getTabItems().indexOfFirst { it.tabName == FragmentTab.ME.value }
        return meTabIndex
    }

    fun findVideoTabIndex(): Int {
        videoTabIndex = getTabItems().indexOfFirst { it.tabName == FragmentTab.VIDEO.value }
        return videoTabIndex
    }

    /**
     * Reads the config again on every call and overwrites the cached flag, so callers see the
     * current config value.
     */
    fun updateCenterTabLayout(): Boolean {
        centerTabLayout = DataConfigManager.requirePageConfig().home.home_isCenterTabLayout
        return centerTabLayout
    }

}
