/*
 * Builds the personal ("me") tab screen from a shared PersonalViewModel, the user service and Sly
 * messages. initData subscribes to Sly, moves the toolbar below the status bar, sets the top
 * background and gets the view model. It also wires the customer-service button to a dialog.
 * lazyLoadData starts the child views and watches the current user, and initViews shows the
 * customer-service entry when the view model allows it. Tab selection and resume trigger
 * view-model fetches and analytics events, and every view-model call is null-safe, so these calls
 * do nothing until initData has set it.
 */
package com.dorvarex.velsanor.personal

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveFragment
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.dialog.DialogUtil
import com.dorvarex.velsanor.caldetor.api.CaldeTorStatusChangedEvent
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import kotlinx.android.synthetic.main.personal_fragment_me.*
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import app.account.AccountManager
import tv.athena.core.axis.Axis
import app.log3.Logger2
import personal.model.ConfirmResultMessage

class PersonalFragment : AbsActiveFragment() {

    /**
     * Comes from ViewModelProvider(activity), so it is shared with anything else scoped to the
     * same activity. It stays null if initData runs with no activity attached.
     */
    private var viewModel: PersonalViewModel? = null
    /**
     * Last uid seen from the user observer. Starting at 0, the first user (say uid 42) causes a
     * customer-service fetch, and later emissions with uid 42 do not.
     */
    private var userId: Long = 0

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with Sly.subscribe in initData, so the message handlers stay live until the
        // fragment itself is destroyed.
        Sly.unsubscribe(this)
    }

    /**
     * Delivered through PersonalFragment$$SlyBinder. It only re-requests full user info and does
     * not touch views.
     */
    @MessageBinding
    fun onCaldeTorStatusChange(event: CaldeTorStatusChangedEvent) {
        Logger2.info(getTags(), "onCaldeTorStatusChange " + Thread.currentThread())
        // fetch the UserInfo
        Axis.getService(IUserService::class.java)?.getUserInfo(AccountManager.getCurrentUserId(), null, IUserService.DataType.ALL_INFO)
    }

    override fun onResume() {
        super.onResume()
        viewModel?.getGoldDrawEntrance()
        Logger2.info(getTags(), "onResume")
    }

    /**
     * A refusal only clears showIndex locally. A confirmation goes through updateShowIndex(false)
     * instead. LiveData.setValue must run on the main thread, so this depends on the message
     * arriving there.
     */
    @MessageBinding
    fun onShowIndexTipsClickCallback(message: ConfirmResultMessage) {
        if (!message.isSure) {
            viewModel?.showIndex?.setValue(false)
        } else {
            viewModel?.updateShowIndex(false)
        }
    }

    /**
     * Runs on every tab selection, so each of these fetches repeats each time the user returns to
     * the tab.
     */
    override fun onTabSelect() {
        Logger2.info(getTags(), "onTabSelect")
        Axis.getService(IWellato::class.java)?.sendEvent("20101", "0002", "4")
        viewModel?.fetchRelationshipStatistics()
        viewModel?.fetchMineChannelInfo()
        Axis.getService(IUserService::class.java)?.getUserInfo(AccountManager.getCurrentUserId(), null, IUserService.DataType.ALL_INFO)
        checkAgeVerification()
        viewModel?.requestRevenueDetail()
        // With no top activity, the user-information tip is skipped for this selection.
        BasicConfig.getTopActivity()?.let {
            Axis.getService(ItaskCenter::class.java)?.showUserInformationTipNeed(it)
        }
        CustomerService.checkRedDotExpired()
    }

    private fun checkAgeVerification() {
        // Returns early unless the view model reports the tip is due.
        if (viewModel?.shouldShowAgeVerifyTip().isTrueValue().not()) {
            Logger2.info(getTags(), "not the right time shot user age verify.")
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { userInfo ->
            if (userInfo.ageIdentificationStatus == 3) {
                requireActivity()?.let {
                    DialogUtil.showAgeVerifyGuideDialog(it, 1)
                    viewModel?.markAgeVerifyTipShown()
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        Logger2.info(getTags(), "BasicConfig.flavor ${BasicConfig.flavor}")
        Sly.subscribe(this)
        // The top margin equals the status bar height. For example, a 72 px status bar pushes
        // rl_toolbar down 72 px.
        ViewLayoutUtil.setTopMarginPx(rl_toolbar, DisplayUtil.getStatusBarHeight(AppContextUtil.getAppContext()))
        initTopBackground()
        activity?.let {
            viewModel = ViewModelProvider(it).get(PersonalViewModel::class.java)
        }

        //客服入口
        tv_customerService?.setNoDoubleClickListener {
            // The confirm button carries the cancel string, and the cancel button carries the
            // contact text. So onCancel is the path that opens customer service and logs its
            // events.
            CommonDialog.Builder().content(getString(R.string.customer_service_question_title))
                    .cancelText(getString(R.string.report_jump_kefu_guide_contact))
                    .confirmWithColor(getString(R.string.customer_service_question_cancel), ContextCompat.getColor(requireActivity(), R.color.text_1_666666))
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            Axis.getService(IWellato::class.java)?.sendEvent("514027", "0001", "1", "0")
                        }
                    })
                    .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            Axis.getService(IWellato::class.java)?.sendEvent("514017", "0001", "5")
                            Axis.getService(IFeedbackLogService::class.java)?.toKefu(requireActivity())
                            Axis.getService(IWellato::class.java)?.sendEvent("514027", "0001", "1", "1")
                        }
                    }).build().show(this)
            // Sent once per tap, right after the dialog is shown, whatever the user chooses later.
            Axis.getService(IWellato::class.java)?.sendEvent("514028", "0001", "1")
        }
    }

    private fun initTopBackground() {
        // Styles 1 and 3 use the first drawable, 2 uses a flat colour, and 4 and 5 use their own
        // drawables. Styles 6–8 hide both the background and the toolbar. Any other value falls
        // back to the first drawable.
        val style = FlavorDiffConfigUtil.getPersonalStyle()
        if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value || style == FlavorDiffConfigUtil.PersonalStyle.STYLE_3.value) {
            vw_top_bg.setBackgroundResource(R.drawable.personal_top_bg_1)
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_2.value) {
            vw_top_bg.setBackgroundResource(R.color.bg_f7f7f7)
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_4.value) {
            vw_top_bg.setBackgroundResource(R.drawable.personal_top_bg_4)
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_5.value) {
            vw_top_bg.setBackgroundResource(R.drawable.personal_top_bg_5)
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_6.value || style == FlavorDiffConfigUtil.PersonalStyle.STYLE_7.value || style == FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value) {
            vw_top_bg.setGone()
            rl_toolbar.setGone()
        } else {
            vw_top_bg.setBackgroundResource(R.drawable.personal_top_bg_1)
        }
    }

    /**
     * The three child views are initialised only here, on the lazy load rather than in initData.
     */
    override fun lazyLoadData(source: String) {
        super.lazyLoadData(source)
        pv_infoview.initLazy()
        pv_revenueview.initLazy()
        pv_functionview.initLazy()
        activity?.run {
            // Null user info is ignored, so userId keeps its last value until a real user arrives.
            Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(this) { userInfo ->
                userInfo?.let {
                    if (this@PersonalFragment.userId != it.uid) {
                        Logger2.info(getTags(), "user changed,old ${this@PersonalFragment.userId} , new ${it.uid}")
                        viewModel?.getCustomerServiceData()
                    }
                    // Updated after the comparison, so the next emission is compared against this
                    // uid.
                    this@PersonalFragment.userId = it.uid
                }
            }
        }
    }

    override fun getTags(): String {
        return "PersonalFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getActiveDialogKey(): String {
        return "personal_tag"
    }

    override fun getRootViewLayoutResId2(): Int {
        return R.layout.personal_fragment_me
    }

    /**
     * The entry is only ever made visible here. A later response with showMyTabEntrance false
     * leaves it as it was.
     */
    override fun initViews() {
        viewModel?.customerServiceResp?.observe(this, Observer {
            Logger2.info(getTags(), "mCustomerServiceLiveData:$it")
            if (it.showMyTabEntrance) {
                tv_customerService?.setVisible()
                tv_customerService?.text = it.myTabEntranceText
            }
        })
    }

    companion object
}
