/*
 * Drives the video quick-match screen: onViewCreated subscribes to the view model's
 * matching-state, pickup, charge and BGM flows and to a timeout flow, wires the buttons, then
 * calls restartMatching, which shows the matching UI and launches startMatch. The match response
 * is stored in matchResult, and its code chooses what happens next: 0 fills the flipper texts,
 * 1001 opens a charge dialog, 1008 opens a confirm dialog that schedules a reload on resume, and
 * any nonzero code ends on the failed page. The back button's label doubles as the screen state,
 * so onBackClick acts differently on the matching and failed pages. A single dialog field is
 * shared by the charge dialog and the 1008 dialog, so a restart or a successful payment can
 * dismiss whichever one is open, and exitAllowed lets onResume close the activity after a pickup
 * or an exit.
 */
package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.kt.withPrefix
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpValue
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.home.quick.vm.VQMthViewMainModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import app.log3.Logger2
import kotlinx.android.synthetic.main.home_video_quick_match_sub.*
import tv.athena.core.axis.Axis
import app.profile.info.isCurrentUserMale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class QuickMatchSubFragment : AbsBaseFragment() {
    private lateinit var viewModel: VQMthViewMainModel
    /**
     * Set by the confirm button of the 1008 dialog and consumed once in onResume, which clears it
     * and restarts matching when the user comes back to this screen.
     */
    private var pendingReload = false
    /**
     * Holds whichever dialog was opened last, either the charge dialog or the 1008 dialog.
     * restartMatching, showChargeDialog and the charge-cancel buttons dismiss it through this
     * reference.
     */
    private var dialog: BaseDialog? = null
    /**
     * Running startMatch coroutine. restartMatching cancels it before launching a new one, so a
     * stale response cannot overwrite matchResult.
     */
    private var matchJob: Job? = null
    /**
     * Coroutine started by playAnimation. stopBackgroundAnimations cancels it when the failed page
     * is shown.
     */
    private var animationJob: Job? = null
    /**
     * Marks that a charge dialog is owed. It is set by code 1001 and by the charge flow, and
     * cleared by showChargeDialog so that each request shows the dialog at most once. While it is
     * set, the back button opens the dialog instead of leaving.
     */
    private var chargeRequired = false
    private var matchFlag = false
    private val tags: String = "QuickMatchSubFragment".withPrefix("VQM")

    override fun getTags(): String = tags

    /**
     * Thread safe flag to check if exit is allowed.
     */
    private val exitAllowed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Latest start-match response. It is null while a request is in flight, so onQuitClick then
     * sees 0 free minutes and setupFlipText sees no carousel text.
     */
    private val matchResult: AtomicReference<VideoMatch.StartMatchResp> = AtomicReference()

    /**
     * Handles back event.
     */
    private fun onBackClick(param: View) {
        // The label is set by showMatchFailed (IM string) and showMatchingState (other string), so
        // this comparison tells the failed page from the matching page.
        if (btn_video_quick_match_back.text == getString(R.string.text_video_quick_match_im)) {
            Axis.getService(IWellato::class.java)?.sendEvent("57017", "0002")
            Axis.getService(IHomeService::class.java)?.toHome(
                requireActivity(),
                mainTab = FragmentTab.IM.value,
                subTab = FragmentTab.IM_CHAT.value
            )
            requireActivity().finish()
            requireActivity().overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
        } else {
            // On the matching page a pending charge takes priority over leaving the screen; the
            // user must pass through the charge dialog first.
            if (chargeRequired) {
                showChargeDialog()
                return
            }
            Axis.getService(IWellato::class.java)
                ?.sendEvent("57022", "0001")
            // restartMatching dismisses the dialog, cancels the running job and starts a new match
            // just before the activity finishes.
            restartMatching()
            requireActivity().finish()
        }
    }

    /**
     * Sets flip texts.
     */
    private fun setFlipTexts(it: List<String>) {
        tv_flipper.setDatas(it)
        // A single entry stays static; two or more rotate. setupFlipText uses this to pin the
        // first-carousel text for its 3 s window.
        if (it.size == 1) {
            tv_flipper.stopViewAnimator()
        } else {
            tv_flipper.startViewAnimator()
        }
    }

    /**
     * Will handle rule logic.
     */
    private fun onRuleClick(param: View) {
        // Non-cancelable dialog whose body comes from viewModel.explainText; its only button is
        // the confirm one because cancel is hidden.
        CommonDialog.Builder()
            .layoutId(R.layout.layout_common_dialog2)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .contentGravity(Gravity.CENTER_HORIZONTAL)
            .title("视频速配规则说明")
            .content(viewModel.explainText)
            .confirmWithColor("我知道了", ContextCompat.getColor(requireActivity(), R.color.white))
            .hideCancel(true)
            .build().show(requireActivity().supportFragmentManager, "explain")
    }

    /**
     * Like onBackClick, handles quit click.
     */
    private fun onQuitClick(param: View) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "511020", "0001"
        )
        // Falls back to 0 when no response has arrived yet, which always leads to the plain exit
        // dialog.
        val freeMinutes = matchResult.get()?.freeMinutes ?: 0
        // Both conditions are needed: e.g. freeMinutes = 10 with isDetained() false still goes to
        // showExitDialog.
        if (freeMinutes > 0 && viewModel.isDetained()) {
            showFreeMinutesExitDialog(freeMinutes)
            return
        }
        showExitDialog()
    }

    /**
     * Handles BGM toggle.
     */
    private fun onBgmClick(param: View) {
        val enable = !viewModel.isBgmOn()
        viewModel.toggleBgm(enable, "click")
        // Stores 1 for on and 2 for off. startMatch reads this key and turns BGM on only when it
        // is unset (-1) or 1.
        PreferenceHelper.getInstance().putInt("cacheVideoQuickSwitch", if (enable) 1 else 2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.home_video_quick_match_sub, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory builds the model by reflection, so VQMthViewMainModel needs a public no-arg
        // constructor. The provider is scoped to this fragment and returns the same instance on
        // later calls.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.newInstance()
        }).get(VQMthViewMainModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops both SVGA views and switches BGM off, because the views and the sound would
        // otherwise outlive the fragment's view.
        sv_full_bg.stopAnimation(true)
        sv_names.stopAnimation(true)
        viewModel.toggleBgm(false, "onDestroyView")
    }

    override fun onResume() {
        super.onResume()
        // Reload requested by the 1008 confirm button runs here, once the user returns from
        // wherever that dialog led.
        if (pendingReload) {
            pendingReload = false
            restartMatching()
        }
        // Closes the screen if an exit or pickup already set exitAllowed, or if the video chat
        // service reports being inside a 1v1 function.
        if (exitAllowed.get() ||
            Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()
        ) {
            requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Each emission only sets matchFlag; the emitted value itself is ignored.
            viewModel.getMatchingStateFlow()?.collect {
                matchFlag = true
            }
        }
        lifecycleScope.launch {
            // A pickup emission marks that exit is allowed; the activity then finishes on the next
            // onResume.
            viewModel.getPickupFlow()?.collect {
                exitAllowed.set(true)
            }
        }
        lifecycleScope.launch {
            // The empty onEach only lets flowOn move upstream work to Dispatchers.Default;
            // collection stays on the lifecycle scope. Each emission re-arms chargeRequired and
            // shows the dialog.
            viewModel.getChargeFlow()?.onEach {
            }?.flowOn(Dispatchers.Default)?.collect {
                chargeRequired = true
                showChargeDialog()
            }
        }
        lifecycleScope.launch {
            // A timeout emission switches straight to the failed page without cancelling matchJob.
            Axis.getService(IVQMUserInfo::class.java)?.timeout()?.collect {
                showMatchFailed()
            }
        }
        btn_video_quick_match_back.setOnClickListener {
            onBackClick(it)
        }
        tv_quit_quick_match.setOnClickListener {
            onQuitClick(it)
        }
        lifecycleScope.launch {
            viewModel.getBgmFlow()?.onEach {
            }?.flowOn(Dispatchers.Default)?.collect {
                // Reads the current state from the view model rather than the emitted value; the
                // safe call keeps this harmless if the view is gone.
                tv_quick_match_bgm?.isSelected = viewModel.isBgmOn()
            }
        }
        tv_quick_match_bgm.setOnClickListener {
            onBgmClick(it)
        }
        tv_quick_match_desc.setOnClickListener {
            onRuleClick(it)
        }
        // The exception listener is only registered when isCurrentUserMale() is true.
        if (isCurrentUserMale()) {
            video_flipper?.setFlipExceptionListener {
                Logger2.info(tags, "Video Flip Exception")
                // Disabling videoConfig makes playAnimation take the non-video branch, which hides
                // the flipper. runCatching swallows any failure during this fallback.
                runCatching {
                    viewModel.videoConfig?.apply {
                        enable = false
                    }
                    lifecycleScope.launch {
                        restartMatching()
                    }
                }
            }
        }
        // First match attempt. This runs after all collectors and listeners are in place, so early
        // emissions are not missed.
        restartMatching()
    }

    /**
     * Shows charge dialog.
     */
    fun showChargeDialog() {
        // Guard plus reset turn each chargeRequired=true into at most one dialog. For example, the
        // 1001 path and a charge-flow emission arriving together show only one.
        if (!chargeRequired) {
            return
        }
        chargeRequired = false
        // Closes any open dialog, such as the 1008 dialog, before replacing the shared reference
        // with the charge dialog.
        if (dialog?.isShowing2().isTrueValue()) {
            dialog?.dismissAllowingStateLoss()
        }
        dialog = Axis.getService(IPayUIService::class.java)?.showChargeDialog(
            requireActivity(), object : IPayCallback<String> {
                override fun onFail(errorCode: Int, errorMsg: String?, payCallBackBean: PayCallBackBean?) {
                    ToastUtil.showToast(AppContext.getString(R.string.revenue_charge_fail))
                }

                override fun onPayStart() {}

                override fun onPayStatus(purchaseStatus: PurchaseStatus, payCallBackBean: PayCallBackBean?) {}

                // After a successful payment the charge dialog is closed, but matching is not
                // restarted here.
                override fun onSuccess(o: String?, payCallBackBean: PayCallBackBean?) {
                    ToastUtil.showToast(AppContext.getString(R.string.revenue_charge_ok))
                    if (dialog?.isShowing2().isTrueValue()) {
                        dialog?.dismissAllowingStateLoss()
                    }
                }
            },
            preHandlerCancelCallback = {
                Logger2.info(tags, "preHandlerCancelCallback")
                showCancelChargeConfirmDialog()
                true
            },
            source = IPaySource.VIDEOSPEEDDATING
        )
    }

    /**
     * Begins match.
     */
    private fun startMatch() {
        // Clears the previous response before launching, so readers never see a result from an
        // earlier attempt.
        matchResult.getAndSet(null)
        matchJob = lifecycleScope.launch {
            val resp = viewModel.startMatch()
            matchResult.getAndSet(resp)
            // Preference values: -1 means never set, 1 means on, 2 means off; only 2 suppresses
            // BGM on entry.
            val old = PreferenceHelper.getInstance().getIntOrDefault("cacheVideoQuickSwitch", -1)
            if (old == -1 || old == 1) {
                viewModel.toggleBgm(true, "enter")
            }
            when (resp.code) {
                0 -> {
                    setupFlipText()
                }
                // The charge dialog appears 3 s after the response. Because the delay suspends
                // this coroutine, the free-minutes banner and the failed page also wait those 3 s.
                1001 -> {
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "57002",
                        "0001"
                    )
                    chargeRequired = true
                    delay(3000L)
                    showChargeDialog()
                }
                1008 -> {
                    // Stored in the shared dialog field, so restartMatching, which runs on resume
                    // after confirm, dismisses it.
                    dialog = CommonDialog.Builder()
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .content(AppContext.getString(R.string.one_realname))
                        .cancelText(AppContext.getString(R.string.one_realname_no))
                        .confirmText(AppContext.getString(R.string.one_realname_yes))
                        .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                pendingReload = true
                            }
                        })
                        .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                            override fun onCancel() {
                                showMatchFailed()
                            }
                        })
                        .build()
                    dialog?.show(this@QuickMatchSubFragment.requireActivity())
                }
                else -> {
                    // Shows the server message, with a fallback text that carries the response
                    // code.
                    ToastUtil.showToast(resp.message?.orDefault("视频速配失败${resp.code}"))
                }
            }
            if (resp.freeMinutes > 0) {
                tv_free_video_match_content?.setVisible()
                // The span runs from index 5, just past the fixed prefix, up to "分钟". For example,
                // freeMinutes = 30 gives the text "您当前拥有30分钟免费视频券" and colours indices 5–7, the
                // "30".
                val freeText =
                    "您当前拥有${resp.freeMinutes}分钟免费视频券".let { freeText ->
                        SpannableString(freeText).apply {
                            setSpan(
                                ForegroundColorSpan(Color.YELLOW),
                                5,
                                freeText.indexOf("分钟"),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                tv_free_video_match_content?.text = freeText
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "510002",
                    "0001"
                )
            }
            // BGM toggling is only enabled after a successful match response.
            tv_quick_match_bgm.isEnabled = resp.code == 0
            // Every nonzero code, including 1001 and 1008, ends on the failed page after its
            // dialog is handled.
            if (resp.code != 0) {
                showMatchFailed()
            }
            // The third argument is "1" for success and "2" for any other code.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "57014",
                "0002", if (resp.code == 0) "1" else "2"
            )
        }
    }

    /**
     * Handles in-match state.
     */
    private fun showMatchingState() {
        // Restores the matching-page state, including the back label that onBackClick checks, and
        // starts the background animations.
        tv_matching.visibility = View.VISIBLE
        tv_match_failed.visibility = View.GONE
        btn_video_quick_match_back.text = getString(R.string.text_video_quick_match_text)
        playAnimation()
    }

    /**
     * Shows exit dialog and handles user actions.
     */
    private fun showExitDialog() {
        // The cancel-labelled button is the exit action; the confirm button does nothing, so
        // dismissOnBtnClick simply closes the dialog and matching continues.
        CommonDialog.Builder()
            .layoutId(R.layout.layout_common_dialog2)
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .dismissOnBtnClick(true)
            .contentGravity(Gravity.CENTER_HORIZONTAL)
            .content("是否退出该次视频速配？")
            .cancelText("退出")
            .confirmWithColor("继续匹配", ContextCompat.getColor(requireActivity(), R.color.white))
            .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    Axis.getService(IWellato::class.java)?.sendEvent("511020", "0002", "2")
                    // cancelMatch(true) is a suspend call that runs before finish; exitAllowed is
                    // set first so onResume also finishes if the screen comes back.
                    lifecycleScope.launch {
                        exitAllowed.set(true)
                        viewModel.cancelMatch(true)
                        requireActivity().finish()
                    }
                }
            })
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                }
            })
            .build()
            .show(requireActivity().supportFragmentManager, "back")
    }

    private fun stopBackgroundAnimations() {
        // Cancels the animation coroutine and hides both SVGA views. The flipper is only stopped
        // if it was made visible by the video branch of playAnimation.
        animationJob?.cancel()
        sv_full_bg?.stopAnimation()
        sv_full_bg?.visibility = View.GONE
        sv_names?.stopAnimation()
        sv_names?.visibility = View.GONE
        if (video_flipper?.visibility == View.VISIBLE) {
            video_flipper?.stopFlip()
        }
    }

    /**
     * Shows match failed page.
     */
    private fun showMatchFailed() {
        // Hides the free-minutes banner and switches the back label to the IM string, which makes
        // onBackClick navigate to IM.
        tv_free_video_match_content?.setGone()
        tv_match_failed.visibility = View.VISIBLE
        tv_matching.visibility = View.GONE
        btn_video_quick_match_back.text = getString(R.string.text_video_quick_match_im)
        stopBackgroundAnimations()
        imv_failed_bg.visibility = View.VISIBLE
        // Gender 0 selects one failed-background drawable; any other value, including a null user
        // or service, selects the other.
        if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 0) {
            imv_failed_bg.setImageResource(R.drawable.home_video_quick_match_failed_male)
        } else {
            imv_failed_bg.setImageResource(R.drawable.home_video_quick_match_failed_female)
        }
        Axis.getService(IWellato::class.java)?.sendEvent(
            "57017",
            "0001"
        )
    }

    /**
     * Jumps to IM tab.
     */
    private fun jumpToImPage() {
        Logger2.info(tags, "jump2IMPage")
        Axis.getService(IWellato::class.java)?.sendEvent(
            "514011", "0002", "2"
        )
        // Only navigates; the callers finish this activity afterwards.
        Axis.getService(IHomeService::class.java)?.toHome(
            requireActivity(),
            mainTab = FragmentTab.IM.value,
            subTab = FragmentTab.IM_CHAT.value
        )
    }

    /**
     * Tries to restart matching flow.
     */
    private fun restartMatching() {
        // Order matters: the old dialog is closed and the matching UI restored before the previous
        // job is cancelled and a new one started.
        Logger2.info(tags, "loadMatching")
        dialog?.dismissAllowingStateLoss()
        showMatchingState()
        matchJob?.cancel()
        startMatch()
    }

    /**
     * Shows exit dialog for free minutes.
     */
    private fun showFreeMinutesExitDialog(freeMinutes: Int) {
        var content = ""
        // Callers only pass positive values. For example, 15 gives content "15分钟免费速配券", and the
        // span below colours exactly that part, from its index up to "未使用".
        if (freeMinutes > 0) {
            content += "${freeMinutes}分钟免费速配券"
        }
        String.format("您还有%s未使用!", content).let { freeText ->
            CommonDialog.Builder()
                .layoutId(R.layout.layout_common_dialog2)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .dismissOnBtnClick(true)
                .contentGravity(Gravity.CENTER_HORIZONTAL)
                .title("确定要退出吗？")
                .viewCreated {
                    (it.findViewById<View>(R.id.v_top_view) as? ViewGroup)?.let { parent ->
                        (parent.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin = (-20).dpValue()
                        // Adds an image into the top view, whose bottom margin is set to -20dp
                        // when its parent is a RelativeLayout.
                        val ig = ImageView(context)
                        ig.setImageResource(R.drawable.home_ico_video_match_bag)
                        parent.addView(ig)
                    }
                }
                .contentWithColor(
                    SpannableString(freeText).apply {
                        setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF5757")),
                            freeText.indexOf(content),
                            freeText.indexOf("未使用"),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }, Color.parseColor("#666666")
                )
                .cancelText("退出")
                .confirmWithColor("继续匹配", ContextCompat.getColor(requireActivity(), R.color.white))
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    // Unlike showExitDialog, this exit path finishes the activity without calling
                    // viewModel.cancelMatch.
                    override fun onCancel() {
                        Axis.getService(IWellato::class.java)?.sendEvent("514012", "0002", "1")
                        lifecycleScope.launch {
                            exitAllowed.set(true)
                            requireActivity().finish()
                        }
                    }
                })
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                    }
                }).build().show(requireActivity().supportFragmentManager, "back")
            Axis.getService(IWellato::class.java)
                ?.sendEvent("514012", "0001")
        }
    }

    /**
     * Setup flip text.
     */
    private fun setupFlipText() {
        // Defaults to true, so the server's first carousel text is shown only once per install;
        // the flag is set to false as soon as it is used.
        val old = PreferenceHelper.getInstance().getBooleanOrDefault("videoQuickFlipText", true)
        val resp = matchResult.get()
        if (!TextUtils.isEmpty(resp?.firstCarouselText) && old) {
            val list = ArrayList<String>()
            PreferenceHelper.getInstance().putBoolean("videoQuickFlipText", false)
            list.add(resp?.firstCarouselText!!)
            setFlipTexts(list)
            // After 3 s the single pinned text is replaced by the rotating random list.
            lifecycleScope.launch {
                delay(3000L)
                setFlipTexts(viewModel.randomTextList)
            }
        } else {
            setFlipTexts(viewModel.randomTextList)
        }
    }

    /**
     * Plays animation.
     */
    private fun playAnimation() {
        // Assets load inside this coroutine so stopBackgroundAnimations can cancel them.
        // runCatching keeps playback failures from crashing the screen.
        animationJob = lifecycleScope.launch {
            sv_full_bg?.visibility = View.VISIBLE
            // Gender 0 plays one SVGA without the video flipper. Any other value uses the flipper
            // only while videoConfig.enable is true.
            if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 0) {
                runCatching {
                    SvgaUtil.playSvgaFromRemote(
                        sv_full_bg,
                        "http://assets.example/common/admin/file/1657680937730home_video_quick_match_female.svga"
                    )
                }
            } else {
                runCatching {
                    sv_full_bg?.setVisible()
                    if (viewModel.videoConfig?.enable == true) {
                        video_flipper?.visibility = View.VISIBLE
                        video_flipper?.startFlip()
                        SvgaUtil.playSvgaFromRemote(
                            sv_full_bg,
                            "http://assets.example/common/admin/file/1666058424522heart_bg.svga"
                        )
                    } else {
                        video_flipper?.setGone()
                        SvgaUtil.playSvgaFromRemote(
                            sv_full_bg,
                            "http://assets.example/common/admin/file/1657186439799home_video_quick_match_male.svga"
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows confirm dialog for cancel charge.
     */
    private fun showCancelChargeConfirmDialog() {
        // An A/B flag picks both the label of the right button and whether it goes to IM chat or
        // to the task center.
        val isShowJumpChatConfirm =
            Axis.getService(IABTestService::class.java)?.videoMatchChargeTipChatConfirm().isTrueValue()
        val bottom = if (isShowJumpChatConfirm) {
            AppContext.getString(R.string.quick_match_cancel_charge_confirm_chat)
        } else {
            AppContext.getString(R.string.quick_match_cancel_charge_confirm_tasks)
        }

        CommonDoubleRoundDialog.newInstance(
            AppContext.getString(R.string.quick_match_cancel_charge_confirm_title),
            AppContext.getString(R.string.quick_match_cancel_charge_confirm_content),
            AppContext.getString(R.string.topic_edit_dialog_back_exit),
            bottom
        ).apply {
            // Left button: closes the charge dialog through the fragment's shared field, reports
            // the event, and leaves the screen.
            leftClickListener = {
                if (this@QuickMatchSubFragment.dialog?.isShowing2().isTrueValue()) {
                    this@QuickMatchSubFragment.dialog?.dismissAllowingStateLoss()
                }
                Axis.getService(IWellato::class.java)?.sendEvent("514011", "0002", "1")
                requireActivity().finish()
            }
            // Right button: closes the charge dialog, navigates according to the A/B flag, then
            // finishes this activity.
            rightClickListener = {
                if (this@QuickMatchSubFragment.dialog?.isShowing2().isTrueValue()) {
                    this@QuickMatchSubFragment.dialog?.dismissAllowingStateLoss()
                }
                if (isShowJumpChatConfirm) {
                    jumpToImPage()
                } else {
                    jumpToTaskCenter()
                }
                requireActivity().finish()
            }
        }.show(requireActivity())
        Axis.getService(IWellato::class.java)?.sendEvent("514011", "0001")
    }

    /**
     * Navigate to task center.
     */
    private fun jumpToTaskCenter() {
        Logger2.info(tags, "jump2TaskCenter")
        Axis.getService(IWellato::class.java)?.sendEvent("514011", "0002", "3")
        // If the config or its taskCenterItem is null nothing opens, and the caller still finishes
        // the activity.
        AppConfigV2.get2(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)
            ?.taskCenterItem?.run {
                Logger2.info(tags, "task center item url = $jumpUrl")
                Axis.getService(IWebViewService::class.java)?.openWebView(
                    requireActivity(),
                    jumpUrl
                )
            }
    }
}
