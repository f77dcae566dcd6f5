package com.dorvarex.velsanor.ktv.base

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.ktv.IKtvRoomProxy
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.dorvarex.velsanor.ktv.services.IServiceManager

abstract class AbsKtvViewModel<SERVICE : AbsKtvComponentService> : ViewModel() {

    /**
     * 获取RoomProxy
     */
    protected fun getRoomProxy(): IKtvRoomProxy? = getRoomComponent()?.ktvRoomProxy

    /**
     * 获取房间号
     */
    protected fun getRoomSid() = getRoomProxy()?.curRoomSid() ?: 0L

    /**
     * 获取RoomComponent
     */
    protected fun getRoomComponent() = KtvModule.roomConfig

    /**
     * 获取component对应的service
     */
    protected fun <SERVICE : AbsKtvComponentService> getService(clazz: Class<SERVICE>): SERVICE? {
        val manager: IServiceManager? = KtvModule.requireServiceManager()
        // This is null when no service manager is available.
        return manager?.getService(clazz)
    }
}
