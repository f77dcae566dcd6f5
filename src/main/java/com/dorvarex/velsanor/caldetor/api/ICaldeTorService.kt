/*
 * Declares the service contract: showing the tips dialog, opening the page, checking an activity,
 * and fetching an identification status through an IDataCallback<Int>, with enums tagging the
 * caller.
 */
package com.dorvarex.velsanor.caldetor.api

import android.app.Activity
import android.content.Context
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.DontProguardClass

interface ICaldeTorService {

    fun init()

    fun showCaldeTorTipsDialog(activity: Activity?, from: DialogFrom, data: CaldeTorTipsDialogData? = null)

    fun toCaldeTorPage(context: Context?, from: From, needIdentify: Boolean = false)

    fun isCaldeTorActivity(activity: Activity): Boolean

    fun getIdentificationStatusReq(callback: IDataCallback<Int>?)

    /**
     * Caller sources carry Int values 1 to 10 in declaration order.
     */
    enum class From(val value: Int) {
        ME(1),
        TAKEMIC_AWARD(2),
        DAILY_TASK(3),
        FEMALE_LIVE_PERMISSION(4),
        REGISTER_USER_INFO_CONFIRM(5),
        HOME(6),
        IM_ERROR(7),
        VIDEO_LIST(8),
        REAL_IDENTIFY(9),
        FREE_MSG_IDENTIFY(10)
    }

    /**
     * Dialog sources are numbered 1 to 4, independently of From.
     */
    enum class DialogFrom(val value: Int) {
        HOME(1),
        PROFILE(2),
        IM(3),
        VIDEO_CHAT(4)
    }

    @DontProguardClass
    data class CaldeTorTipsDialogData(val title: String, val content: String, val button: String)
}
