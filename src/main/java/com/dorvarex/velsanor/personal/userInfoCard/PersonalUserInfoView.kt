/*
 * Hosts one of several user-info card views, chosen by the flavor's personal style, and connects
 * it to the rest of the app. Call initLazy once before anything else: it creates the child card,
 * looks up the activity-scoped PersonalViewModel, installs the click listener and starts observing
 * data. The fields personalUserInfoView and viewModel are shared by every method here, and both
 * stay null until initLazy has run. Data flows one way: the current user info and the view model's
 * LiveData are pushed into the child through IPersonalUserInfoView. The child's clicks come back
 * through the listener, which navigates, records Wellato events and keeps a per-user follower-tip
 * flag in CommonPrefs.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.dialog.ImageDetailDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.activity.RelationShipActivity
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.yy.hiidostatis.defs.obj.Property
import kotlin.jvm.JvmOverloads
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import tv.athena.util.toast.ToastUtil
import app.webconfig.IntPair

/**
 * Until initLazy runs the container has no child, so updates and clicks do nothing because the
 * fields are null.
 */
class PersonalUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Stays null when the context is not a FragmentActivity, and then none of the relationship,
     * customer-service or VIP observers are registered.
     */
    private var viewModel: PersonalViewModel? = null
    /**
     * Every style implementation is cast to View for addView, so each one must be a View as well
     * as an IPersonalUserInfoView.
     */
    private var personalUserInfoView: IPersonalUserInfoView? = null

    /**
     * The child must be created before bindClickListener, because the listener is set on it. A
     * second call would add another child and register the observers again.
     */
    fun initLazy() {
        // STYLE_1 and STYLE_3 share the normal view, and any value that matches no branch also
        // falls back to it.
        val personalStyle = FlavorDiffConfigUtil.getPersonalStyle()
        when {
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value || personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_3.value -> {//常规样式
                personalUserInfoView = PersonalUserInfoNormalView(context)
                addView(personalUserInfoView as View)
            }
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_2.value -> {
                personalUserInfoView = PersonalUserInfoTCDAView(context)
                addView(personalUserInfoView as View)
            }
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_4.value -> {
                personalUserInfoView = PersonalUserInfoAXYView(context)
                addView(personalUserInfoView as View)
            }
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_5.value -> {
                personalUserInfoView = PersonalUserInfoYAView(context)
                addView(personalUserInfoView as View)
            }
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_6.value -> {
                personalUserInfoView = PersonalUserInfoNew1View(context)
                addView(personalUserInfoView as View)
            }
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_7.value -> {
                personalUserInfoView = PersonalUserInfoNew2View(context)
                addView(personalUserInfoView as View)
            }
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value -> {
                personalUserInfoView = PersonalUserInfoNew3View(context)
                addView(personalUserInfoView as View)
            }
            else -> {//默认常规样式
                personalUserInfoView = PersonalUserInfoNormalView(context)
                addView(personalUserInfoView as View)
            }
        }
        val activity = context as? FragmentActivity
        if (activity != null) {
            // The provider is scoped to the activity, so this view shares its PersonalViewModel
            // instance with everything else that asks that activity for one.
            viewModel = ViewModelProvider(activity).get(PersonalViewModel::class.java)
        }
        bindClickListener()
        observeViewModelData()
    }


    /**
     * Runs on every emission of the current user info, so the event is sent again on each update
     * while the status differs from IntPair.one.
     */
    fun checkAvatarStatus(info: VelsanorUser.UserInfo) {
        if (info.avatarStatus != IntPair.one) {
            val property = Property()
            property.putString("key3", "4")
            Axis.getService(IWellato::class.java)?.sendEvent("21201", "0001", property)
        }
    }

    fun observeViewModelData() {
        // Nothing is observed unless the context is a LifecycleOwner, and all these observers end
        // with that lifecycle.
        val lifecycleOwner: LifecycleOwner? = context as? LifecycleOwner
        lifecycleOwner?.let {
            Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(it) {
                // The child is updated first and the avatar check runs after it, using the same
                // info.
                personalUserInfoView?.updateUserInfo(it)
                checkAvatarStatus(it)
            }

            viewModel?.relationshipStatistics?.observe(lifecycleOwner, Observer {
                Logger2.info(TAG, "RelationshipStatisticsData,data:$it")
                personalUserInfoView?.updateRelationData(it)
            })

            // The customer-service value is passed on without a null check, unlike the VIP notice
            // below.
            viewModel?.customerServiceResp?.observe(lifecycleOwner, {
                personalUserInfoView?.updateCustomerService(it)
            })

            viewModel?.vipClientNotice?.observe(lifecycleOwner, Observer {
                Logger2.info(TAG, "userVipClientNotice:${lifecycleOwner}")
                // A null notice is skipped, so the child keeps whatever VIP state it showed
                // before.
                if (it != null) {
                    personalUserInfoView?.upDataVip(it)
                }
            })
        }

    }


    /**
     * The handlers cast the view's context to Activity or FragmentActivity, so this view must sit
     * inside an activity.
     */
    fun bindClickListener() {
        personalUserInfoView?.setPersonalUserInfoViewClickListen(object : IPersonalUserInfoViewClickListen {
            override fun clickAvatar(path: String) {
                context?.let {
                    ImageDetailDialog.newInstance(path, true).show(it)
                }
            }

            override fun gotoEditProfile() {
                context?.let {
                    Axis.getService(IPersonalService::class.java)?.gotoProfileEditor(it as Activity)
                }
            }

            override fun gotoEditProfileAvatar() {
                context?.let {
                    Axis.getService(IPersonalService::class.java)?.gotoProfileEditor(it as FragmentActivity, "9", "avatar", "4")
                }
                Axis.getService(IWellato::class.java)?.sendEvent("510008", "0002")
            }

            override fun gotoMeProfile() {
                context?.let {
                    Axis.getService(IUserService::class.java)?.toProfile(
                        uid = AccountManager.getCurrentUserId(),
                        fromCtx = it as Activity
                    )
                }
                Axis.getService(IWellato::class.java)?.sendEvent("20201", "0001", "1")
            }

            override fun gotoFriends() {
                context?.let {
                    // Friends, following and followers open the same activity and differ only in
                    // relationshipStatus (3, 1, 2) and in the last event argument.
                    RelationShipActivity.start(it as Activity, relationshipType = 1, relationshipStatus = 3)
                }
                Axis.getService(IWellato::class.java)?.sendEvent("20201", "0001", "2")
            }

            override fun gotoFollowing() {
                context?.let {
                    RelationShipActivity.start(it as Activity, relationshipType = 1, relationshipStatus = 1)
                }
                Axis.getService(IWellato::class.java)?.sendEvent("20201", "0001", "3")
            }

            override fun gotoFollowers() {
                context?.let {
                    RelationShipActivity.start(it as Activity, relationshipType = 1, relationshipStatus = 2)
                }
                Axis.getService(IWellato::class.java)?.sendEvent("20201", "0001", "4")

                // Clearing the flag here is the only step that turns off a tip set by
                // checkFollowersNeedShowTip.
                CommonPrefs.getInstance()?.putBoolean("PREF_FOLLOWERS_SHOW_TIPS_" + AccountManager.getCurrentUserId(), false)
            }

            // The tip stays on until the followers page is opened; it turns on when the follower count grows.
            override fun checkFollowersNeedShowTip(fansNums: Long): Boolean {
                // Example: stored count 10, flag false, fansNums 12. The flag is set, true is
                // returned and 12 is stored. A later call with 12 still returns true because the
                // flag is set, until gotoFollowers clears it. If the count then drops to 8,
                // nothing shows and 8 is stored, so a later rise to 9 shows the tip again.
                var isShowTip = false
                // Missing prefs read as 0 and false, so the first call for a user with any
                // positive count shows the tip.
                val prefsFollowersNums: Long = CommonPrefs.getInstance()?.getLong("PREF_FOLLOWERS_NUMS_" + AccountManager.getCurrentUserId(), 0L) ?: 0L
                val prefsFollowersTips: Boolean = CommonPrefs.getInstance()?.getBoolean("PREF_FOLLOWERS_SHOW_TIPS_" + AccountManager.getCurrentUserId(), false) ?: false
                if (prefsFollowersTips || fansNums > prefsFollowersNums) {
                    CommonPrefs.getInstance()?.putBoolean("PREF_FOLLOWERS_SHOW_TIPS_" + AccountManager.getCurrentUserId(), true)
                    isShowTip = true
                }
                // The count is stored only when it changed, so decreases are recorded too and
                // later growth is measured from the lower value.
                if (fansNums != prefsFollowersNums) {
                    CommonPrefs.getInstance()?.putLong("PREF_FOLLOWERS_NUMS_" + AccountManager.getCurrentUserId(), fansNums)
                }
                return isShowTip
            }

            override fun gotoVip() {
                // A logged-out user is sent to login, and no event is recorded for that click.
                if (!AccountManager.isLoggedIn()) {
                    Axis.getService(ILoginService::class.java)
                        ?.toLoginActivity(this@PersonalUserInfoView.context)
                    return
                }
                val teenagerService = Axis.getService(ITeenagerService::class.java)
                // Teenager mode blocks the VIP page with a toast, and again no event is sent.
                if (teenagerService?.isTeenagerMode() == true) {
                    ToastUtil.showToastById(R.string.user_mode_teenager_mode_tip)
                    return
                }
                // The VIP page opens from the topmost non-destroyed FragmentActivity rather than
                // this view's context. If there is none, nothing opens but the event below is
                // still sent.
                val act = BasicConfig.getNotDestroyedTopFragmentActivity()
                if (act != null) {
                    Axis.getService(IVipUIService::class.java)?.toVip(
                        act, IVipUIService.FromType.TYPE_PERSONAL,
                        true, false
                    )
                }
                Axis.getService(IWellato::class.java)?.sendEvent("20201", "0001", "8")
            }


            override fun clickCustomerService() {
                // The cancel button carries the contact-guide text, and its listener opens
                // customer service through toKefu. The confirm button only records an event.
                CommonDialog.Builder()
                    .content(AppContext.getString(R.string.customer_service_question_title))
                    .cancelText(AppContext.getString(R.string.report_jump_kefu_guide_contact))
                    .confirmWithColor(
                        AppContext.getString(R.string.customer_service_question_cancel),
                        ContextCompat.getColor(context, R.color.text_1_666666)
                    )
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            Axis.getService(IWellato::class.java)?.sendEvent("514027", "0001", "1", "0")
                        }
                    })
                    .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            Axis.getService(IWellato::class.java)?.sendEvent("514017", "0001", "5")
                            Axis.getService(IFeedbackLogService::class.java)?.toKefu(
                                activity = context as Activity
                            )
                            Axis.getService(IWellato::class.java)?.sendEvent("514027", "0001", "1", "1")
                        }
                    })
                    .build()
                    .show(context)
                // This event is recorded as soon as the dialog is shown, whichever button is
                // pressed later.
                Axis.getService(IWellato::class.java)?.sendEvent("514028", "0001", "1")
            }
        })
    }


    /**
     * Tag for the Logger2 entries written by the observers.
     */
    private val TAG: String = "PersonalUserInfoView"

}
