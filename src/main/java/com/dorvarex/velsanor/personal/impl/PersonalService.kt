/*
 * Backs the personal-area service interface, mostly by forwarding to screens, dialogs,
 * repositories and singletons. Navigation methods start a screen from the caller's activity.
 * Logout is the one multi-step flow: userLogout first closes any minimized video chat or live
 * room, then runs logoutUser either directly or from the public screen service's callback when a
 * room is still joined.
 */
package com.dorvarex.velsanor.personal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.account.AccountManager
import app.debug.EnvSetting
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.dialog.SafeQuestionDialog
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.personal.PersonalFragment
import com.dorvarex.velsanor.personal.activity.AboutActivity
import com.dorvarex.velsanor.personal.activity.InfoPermissionActivity
import com.dorvarex.velsanor.personal.activity.InformationVerifyActivity
import com.dorvarex.velsanor.personal.activity.OneKeyProtectSettingActivity
import com.dorvarex.velsanor.personal.activity.PersonalCommonSettingActivity
import com.dorvarex.velsanor.personal.activity.RelationShipActivity
import com.dorvarex.velsanor.personal.activity.SettingActivity
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.personal.api.ProfileEditScrollType
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.dialog.MedalInfoDialog
import com.dorvarex.velsanor.profile.profilecard.ProfileCardActivity
import com.dorvarex.velsanor.repository.ProfileEditRepository
import com.dorvarex.velsanor.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly

@ServiceRegister(serviceInterface = IPersonalService::class)
class PersonalService : IPersonalService {
    /**
     * Treats createTime as epoch milliseconds and truncates elapsed time to whole hours. For
     * example, 24 h 59 min gives 89,940,000 / 3,600,000 = 24 and still counts as new, while 25 h
     * gives 25 and does not. A future createTime gives a negative value and also counts as new.
     */
    override fun isNewUser(userInfo: VelsanorUser.UserInfo): Boolean {
        return ((System.currentTimeMillis() - userInfo.createTime) / 1000 / 60 / 60 <= 24)
    }

    override fun showMedalDialog(
            act: FragmentActivity,
            medalName: String,
            medalDes: String,
            medalUrl: String,
            medalIcon: String?,
            @DrawableRes medalDrawable: Int?,
            dialogType: Int,
            medalType: Int
    ) {
        with(MedalInfoDialog.Builder()
                .setMedalDes(medalDes)
                .setMedalName(medalName)
                .setMedalUrl(medalUrl)
                .setDialogType(dialogType)) {
            // Medal type is applied only for dialog type 0; other types ignore medalType.
            if (dialogType == 0) {
                setMedalType(medalType)
            }
            // An empty icon string is treated like null and leaves the icon unset; icon and
            // drawable may both be passed.
            medalIcon?.takeIf { it.isNotEmpty() }?.run { setMedalIcon(this) }
            medalDrawable?.run { setMedalDrawable(this) }
            build().show(act)
        }
    }

    /**
     * Shares RelationShipActivity with gotoFollowing, gotoFriend and gotoBlockList, each passing
     * its own pair of integers; the activity must not be null here.
     */
    override fun toFans(activity: Activity?) {
        RelationShipActivity.start(activity!!, 1, 2)
    }

    override fun toMyProfileCard(act: Activity) {
        Logger2.info("PersonalService", "toMyProfileCard ${AccountManager.getCurrentUserId()}")
        ProfileCardActivity.start(act, AccountManager.getCurrentUserId())
    }

    override fun userLogout(from: Int) {
        Logger2.info("PersonalService", "userLogout from:$from")
        // The video chat service is optional; when it is absent, every room check fails and logout
        // goes straight to logoutUser.
        val iVideoChatService = Axis.getService(IVideoChatService::class.java)
        // Minimized 1v1 and live room states are closed before the joined-room check, so that
        // check sees the state these calls leave.
        if (iVideoChatService != null && iVideoChatService.is1v1Minimized()) {
            iVideoChatService.close1v1Link()
        }

        if (iVideoChatService != null && iVideoChatService.isLiveRoomMinimized()) {
            iVideoChatService.leaveCurrentRoom()
        }

        if (iVideoChatService != null && iVideoChatService.hasJoinRoom()) {
            val roomId = iVideoChatService.getRoomSid()
            // In a joined room, logoutUser runs only from this callback, so local logout waits for
            // the public screen step; onUserLogout is called as soon as this request returns.
            Axis.getService(IPublicScreenUIService::class.java)?.userLogout(roomId) {
                logoutUser(from)
            }
            Axis.getService(IVideoChatService::class.java)?.onUserLogout()
        } else {
            logoutUser(from)
        }
    }

