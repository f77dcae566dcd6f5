/*
 * Declares a room service for reporting, blocking and banning, with block and ban flags held as
 * LiveData that callers can refresh by query and observe under a lifecycle owner until it is
 * destroyed.
 */
package com.dorvarex.velsanor.permission

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dorvarex.velsanor.core.IRoomServiceApi

interface IPermission : IRoomServiceApi {

    val blocked: MutableLiveData<Boolean>

    val banned: MutableLiveData<Boolean>

    fun reportOperate(type: Int)

    fun blockOperate(context: Context)

    fun bannerOperate()

    fun init(uid: Long)

    fun queryBlockStatus()

    fun queryBannedStatus()

    /**
     * The returned LiveData pairs the asked uid with its ban flag.
     */
    fun isBanned(uid: Long): MutableLiveData<Pair<Long, Boolean>>

    fun observerBlockStatus(owner: LifecycleOwner, observer: Observer<Boolean>)

    fun observerBannedStatus(owner: LifecycleOwner, observer: Observer<Boolean>)
}
