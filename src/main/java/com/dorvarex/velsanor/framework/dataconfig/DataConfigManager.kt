/*
 * Holds the tab and page UI configuration in memory, seeded from AppConfigStore and then refreshed
 * from the server. init launches a background coroutine that first loads the stored values, then
 * fetches through DataConfigRepository, replaces the in-memory values and the audit flag, and
 * writes any new values back to the store. Readers use requireTabConfigs and requirePageConfig,
 * which never return null: until data arrives they fall back to DefaultTabFactory tabs or a
 * default PageConfig. The getters and setTabConfigs are @Synchronized on this object.
 */
package com.dorvarex.velsanor.framework.dataconfig

import app.config3.AppConfigStore
import app.config3.DefaultTabFactory
import com.dorvarex.velsanor.framework.dataconfig.bean.PageConfig
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.BasicConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.util.VersionInfo

object DataConfigManager {
    private const val TAG = "DataConfigManager"
    private const val CONFIG_URL = "/user/1.0/girgiruser/getUiConfig"
    private var pageConfig: PageConfig? = null
    /**
     * Set only by init, from the fetched config; it becomes false when the fetch fails or the flag
     * is missing.
     */
    var auditStatus = false
        private set
    fun isAuditStatus() = auditStatus
    //最后一次请求到的tab配置
    private var tabConfigs: ArrayList<TabConfig>? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later init calls.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    fun findChildTabs(fragmentTab: FragmentTab): ArrayList<TabConfig> {
        // Matches tabName against fragmentTab.value; with no match, a new empty list is returned.
        val configs = requireTabConfigs().find { it.tabName == fragmentTab.value }
        return configs?.childTabs ?: arrayListOf()
    }

    fun requireTabConfigs(): ArrayList<TabConfig> {
        return getTabConfigs()!!
    }

    @Synchronized
    private fun getTabConfigs(): ArrayList<TabConfig>? {
        if (tabConfigs.isNullOrEmpty()) {
            Logger2.error(TAG, "tabConfigs is Empty")
            tabConfigs = DefaultTabFactory.createDefaultTabs()
        }
        return tabConfigs
    }

    @Synchronized
    private fun getPageConfig(): PageConfig {
        if (pageConfig == null) {
            Logger2.error(TAG, "pageConfig is Empty")
            pageConfig = PageConfig()
        }
        return pageConfig!!
    }

    fun requirePageConfig(): PageConfig {
        return getPageConfig()
    }

    @Synchronized
    private fun setTabConfigs(data: ArrayList<TabConfig>?) {
        // Null or empty data is ignored, so a bad or empty response never replaces tabs already
        // held.
        if (!data.isNullOrEmpty()) {
            tabConfigs = data
        }
    }

    fun init(host: String, flavor: String, hdid: String) {
        // Loading the stored values first means readers get the last saved config while the
        // network fetch is still running.
        scope.launch {
            try {
                setTabConfigs(AppConfigStore.tabConfigs)
                pageConfig = AppConfigStore.pageConfig
            } catch (e: Exception) {
                Logger2.error(TAG, e.toString())
            }
            val configUrl = "$host$CONFIG_URL"
            val version = VersionInfo.getInstance(BasicConfig.appContext).versionName
            Logger2.info(TAG, "start init data config url = $configUrl $hdid $version")
            val config = DataConfigRepository.fetchConfig(configUrl, flavor, hdid, version)
            Logger2.info(TAG, "success $config")
            config?.tabConfig?.let {
                setTabConfigs(it)
                Logger2.info(TAG, "tabConfig ${getTabConfigs()}")
            }
            config?.pageConfig?.let {
                pageConfig = it
                Logger2.info(TAG, "pageConfig ${getPageConfig()}")
            }
            // Reset on every init, so a failed fetch turns an earlier true back to false.
            auditStatus = config?.isAuditStatus ?: false
            config?.tabConfig?.let {
                AppConfigStore.tabConfigs = it
            }
            config?.pageConfig?.let {
                AppConfigStore.pageConfig = it
            }
            Logger2.info(TAG, "init finish")
        }
    }
}
