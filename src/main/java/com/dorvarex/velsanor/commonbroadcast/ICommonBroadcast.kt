/*
 * Exposes, through the base API, lifecycle-bound observation of XDSH change messages decoded from
 * room broadcasts.
 */
package com.dorvarex.velsanor.commonbroadcast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.core.IBaseApi

interface ICommonBroadcast: IBaseApi {

    fun observeXDSHChangeData(owner: LifecycleOwner,observer: Observer<VelsanorUser.XDSHChangeMessage?>)
}
