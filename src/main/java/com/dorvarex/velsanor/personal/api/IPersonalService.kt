/*
 * Declares the personal module's public contract: access to the "me" fragment and its tag,
 * navigation to its list, setting, profile and verification screens, logout, medal and safety
 * dialogs, and queries over profile items and customer-service tips. The Axis binder above maps it
 * to PersonalService. Several methods carry Kotlin default arguments, so callers may pass only the
 * leading parameters.
 */
package com.dorvarex.velsanor.personal.api

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment

interface IPersonalService {

    /**
     * 获取个人中心"我"页面
     */
    fun getMe(): AbsBaseFragment

    /**
     * 模块的 URL 处理器
     */
    fun addUrlProvider()

    /**
     * 获取个人中心"我"页面的Fragment标识
     */
    fun getMeFragmentTag(): String

    /**
     * 跳转到好友列表
     */
    fun gotoFriend(activity: Activity)

    /**
     * 跳转到我的关注列表
     */
    fun gotoFollowing(activity: Activity)

    /**
     * 跳转到粉丝列表
     */
    fun toFans(activity: Activity?)

    /**
     * 跳转到一键防护设置页面
     */
    fun gotoOneKeyProtectSetting(fragmentActivity: Activity?)

    /**
     * 用户登出
     */
    fun userLogout(from: Int)

    /**
     * 跳转到个人资料编辑
     */
    fun gotoProfileEditor(activity: Activity, source: String = "2", fieldKey: String = "", fieldValue: String = "", @ProfileEditScrollType scrollType: Int = 0)

    /**
     * 通用设置界面
     * @param from CommonSettingFrom
     */
    fun gotoPersonalCommonSetting(fragmentActivity: Activity?, from: Int = CommonSettingFrom.SETTING.value)

    /**
     * 是否是新用户
     */
    fun isNewUser(userInfo: VelsanorUser.UserInfo): Boolean

    /**
     * 显示勋章详情弹窗
     */
    fun showMedalDialog(act: FragmentActivity, medalName: String, medalDes: String, medalUrl: String, medalIcon: String? = null, medalDrawable: Int? = null, dialogType: Int = 0, medalType: Int = 0)

    /**
     * 显示安全弹窗
     */
    fun showSafeQuestionDialog(context: Context, title: String, message: String, buttonText: String, onResult: ((Boolean) -> Unit)? = null)

    fun gotoAboutUs(activity: Activity)

    /**
     * 跳转到我的屏蔽列表
     */
    fun gotoBlockList(activity: Activity)

    /**
     * 启动通用设置页面
     */
    fun gotoSetting(activity: Activity)

    /**
     * Returns a mutable list, so callers can add or remove items.
     */
    fun getProfileBasicInfoShowItems(): MutableList<BasicInfoItem>

    fun initProfileEditItems()

    /**
     * 跳转到权限页面
     */
    fun gotoInfoPermission(activity: Activity?)

    /**
     * 跳转到身份认证
     */
    fun gotoInformationVerify(act: Activity)

    /**
     * 是否允许关于我Item
     * @param profileItemType ProfileItemType
     */
    fun isAboutMeProfileItemTypeSupport(profileItemType: Int): Boolean

    /**
     * 观察客服消息提示
     */
    fun observePersonCsTips(lifecycleOwner: LifecycleOwner, observer: Observer<Notice.CustomerServerRedDotTipsUniCast>)

    /**
     * 判断是否显示客服消息提示
     */
    fun shouldShowPersonCsTip(unicast: Notice.CustomerServerRedDotTipsUniCast): Boolean

    /**
     * 去我的形象卡
     */
    fun toMyProfileCard(activity: Activity)

    /**
     * value is the Int passed as from to gotoPersonalCommonSetting, from 1 to 3.
     */
    enum class CommonSettingFrom(val value: Int) {
        SETTING(1),
        MATCHMAKER(2),
        EXCLUSIVE_RECOMMEND(3)
    }
}
