/*
 * Base view model for audio and video chat, set up by subclasses in init. Data sources are stored
 * in and read from the shared DataSourceManager, registered under their runtime class.
 */
package com.duowan.voice.chat.base

import androidx.lifecycle.ViewModel
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.base.IDataSource
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

/**
 * @Desc  所有 音视频 Base VM
 */
abstract class AVChatBaseViewModel: ViewModel() {

    /**
     * Example: a subclass named RoomVM gets the tag Base_RoomVM unless it overrides logTag.
     */
    open val logTag: String = "Base_${this::class.java.simpleName}"
    val stateLiveData = SafeLiveData(false)

    abstract fun init()
    fun addDataSource(dataSource: IDataSource) {
        DataSourceManager.addDataSource(dataSource.javaClass, dataSource)
    }

    fun <T : IDataSource> getDataSource(dataSourceClass: Class<T>): T? {
        return DataSourceManager.getDataSource(dataSourceClass)
    }
}
