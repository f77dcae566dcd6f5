/*
 * Shows one revenue panel inside this FrameLayout and keeps it filled with data from shared
 * sources. initLazy picks the panel by the flavor's personal style and adds it as the only child.
 * It then gets PersonalViewModel scoped to the activity, wires the panel's clicks, and starts
 * observing data. User info, VIP notice, banners, account and gold-draw entrance updates each go
 * to the panel. Each call to initLazy adds another child and registers every observer again.
 */
package com.dorvarex.velsanor.personal.revenueview

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.dialog.AnnouncementTipDialog
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import app.log3.Logger2
import app.model2.GetUserAccountResponse
import tv.athena.core.axis.Axis
import tv.athena.util.toast.ToastUtil

/**
 * Description : 个人中心首页，收入钱包控件
 */
class PersonalRevenueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val TAG = "PersonalRevenueView"

    /**
     * Stays null unless the context is a FragmentActivity; then every viewModel?. call is skipped,
     * so VIP notice, banner and gold-draw data never reach the panel.
     */
    private var viewModel: PersonalViewModel? = null
    /**
     * Uid of the last user info seen. It starts at 0, so the first user info with a nonzero uid
     * counts as a user change.
     */
    private var uid: Long = 0
    /**
     * Null until initLazy runs, and every update uses ?., so data that arrives earlier is dropped.
     */
    private var personalRevenueView: IPersonalRevenueView? = null

    fun initLazy() {
        // Styles 1 to 4, and any value matching none of the listed styles, get the normal panel.
        // Style 5 gets PersonalRevenueYAView, and styles 6 to 8 get PersonalRevenueNew1View.
        if (FlavorDiffConfigUtil.getPersonalStyle() == FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value
                || FlavorDiffConfigUtil.getPersonalStyle() == FlavorDiffConfigUtil.PersonalStyle.STYLE_2.value
                || FlavorDiffConfigUtil.getPersonalStyle() == FlavorDiffConfigUtil.PersonalStyle.STYLE_3.value
                || FlavorDiffConfigUtil.getPersonalStyle() == FlavorDiffConfigUtil.PersonalStyle.STYLE_4.value) {
            personalRevenueView = PersonalRevenueNormalView(context).also {
                addView(it)
            }

        } else if (FlavorDiffConfigUtil.getPersonalStyle() == FlavorDiffConfigUtil.PersonalStyle.STYLE_5.value) {
            personalRevenueView = PersonalRevenueYAView(context).also {
                addView(it)
            }

        } else if (FlavorDiffConfigUtil.getPersonalStyle() == FlavorDiffConfigUtil.PersonalStyle.STYLE_6.value
                || FlavorDiffConfigUtil.getPersonalStyle() == FlavorDiffConfigUtil.PersonalStyle.STYLE_7.value
                || FlavorDiffConfigUtil.getPersonalStyle() == FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value) {
            personalRevenueView = PersonalRevenueNew1View(context).also {
                addView(it)
            }
        } else {
            personalRevenueView = PersonalRevenueNormalView(context).also {
                addView(it)
            }
        }

        // 初始化ViewModel
        context.let {
            if (it is FragmentActivity) {
                // Activity-scoped, so other callers using ViewModelProvider on the same activity
                // get this same instance and its LiveData.
                viewModel = ViewModelProvider(it).get(PersonalViewModel::class.java)
            }
        }
        // Must follow panel creation, because the listener is set on personalRevenueView and would
        // be skipped while it is null.
        initListen()
        observeData()
    }

    /**
     * Registers nothing when the context is not a LifecycleOwner. Every observer is bound to that
     * owner's lifecycle.
     */
    fun observeData() {
        (context as? LifecycleOwner)?.let { owner ->
            //User Data
            Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(owner) {
                onUserInfoChanged(it)
            }
            //vip notice
            viewModel?.vipClientNotice?.observe(owner, Observer {
                onUserVipNoticeChanged(owner, it)
            })
            //Banner Data
            viewModel?.bannerList?.observe(owner, Observer {
                // A null banner list is passed on as empty, so the panel is still updated instead
                // of keeping old banners.
                onImBannerChanged(it ?: emptyList())
            })
            viewModel?.fetchBannerData()
            //Account Data
            Axis.getService(IPayUIService::class.java)?.let {
                it.getUserAccountLiveData()?.observe(owner, Observer<GetUserAccountResponse> {
                    onUserAccountChanged(it)
                })
            }

            viewModel?.goldDrawEntranceData?.observe(owner, Observer {
                // Null is treated as false, which hides the free-chance tips.
                onGoldDrawEntranceChanged(it == true)
            })
        }
    }

    private fun onUserInfoChanged(it: VelsanorUser.UserInfo) {
        personalRevenueView?.updateUserInfo(it)
        // Example: uid goes from 0 to 1001, so VIP notice and gold-draw entrance are re-queried
        // and tips are hidden until new entrance data arrives. Later info for 1001 only refreshes
        // the panel.
        if (uid != it.uid) {
            viewModel?.queryUserVipClientNotice()
            personalRevenueView?.updateGoldDrawFreeChanceTips(false)
            viewModel?.getGoldDrawEntrance()
        }
        uid = it.uid
    }

    private fun onGoldDrawEntranceChanged(it: Boolean) {
        Logger2.info(TAG, "goldDrawEntranceLiveData:$it")
        personalRevenueView?.updateGoldDrawFreeChanceTips(it)
    }

    private fun onImBannerChanged(it: List<VelsanorLiveplay.Banner>) {
        Logger2.info(TAG, "imBannerData:$it")
        personalRevenueView?.updateBanner(it)
    }

    private fun onUserVipNoticeChanged(owner: LifecycleOwner, it: VelsanorVip.UserVipClientNotice?) {
        Logger2.info(TAG, "userVipClientNotice:$owner")
        // A null notice is ignored, so the panel keeps its previous VIP state.
        it?.let {
            personalRevenueView?.upDataVip(it)
        }
    }

    private fun onUserAccountChanged(it: GetUserAccountResponse?) {
        // A null response leaves the shown account unchanged.
        it?.let {
            personalRevenueView?.upDataAccount(it)
        }
    }

    fun initListen(){
        personalRevenueView?.setPersonalRevenueViewClickListen(object : IPersonalRevenueViewClickListen {
            override fun gotoCharge() {
                // Passes null when the context is not an Activity. gotoIncome opens the same page
                // with true instead of false.
                Axis.getService(IPayUIService::class.java)?.toChargePage(context as? Activity, false)
            }

            override fun gotoIncome() {
                // The charge page opens only inside the callback given to showIfNeeded, keyed by
                // "personal".
                AnnouncementTipDialog.showIfNeeded("personal", {
                    Axis.getService(IPayUIService::class.java)?.toChargePage(this@PersonalRevenueView.context as? Activity, true)
                }, this@PersonalRevenueView.context)
            }

            override fun gotoVip() {
                // Checks run in order: login, then teenager mode, then the VIP page. Either early
                // return skips the event sent below.
                if (!AccountManager.isLoggedIn()) {
                    Axis.getService(ILoginService::class.java)?.toLoginActivity(context, false)
                    return
                }

                Axis.getService(ITeenagerService::class.java)?.let {
                    if (it.isTeenagerMode()) {
                        ToastUtil.showToastById(R.string.user_mode_teenager_mode_tip)
                        return
                    }
                }

                // Uses the top non-destroyed FragmentActivity instead of this view's context. If
                // none exists, the page is not opened.
                BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
                    Axis.getService(IVipUIService::class.java)?.toVip(it, IVipUIService.FromType.TYPE_PERSONAL, true)
                }
                // Sent after both checks pass, even when no activity was found to open the VIP
                // page.
                Axis.getService(IWellato::class.java)?.sendEvent("20201", "0001", "8")

            }
        })
    }
}
