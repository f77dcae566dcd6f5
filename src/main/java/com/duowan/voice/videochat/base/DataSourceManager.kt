/*
 * Holds, process-wide, one data source per class key plus the shared chatParams that addDataSource
 * pushes into each IBaseParams source. chatParams must be set before any such source is added;
 * loadAllDataSources then loads them all. destroy clears every source and empties the map, while
 * removeDataSource drops one.
 */
package com.duowan.voice.videochat.base

import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.minimize.IMinimize
import com.duowan.voice.videochat.minimize.IMinimizeComponent

import app.log3.Logger2

import crash.trycatch.TryCatchUtils

object DataSourceManager {

    private val TAG = "DataSourceManager"

    private var dataSources = mutableMapOf<Class<*>, IDataSource>()

    var chatParams : ChatParams? = null

    fun minimizeAll(){
        Logger2.info(TAG, "minimize ${dataSources.size}")
        // Sources that are IMinimizeComponent are skipped, and of the rest only IMinimize ones are
        // minimized; others fall through return@forEach.
        dataSources.filterNot { it.value is IMinimizeComponent }.forEach {
            ((it.value as? IMinimize) ?: return@forEach).minimize()
        }
    }

    fun removeDataSource(dataSource: IDataSource) {
        Logger2.info(TAG, "before remove size ${dataSources.size}")
        TryCatchUtils.tryCatch({
            // Sources are keyed by the class passed to addDataSource, often an interface, so the
            // runtime class is only a fallback until the instance is found.
            var key: Class<*> = dataSource.javaClass
            dataSources.forEach { ds ->
                if (ds.value == dataSource) {
                    key = ds.key
                    ds.value.clearData()
                }
            }
            Logger2.info(TAG,"remove $key")
            dataSources.remove(key)
        })
        Logger2.info(TAG, "after remove size ${dataSources.size}")
    }

    fun addDataSource(clazz: Class<out IDataSource>, dataSource: IDataSource) {
        val exist = dataSources[clazz]
        // A duplicate only logs; the old instance is replaced without clearData.
        if (exist != null) {
            Logger2.error(TAG, "exist:$clazz $exist")
        }
        dataSources[clazz] = dataSource
        (dataSource as? IBaseParams)?.let {
            // Throws if the shared chatParams were never set.
            it.setParams(chatParams!!)
        }
    }

    fun loadAllDataSources() {
        Logger2.info(TAG, "allDataSourceLoaded ${dataSources.size}")
        dataSources.forEach {
            it.value.loadData()
        }
    }

    fun destroy() {
        try {
            Logger2.info(TAG, "destroy ${dataSources.size}")
            dataSources.forEach {
                it.value.run {
                    clearData()
                }
            }
            // If any clearData throws, later sources are not cleared and the map keeps its
            // entries; the error is only logged.
            dataSources.clear()
        } catch (e: Throwable) {
            Logger2.error(TAG, "destroy error: ${e.message}")
        }
    }

    fun <T: IDataSource> getDataSource(clazz: Class<T>): T? {
        // Unchecked cast; null when nothing is registered under that class.
        return dataSources[clazz] as? T
    }
}
