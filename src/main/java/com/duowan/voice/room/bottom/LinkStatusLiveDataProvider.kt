/*
 * Supplies link status LiveData. Each call creates a new MutableLiveData holding no value, so
 * separate calls never share an instance.
 */
package com.duowan.voice.room.bottom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.duowan.voice.videochat.api.LinkStatus

internal object LinkStatusLiveDataProvider : (Boolean) -> LiveData<LinkStatus> {
    override fun invoke(param: Boolean): LiveData<LinkStatus> {
        // 这里返回 LiveData 实例
        return MutableLiveData()
    }
}
