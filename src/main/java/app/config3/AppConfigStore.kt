/*
 * Stores a page config and a list of tab configs as JSON strings through PreferenceHelper, each
 * under its own key. Every read parses the stored string again, so changes to a returned object
 * are saved only when it is assigned back.
 */
package app.config3

import com.dorvarex.velsanor.framework.dataconfig.bean.PageConfig
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper

object AppConfigStore {
    @JvmField
    val pageConfigKey = "key_page_config_data"
     /**
      * A missing or empty stored string gives a new default PageConfig, and a null parse result
      * throws through !!.
      */
     var pageConfig: PageConfig
        get() = PreferenceHelper.getInstance().getString(pageConfigKey)?.let { if(it.isNotEmpty()) JsonUtil.parseJson(it, PageConfig::class.java)!! else PageConfig()} ?: PageConfig()
        set(value) = PreferenceHelper.getInstance().putString(pageConfigKey, JsonUtil.toJson(value))

    @JvmField
    val tabConfigKey = "key_data_config_data"

    /**
     * A missing or empty stored string gives a new empty list.
     */
    var tabConfigs: ArrayList<TabConfig>
        get() = PreferenceHelper.getInstance().getString(tabConfigKey)?.let { if(it.isNotEmpty()) JsonUtil.fromJsonList(it, TabConfig::class.java) as ArrayList<TabConfig> else arrayListOf()} ?: arrayListOf()
        set(value) = PreferenceHelper.getInstance().putString(tabConfigKey, JsonUtil.toJson(value))
}
