package com.duowan.voice.room.exitminimize

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object ExitMinimizeDataSource {
    /**
     * No replay or buffer: values emitted while nobody collects are dropped.
     */
    private val minimizeFlowLazy = lazy { MutableSharedFlow<Boolean>() }
    /**
     * Forces the lazy during object init, so this and getMutableMinimizeFlow() share one instance;
     * minimizeFlowLazy must stay declared above.
     */
    val minimizeFlow: SharedFlow<Boolean> = getMutableMinimizeFlow()
    private val restoreFlowLazy = lazy { MutableSharedFlow<Boolean>() }
    val restoreFlow: SharedFlow<Boolean> = getMutableRestoreFlow()

    private var minimized = false

    fun isMinimize() = minimized

    fun setMinimize(minimize: Boolean) {
        minimized = minimize
    }

    fun restore() {

    }

    fun getMutableMinimizeFlow(): MutableSharedFlow<Boolean> {
        return minimizeFlowLazy.value
    }

    fun getMutableRestoreFlow(): MutableSharedFlow<Boolean> {
        return restoreFlowLazy.value
    }

    /**
     * 非当前业务本身调用关闭直播间功能
     */
    suspend fun closeLinkWhenInMinimizeByOuter() {

    }

    suspend fun minimize(exitOnNoPermission: Boolean? = null) {

    }

}
