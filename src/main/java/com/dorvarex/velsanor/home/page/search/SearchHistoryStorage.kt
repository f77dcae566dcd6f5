/*
 * Keeps search history in an access-ordered map that is mirrored as one JSON list in private
 * preferences. The instance loads saved entries when it is created. putHistory appends an entry,
 * or moves an existing one, to the end and rewrites the list. getHistory returns the list newest
 * first, and clearHistory wipes both the stored list and the map.
 */
package com.dorvarex.velsanor.home.page.search

import android.content.Context
import android.content.SharedPreferences
import com.dorvarex.velsanor.framework.util.JsonUtil
import app.log3.Logger2
import app.prefs.KeyValueStore
import tv.athena.util.AppContextUtil

class SearchHistoryStorage internal constructor(preferences: SharedPreferences): KeyValueStore(preferences){

    /**
     * key string
     */
    private val keyItem = "search_history_item"

    /**
     * 按访问顺序排列，最近访问的在末尾
     */
    val historyBeans = LinkedHashMap<String, SearchHistoryBean>(0, 0.75f, true)

    companion object {

        /**
         * 单例实现
         */
        @Volatile
        private var instance: SearchHistoryStorage? = null
        // On the first call this opens SearchHistoryPref, and the instance's init block loads the
        // saved history.
        fun getInstance(): SearchHistoryStorage {
            if (instance == null) {
                val pref = AppContextUtil.getAppContext().getSharedPreferences("SearchHistoryPref", Context.MODE_PRIVATE)
                instance = SearchHistoryStorage(pref)
                Logger2.info("SearchHistoryStorage", "init instance.")
            }
            return instance!!
        }
    }

    init {
        loadHistory()
    }

    /**
     * 加载历史数据
     */
    fun loadHistory() {
        var json = getString(keyItem, "")
        val beans: List<SearchHistoryBean> = JsonUtil.fromJsonList(json, SearchHistoryBean::class.java)
        beans.forEach {
           // Entries are keyed by content, so duplicate texts collapse to one entry.
           historyBeans[it.content] = it
        }
    }

    /**
     * 新增历史
     */
    fun putHistory(historyBean: SearchHistoryBean){
        // Here the plain read moves an existing entry to the end, so a repeated search becomes the
        // most recent one.
        if (historyBeans.containsKey(historyBean.content)) {
            // 如果存在，会更新位置
            historyBeans[historyBean.content]
        } else {
            // 不存在，直接插入
            historyBeans[historyBean.content] = historyBean
        }
        Logger2.info("SearchHistoryStorage", "putHistory, order list = ${historyBeans.values}.")
        // The list is saved oldest first, so loadHistory restores the same order.
        val json = JsonUtil.toJson(historyBeans.values.toMutableList())
        putString(keyItem, json)
    }

    /**
     * 获取搜索历史列表
     */
    fun getHistory(): MutableList<SearchHistoryBean> {
        return historyBeans.values.toMutableList().also {
            // Only the copy is reversed; the map order is untouched.
            it.reverse()
        }
    }

    /**
     * 清空历史记录
     */
    fun clearHistory(): MutableList<SearchHistoryBean> {
        putString(keyItem, "")
        historyBeans.clear()
        return historyBeans.values.toMutableList()
    }
}
