/*
 * Declares the login service. It covers the user's identifiers (uid, OTP, UDB id), login state,
 * flags for whether the login and confirm pages exist, opening those pages, country name lookups,
 * WeChat entry hooks and kick-out handling. The country name lookups return their result through a
 * String callback, not as a return value. The kick-out state is a Boolean that a LifecycleOwner
 * observes. toLoginActivity takes a KickOutType as loginType, with None as the default.
 */
package com.dorvarex.velsanor.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import tv.athena.thirdparty.api.ThirdPartyProduct

interface ILoginService{

    /**
     * Each constant has a fixed Int code from 0 to 5 in the order declared, so None is 0 and
     * ResetPassword is 5.
     */
    enum class KickOutType(val value: Int) {
        None(0),           //无
        MultiLogin(1),     //多设备登录，被踢
        AccountCancel(2),  //账号注销
        Prohibition(3),    //账号封禁
        Normal(4),         //正常
        ResetPassword(5),  //重置密码被踢
        ;
    }
    /**
     * Takes the uid of the account to set up.
     */
    fun init(uid: Long)

    fun doRiskCheckHf(uid: Long, token: String, loginIng: Boolean)

    fun getOTP(): String
    fun getUDBid(): String
    fun getUid(): Long
    /**
     * The product is nullable. The result is an Int login type code.
     */
    fun getLoginType(partyProduct: ThirdPartyProduct?): Int

    fun isLogin(): Boolean
    /**
     * A getter and setter pair for the run-once-after-privacy flag.
     */
    fun isRunOnceAfterPrivacy(): Boolean
    fun setRunOnceAfterPrivacy(isRun: Boolean)

    // 登录页面是否存在
    fun isLoginActExist(): Boolean
    // 设置登录页面是否存在
    fun setLoginActExistStatus(isExist: Boolean)
    // 是否存在二次确认登录
    fun isConfirmActivityExist(): Boolean
    // 设置是否存在二次确认登录页面
    fun setConfirmActivityExistStatus(isExist: Boolean)

    /**
     * Each WeChat entry hook gets the activity; onWxEntryActivityNewIntent also gets a nullable
     * Intent.
     */
    fun instagramAuth(act: Activity)

    fun isConfirmActivityClass(context: Context): Boolean

    // 跳转二次确认登录页面
    fun toConfirmInfoActivity(act: Activity, userInfo: VelsanorUser.UserInfo, token: String, loginType: Int)

    // 跳转登录页面
    fun toLoginActivity(context: Context?, clearHistory: Boolean = true, loginType: KickOutType = ILoginService.KickOutType.None, exitCurrent: Boolean = true, showMsg: String? = "")

    /** Leaves a login that is not finished (a new account's info page): logs out and opens the login page. */
    fun exitLogin(activity: Activity)

    // 根据国家码获取国家名称
    fun getCountryNameByCountryCode(code: String, callback: (String) -> Unit)

    // 根据地区码获取国家名称
    fun getCountryNameByRegionCode(code: String, callback: (String) -> Unit)

    // 被踢下线
    fun showKickOutDialog(activity: Activity, title: String, content: String, buttonText:String)

    fun onWxEntryActivityCreate(activity: Activity)

    fun onWxEntryActivityNewIntent(activity: Activity, intent: Intent?)

    /**
     * The observer gets Boolean kick-out updates, bound to the owner's lifecycle.
     * consumeKickOutEvent is the matching call on the same event.
     */
    fun observeKickOutLiveData(owner: LifecycleOwner, observer: Observer<Boolean>)

    fun consumeKickOutEvent()

}
