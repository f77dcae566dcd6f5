/*
 * Sends statistics events through the IWellato service fetched from Axis, each as an event id plus
 * a label string and, for some, extra values. Every method looks the service up anew and skips the
 * send silently when Axis returns null. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.dorvarex.velsanor.home.utils

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.util.LoginUiConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.axis.Axis

/**
 * @Description: 统计上报类
 */
object HomeStatReporter {

    fun reportGender(userInfo: VelsanorUser.UserInfo) {
        val property = Property()
        // Current user's gender, or -1 when the user service or its info is missing; e.g. no
        // service sends key1 = "-1" beside the given user's gender in key2.
        val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: -1
        property.putString("key1", "$gender")
        property.putString("key2", "${userInfo.gender}")
        Axis.getService(IWellato::class.java)?.sendEvent("20110", "0001", property)
    }

    fun reportEvent20112() {
        Axis.getService(IWellato::class.java)?.sendEvent("20112", "0001")
    }

    fun reportLogin(isFromRegister: String) {
        // The page style from LoginUiConfig is passed as a further string after isFromRegister.
        Axis.getService(IWellato::class.java)?.sendEvent("20102", "0001", isFromRegister,
            LoginUiConfig.getPageStyle().toString())
    }

    fun reportEvent58054(uid: String) {
        Axis.getService(IWellato::class.java)?.sendEvent("58054", "0001", uid)
    }

    fun reportEvent51001() {
        Axis.getService(IWellato::class.java)?.sendEvent("51001", "0001")
    }

    fun reportEvent51002Value0() {
        Axis.getService(IWellato::class.java)?.sendEvent("51002", "0001", "0")
    }

    fun reportEvent51002Value1() {
        Axis.getService(IWellato::class.java)?.sendEvent("51002", "0001", "1")
    }

    fun reportEvent51003(uid: String) {
        Axis.getService(IWellato::class.java)?.sendEvent("51003", "0002", uid)
    }

    /** The daily check-in dialog: shown, closed, signed in (one event, told apart by its label). */
    fun reportShow() {
        Axis.getService(IWellato::class.java)?.sendEvent(DAILY_CHECK_IN, "0001")
    }

    fun reportCloseClick() {
        Axis.getService(IWellato::class.java)?.sendEvent(DAILY_CHECK_IN, "0002")
    }

    fun reportSignClick() {
        Axis.getService(IWellato::class.java)?.sendEvent(DAILY_CHECK_IN, "0003")
    }

    private const val DAILY_CHECK_IN = "daily_check_in"

}
