/*
 * Each call builds a new state flow seeded with the current user info, or with an empty UserInfo
 * if none is available.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.flow.MutableStateFlow
import tv.athena.core.axis.Axis

internal val UserInfoFlowProvider: () -> MutableStateFlow<VelsanorUser.UserInfo> = {
    val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
    MutableStateFlow(userInfo ?: VelsanorUser.UserInfo())
}
