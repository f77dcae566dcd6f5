package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.flow.MutableStateFlow
import service.ServiceHub

/**
 * Each call returns a new flow, seeded with an empty UserInfo when none is available.
 */
internal val UserInfoFlowProvider: () -> MutableStateFlow<VelsanorUser.UserInfo> = {
    val userInfo = ServiceHub.getService(IUserService::class.java)?.getCurrentUserInfo()
    MutableStateFlow(userInfo ?: VelsanorUser.UserInfo())
}
