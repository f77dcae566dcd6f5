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

    /**
     * Opens the card of uid; the same as [setShowCardDialog] under the names most callers use.
     */
    fun showUserCard(uid: Long, wellatoType: Int = 0, isOnDefaultMic: Boolean = false, seatPos: Int? = -1) =
        setShowCardDialog(uid, wellatoType, isOnDefaultMic, seatPos)

    /**
     * Opens the card of uid from another card (e.g. a guardian's avatar).
     */
    fun openUserCard(uid: Long) = showUserCard(uid)

    fun observeShowCardDialog(observer: Observer<ShowCardDialogInfo>)
    fun isChatRoom(): Boolean
    fun isInMic(uid:Long): Boolean
    fun isAnchor(uid: Long): Boolean
    fun observerUserInfo(owner: LifecycleOwner, observer: Observer<VelsanorUser.UserInfo>)
}
