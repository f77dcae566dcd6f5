/*
 * Holds gift wall state for the activity: liveData carries GiftWallData, whose allList feeds the
 * adapter and whose lit and unlit lists feed the header count.
 */
package com.dorvarex.velsanor.profile.giftwall

import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

class GiftWallViewModel : ViewModel() {

    val liveData = SafeLiveData<GiftWallData>()

    fun loadData(uid: Long) {
    }

    data class GiftWallData(var lightenList: ArrayList<MultiItemEntity>, var unLightenList: ArrayList<MultiItemEntity>, var allList: ArrayList<MultiItemEntity>)

    companion object
}
