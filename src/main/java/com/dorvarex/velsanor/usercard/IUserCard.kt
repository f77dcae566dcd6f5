package com.dorvarex.velsanor.usercard

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.usercard.ui.ShowCardDialogInfo

interface IUserCard : IBaseApi {
    /**
     * May return null instead of LiveData, so callers must check before observing.
     */
    fun isFollowed():MutableLiveData<Boolean>?
    fun follow(context: Context?)

    /**
     * Defaults are wellatoType 0, not on a mic seat and seatPosition -1; seatPosition also accepts
     * null.
     */
    fun setShowCardDialog(
        targetUid: Long,
        wellatoType: Int = 0,
        isOnMicSeat: Boolean = false,
        seatPosition: Int? = -1
    )

    fun observeShowCardDialog(observer: Observer<ShowCardDialogInfo>)
    fun isChatRoom(): Boolean
    fun isInMic(uid:Long): Boolean
    fun isAnchor(uid: Long): Boolean
    fun observerUserInfo(owner: LifecycleOwner, observer: Observer<VelsanorUser.UserInfo>)
}