    /**
     * Every cleanup step is gated on AccountManager reporting no logged-in user, so if Auth.logout
     * leaves the session active, nothing else happens.
     */
    private fun logoutUser(from: Int){
        Auth.logout()

        if (!AccountManager.isLoggedIn()) {
            // Only a logout requested with from == 1 also resets the privacy agreement flag to
            // false.
            if (from == 1) {
                Axis.getService(IPrivacyService::class.java)?.apply {
                    setAgreePrivacyAgreement(false)
                }
            }

            // The top activity that is not destroyed, if any, opens the login screen and is
            // finished last; with none, navigation and finishing are skipped but the data cleanup
            // still runs.
            val act = BasicConfig.getNotDestroyedTopActivity()
            act?.run {
                Axis.getService(ILoginService::class.java)?.toLoginActivity(act, false)
            }

            // These resets finish before LocalLogoutMessage is posted on Sly.
            UserRepository.setToastInfo(null)

            Axis.getService(IUserService::class.java)?.logout()

            Sly.post(LocalLogoutMessage())
            act?.run{
                act.finish()
            }
        }
    }

    override fun addUrlProvider() {
        EnvSetting.addListener(TopicUrlProvider)
    }

    override fun getMe(): AbsBaseFragment {
        return PersonalFragment()
    }

    override fun getProfileBasicInfoShowItems(): MutableList<BasicInfoItem> {
        return ProfileEditRepository.basicInfoShowItems
    }

    override fun getMeFragmentTag(): String {
        return "PersonalFragment"
    }

    override fun gotoAboutUs(act: Activity) {
        act.startActivity(Intent(act, AboutActivity::class.java))
    }

    override fun gotoBlockList(act: Activity) {
        RelationShipActivity.start(act, 2, 1)
    }

    override fun gotoFollowing(act: Activity) {
        RelationShipActivity.start(act, 1, 1)
    }

    override fun gotoFriend(act: Activity) {
        RelationShipActivity.start(act, 1, 3)
    }

    override fun gotoInfoPermission(activity: Activity?) {
        activity?.let { InfoPermissionActivity.start(it) }
    }

    override fun gotoInformationVerify(act: Activity) {
        InformationVerifyActivity.start(act)
    }

    override fun gotoOneKeyProtectSetting(activity: Activity?) {
        activity?.let { OneKeyProtectSettingActivity.start(it) }
    }

    override fun gotoPersonalCommonSetting(activity: Activity?, position: Int) {
        activity?.let { PersonalCommonSettingActivity.launch(it, position) }
    }

    override fun gotoProfileEditor(act: Activity, from: String, edit: String, wellatoType: String, @ProfileEditScrollType scrollType: Int) {
        ProfileEditActivity.startActivity(act, from, edit, wellatoType, scrollType);
    }

    override fun gotoSetting(act: Activity) {
        act.startActivity(Intent(act, SettingActivity::class.java))
    }

    override fun initProfileEditItems() {
        Logger2.info("PersonalService", "initProfileEditItems")
        // Returns at once and is not tied to any lifecycle, so callers cannot wait for the query;
        // the other profile edit getters read the same repository.
        GlobalScope.launch(Dispatchers.IO) {
            ProfileEditRepository.queryProfileEditItems()
        }
    }

    override fun isAboutMeProfileItemTypeSupport(profileItemType: Int): Boolean {
        return ProfileEditRepository.isProfileItemTypeSupport(profileItemType)
    }

    /**
     * shouldShowPersonCsTip decides whether a received unicast shows a red dot.
     */
    override fun observePersonCsTips(owner: LifecycleOwner, observer: Observer<Notice.CustomerServerRedDotTipsUniCast>) {
        CustomerService.redDotTips.observe(owner, observer)
    }

    override fun shouldShowPersonCsTip(unicast: Notice.CustomerServerRedDotTipsUniCast): Boolean {
        return CustomerService.hasRedDot(unicast)
    }

    override fun showSafeQuestionDialog(context: Context, content: String, awardTip: String, jumpUrl: String, function: ((Boolean) -> Unit)?) {
        SafeQuestionDialog()
                .configure(content, awardTip, jumpUrl, function)
                .show(context)
    }

    companion object

}
