/*
 * Declares what the living-room screen exposes to its collaborators: the view's lifecycle owner,
 * view lookup, room API services, dialogs, mic linking and the mic-seat game manager. Callers
 * reach the screen through this contract instead of its concrete class.
 */
package com.dorvarex.velsanor.video.living.contracts

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.game.micseatgame.IMicSeatGameManager

interface ILivingRoomMainView {
    fun getLifecycleOwnerForView(): LifecycleOwner

    fun backClick()

    fun showEnterRoomPwdDialog()

    fun queryRoomNoticeData()

    /**
     * The result is nullable, so callers must handle an id that is absent from the hierarchy.
     */
    fun <T : View?> findViewById(id: Int): T?

    fun showApplyDialog(from: String, applyPosition: Int? = 0)

    /**
     * 获取 roomApi
     */
    fun <T:IBaseApi>getRoomApiService(apiClass: Class<T>):T?

    fun getFragment():Fragment
    fun isAdministor():Boolean?
    fun followSomeone(userInfo:VelsanorUser.UserInfo?)

    fun updateOnMicUserRankData()

    fun showRoomRankDialog()
    fun sid():Long

    /**
     * Both flags are nullable and default to false when omitted.
     */
    fun closeLink(needTwiceCheck: Boolean? = false, isFinishActivity: Boolean? = false)

    fun applyLink(applyFrom: String, applyPosition: Int? = 0)

    fun getMicSeatGameManager(): IMicSeatGameManager?
}
