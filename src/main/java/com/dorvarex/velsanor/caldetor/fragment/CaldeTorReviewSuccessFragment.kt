/*
 * Shows the outcome of a successful identification review and lets the user delete the
 * identification or open feedback. After the view is created, initView takes a view model shared
 * with the host activity and observes its result. It then requests that result, and each response
 * fills the banner carousel, gender icon and identified-people count, with analytics events sent
 * along the way. Deleting goes through a confirm dialog and a repository callback. A loading
 * dialog stays up until the callback dismisses it on the main thread, and on success the shared
 * view model re-queries the identification state.
 */
package com.dorvarex.velsanor.caldetor.fragment

import app.account.AccountManager
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import app.caldetor.CaldeTorRepository
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.caldetor.widget.IdentifyBannerHolder
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.banner.ConvenientBanner
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.fragment_caldetor_review_success.*
import app.log3.Logger2
import safe.SafeRunner
import tv.athena.core.axis.Axis
import tv.athena.util.common.SizeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaldeTorReviewSuccessFragment : BaseFragment() {

    private val logTag = "CaldeTorReviewSuccessFragment"
    /**
     * Taken from the host activity's provider, so other fragments of the same activity share this
     * instance; it stays null until initView runs.
     */
    private var viewModel: CaldeTorViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Gender 0 shows the female icon and 1 the male icon, both with the change notice. Gender 2
     * hides the icon and notice and logs "99". Any other value leaves the views unchanged and logs
     * an empty string.
     */
    private fun updateGender(gender: Int) {
        var logGender = ""
        when (gender) {
            0 -> {
                tv_change_gender_notice.visibility = View.VISIBLE
                iv_gender.visibility = View.VISIBLE
                iv_gender.background = resources.getDrawable(R.drawable.ico_certificat_gender_female)
                logGender = "0"
            }
            1 -> {
                tv_change_gender_notice.visibility = View.VISIBLE
                iv_gender.visibility = View.VISIBLE
                iv_gender.background = resources.getDrawable(R.drawable.ico_certificat_gender_male)
                logGender = "1"
            }
            2 -> {
                tv_change_gender_notice.visibility = View.GONE
                iv_gender.visibility = View.GONE
                logGender = "99"
            }
        }

        // Reads the activity intent's ARGS_FROM extra, defaulting to 1, so an extra of 3 logs "3".
        // Without an activity it logs "1".
        val fromType = activity?.intent?.getIntExtra("ARGS_FROM", 1)?.toString() ?: "1"
        Axis.getService(IWellato::class.java)?.sendEvent("21301", "0001", "4", logGender, fromType)
    }

    private fun setIdentifyNum(num: Long) {
        // The count is passed to the format string as text, so 120 fills in "120".
        tv_people_number.text = String.format(resources.getString(R.string.me_aicertification_done_people), num.toString())
    }

    private fun setupBanner(banners: List<VelsanorUser.IdentifyBanner>) {
        val pageIndicatorResId = intArrayOf(R.drawable.bg_identify_indicator_un_sel, R.drawable.bg_identify_indicator_sel)
        (success_banner as ConvenientBanner<VelsanorUser.IdentifyBanner>).setPages(
                { IdentifyBannerHolder() },

                banners)
                .setPageIndicator(pageIndicatorResId, SizeUtils.dp2px(9f))
                .startTurning(5000)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)

        // For a single banner, the autoplay started above is stopped and looping and the indicator
        // are turned off. For several banners, the indicator is lifted 67dp from the bottom. An
        // empty list matches neither branch.
        if (banners.size == 1) {
            success_banner.stopTurning()
            success_banner.setCanLoop(false)
            success_banner.setPointViewVisible(false)
        } else if (banners.size > 1) {
            success_banner.setPageIndicatorMarginBottom(ScreenUtils.dipToPx(67))
        }
    }

    private fun initView() {
        viewModel = ViewModelProviders.of(requireActivity())?.get(CaldeTorViewModel::class.java)
        // Bound to the view lifecycle, so responses arriving after onDestroyView do not touch the
        // released views. A null response is ignored.
        viewModel?.resultLiveData?.observe(viewLifecycleOwner, Observer<VelsanorUser.GetIdentificationResultResp> {
            it?.run {
                // The second block receives the error and only logs it.
                SafeRunner.execute({
                    // A null banner list skips the carousel but still updates gender and count.
                    banners?.run { setupBanner(toList()) }
                    updateGender(gender)
                    setIdentifyNum(identifyNum)
                }, {
                    Logger2.info(logTag, "update data error e = $it")
                })
            }
        })
        // Called after the observer is registered so that the response reaches the observer above.
        viewModel?.queryIdentificationResult()
        success_banner.setOnClickListener { onBannerClick(it) }
        to_artificial.setOnClickListener { openFeedback(it) }
        tv_delete_identification.setOnClickListener { showDeleteDialog(it) }
        // Requests the current user's info with a null second argument.
        Axis.getService(IUserService::class.java)?.getUserInfo(AccountManager.getCurrentUserId(), null)
    }

    private fun onBannerClick(view: View) {
        // The last argument "2" marks a banner click, while openFeedback sends "4" under the same
        // event ids.
        Axis.getService(IWellato::class.java)?.sendEvent("21301", "0002", "4", "2")
    }

    private fun showDeleteDialog(view: View) {
        CommonDialog.Builder().content(getString(R.string.identification_delete_tips))
                .cancelText(getString(R.string.cancel))
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        // Shown before the repository call, and each branch of the callback
                        // dismisses it.
                        LoadingDialogV2Helper.showLoadingDialog2(requireContext())

                        CaldeTorRepository.deleteIdentification {
                            if (it) {
                                // On success, the shared view model re-queries the identification
                                // state, so the host can react to the deletion.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    viewModel?.queryCaldeTorState()
                                    LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                                }
                            } else {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                                }
                                ToastWrapUtil.showToastResId(R.string.identification_delete_fail)
                            }
                        }
                    }
                })
                .build().show(this)
    }

    private fun openFeedback(view: View) {
        // The cast requires the fragment to be attached to an activity, and 6 is the type passed
        // to the feedback service.
        Axis.getService(IFeedbackLogService::class.java)?.toFeedback(activity as Activity, 6)
        Axis.getService(IWellato::class.java)?.sendEvent("21301", "0002", "4", "4")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_caldetor_review_success, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
