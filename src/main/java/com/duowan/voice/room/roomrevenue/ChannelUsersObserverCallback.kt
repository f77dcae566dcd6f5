/*
 * Implements the gift service's revenue callback, but observerCacheChannelUsers has an empty body,
 * so the lifecycle owner and observer passed in are ignored and never receive a channel user list.
 */
package com.duowan.voice.room.roomrevenue

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.yy.liveplatform.proto.nano.LpfUser

class ChannelUsersObserverCallback : IGiftUIService.IRevenueCallback {
    override fun observerCacheChannelUsers(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<List<LpfUser.UserInfo>>
    ) {
    }
}
