/*
 * Shows a bottom sheet, 80% of the screen tall, that explains intimacy levels in a chat. It has
 * two swipeable pages with tabs and a button whose look follows the partner's status. The host
 * sets intimacyValue and partnerUid before showing it, and onViewCreated wires everything from
 * those values, the lazily loaded remote config and the activity-scoped ChatBusinessViewModel.
 * Button status, the button click and the guide link each run a network call. Where a call runs
 * off the main thread, its result is applied back on the main thread. A successful guide lookup
 * replaces this dialog with IntimateLevelDialog.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.chat.bean.ImIntimateLevelConfig
import com.dorvarex.velsanor.im.ui.widget.IntimateExplainView
import com.dorvarex.velsanor.im.ui.widget.IntimateLevelTipsView
import kotlinx.android.synthetic.main.dialog_heart_chat.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.account.AccountManager
import app.log3.Logger2
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import tv.athena.util.common.ScreenUtils2
import tv.athena.core.axis.Axis

class IntimateLevelExplainDialog : BaseDialog() {
    /**
     * Shown formatted in the title. It is read only in onViewCreated, so it must be set before the
     * view is created.
     */
    var intimacyValue: Long = 0
    /**
     * Partner id for the button request. When it stays 0, clickMissYou returns before showing
     * loading or sending anything.
     */
    var partnerUid: Long = 0
    /**
     * Assigned in onViewCreated from the activity's ViewModel store. The two coroutines read it
     * with ?., so a null value gives a null result rather than a crash.
     */
    var businessViewModel: ChatBusinessViewModel? = null
    /**
     * Read from app config on first access and then kept. When it is null, the button text is
     * null, the guide text stays as laid out and no first-time tip appears.
     */
    private val config by lazy {
        (AppConfigV2.get2(AppConfigKey.IM_INTIMATE_LEVEL_CONFIG, ImIntimateLevelConfig::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unsubscribe in onDestroy so the registration lasts exactly as long as
        // the fragment.
        Sly.subscribe(this)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
    }

    override fun getDialogTag() = "IntimateLevelExplainDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_heart_chat, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // MATCH_PARENT width. The height is 80% of the screen, e.g. 2400 px gives 1920 px.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, computeWindowHeight())
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
        // Must run before queryMissYouStatus, which reads this field from a background coroutine.
        businessViewModel = ViewModelProvider(requireActivity())[ChatBusinessViewModel::class.java]
        queryMissYouStatus()

        rootView.findViewById<TextView>(R.id.tv_miss_tips)?.text = config?.tips_btn
        tv_miss_tips.setNoDoubleClickListener {
            clickMissYou()
        }
        // The first-time tip is shown once per user
        val showTipKey = "show_miss_tips_%s".format(AccountManager.getCurrentUserId().toString())
        // A missing key reads as false, so a new user gets the tip after the 1.5 s delay.
        val hasShowTimeTip = PreferenceHelper.getInstance().getBooleanOrDefault(showTipKey, false)
        if (!hasShowTimeTip) {
            rootView.findViewById<TextView>(R.id.tv_miss_tips)?.postDelayed({
                showFirstTimeTip(showTipKey)
            }, 1500L)
        }

        config?.mission_guide?.let {
            val guideTextSpan = SpannableString(it)
            val index = guideTextSpan.indexOf("点")
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF5757"))
            // Colours from the first 点 to the end of the text. Text without 点 is shown
            // without colour.
            if (index >= 0) guideTextSpan.setSpan(colorSpan, index, guideTextSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            rootView.findViewById<TextView>(R.id.tv_mission_guide)?.text = guideTextSpan
        }

        rootView.findViewById<TextView>(R.id.tv_mission_guide)?.setOnClickListener {
            onGuideClick(it)
        }
        // This local shadows the field. Both come from the same activity ViewModel store, so they
        // resolve to one instance.
        val businessViewModel = ViewModelProviders.of(requireActivity()).get(ChatBusinessViewModel::class.java)
        rootView.findViewById<TextView>(R.id.tv_invite_title).text =
            getString(R.string.im_intimate_dialog_title, CurrencyFormatUtil.formatAmount(intimacyValue))

        val exPlainView = IntimateExplainView(requireActivity())

        val tipsView = IntimateLevelTipsView(requireActivity())

        val explainTab = TabPageAdapter.TabInfo(
            "福利&特权",
            Color.parseColor("#333333"),
            tagUnSelectColor = Color.parseColor("#999999"),
            cls = null,
            args = null,
            tag = "explainTab",
            tagIndicatorResId = R.drawable.im_intimate_level_tab_indicator
        )

        val tipsTab = TabPageAdapter.TabInfo(
            "如何快速升级",
            Color.parseColor("#333333"),
            tagUnSelectColor = Color.parseColor("#999999"),
            cls = null,
            args = null,
            tag = "tipsTab",
            tagIndicatorResId = R.drawable.im_intimate_level_tab_indicator
        )

        val pageViews = arrayListOf<FrameLayout>(exPlainView, tipsView)
        val adapter = ViewPagerRecyclerViewAdapter(pageViews)
        viewPager?.adapter = adapter
        // A limit of 2 covers both pages, so neither page is destroyed when the user swipes away
        // from it.
        viewPager?.offscreenPageLimit = 2
        tabLayout?.bindViewPagerAndTransformer(viewPager, arrayListOf(explainTab, tipsTab), null)
        // Posted so it runs after the tab layout has been attached and laid out.
        tabLayout?.post { resetViewPager() }

        // A null LiveData skips observing, and the explain page then keeps its default content.
        // Each emitted response refills that page.
        businessViewModel.getFlippedChatConfigData()?.observe(
            this,
            Observer<RenleRaPrivilege.GetFlippedChatConfigResp> { resp ->
                exPlainView.setData(resp)
            }
        )

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 sends the first event id and any other page sends the second.
                Axis.getService(IWellato::class.java)?.sendEvent(
                    if (position == 0) "511021" else "511022",
                    "0001"
                )
            }
        })
    }

    private fun resetViewPager() {
        // Moves to page 1 and back, which leaves page 0 selected after passing through the tips
        // page once.
        viewPager?.setCurrentItem(1)
        viewPager?.setCurrentItem(0)
    }

    private fun showFirstTimeTip(key: String) {
        // The popup needs both a context and config text. The seen flag below is written even when
        // either is missing, so the tip is never retried.
        context?.let { ctx ->
            config?.first_time_tips?.let { tips ->
                val window = DailyMissionTipWindow(ctx).apply {
                    setShowContent(tips)
                    setAutoDismissTime(3000)
                    setTextSize(13f)
                }
                // Anchored under the button. With the 3000 ms auto-dismiss, it closes itself about
                // 3 s after it appears.
                window.showAsDropDown(tv_miss_tips, 0, 0)
            }
        }
        PreferenceHelper.getInstance().putBoolean(key, true)
    }

    private fun clickMissYou() {
        Logger2.info("IntimateLevelExplainDialog", "clickMissYou $partnerUid")
        if (partnerUid == 0L) return
        LoadingDialogV2Helper.showLoadingDialog2(requireContext())
        Axis.getService(IWellato::class.java)?.sendEvent("511011", "0001")
        // The callback is posted to the view, so UI work runs on the main thread. It is skipped
        // when the view is already gone.
        ChatRepository.missYouClick(partnerUid) { success, toast ->
            view?.post {
                LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                // The server message is shown on success and on failure.
                ToastWrapUtil.showToast(toast)
                // Success switches the button to the same disabled background and white text that
                // queryMissYouStatus uses for a finished state.
                if (success) {
                    tv_miss_tips?.background =
                        AppContext.getDrawable(R.drawable.im_bg_btn_miss_you_unable)
                    tv_miss_tips?.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        }
    }

    private fun queryMissYouStatus() {
        // Fetches on the IO dispatcher and switches to Main for the view updates. lifecycleScope
        // cancels the job if the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val response = businessViewModel?.queryIntimateCorner()
            withContext(Dispatchers.Main) {
                // A null response, missYou or finish reads as false and keeps the enabled style.
                // Only an explicit true disables it.
                val unUse = response?.missYou?.finish ?: false
                tv_miss_tips?.background =
                    AppContext.getDrawable(if (unUse) R.drawable.im_bg_btn_miss_you_unable else R.drawable.im_bg_btn_miss_you_enable)
                tv_miss_tips?.setTextColor(
                    Color.parseColor(
                        if (unUse) "#FFFFFF" else "#FF5757"
                    )
                )
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onGuideClick(view: View) {
        Logger2.info("IntimateLevelExplainDialog", "showIntimacyLevelDialog")
        showIntimacyLevelDialog()
    }

    private fun computeWindowHeight(): Int {
        val percent = 0.8F
        val height = ScreenUtils2.getScreenHeight() * percent
        // A screen height of 0 gives 0 × 0.8 = 0, which falls back to full height instead of a
        // zero-height window.
        if (height <= 0f) {
            return WindowManager.LayoutParams.MATCH_PARENT
        }
        // Truncates the fraction, e.g. 2399 × 0.8 = 1919.2 becomes 1919.
        return height.toInt()
    }

    private fun showIntimacyLevelDialog() {
        Logger2.info("IntimateLevelExplainDialog", "showIntimacyLevelDialog")
        // The loading dialog is dismissed on the Main step below whatever the result, so it does
        // not stay on screen after the query returns.
        LoadingDialogV2Helper.showLoadingDialog2(context)
        lifecycleScope.launch(Dispatchers.IO) {
            val data = businessViewModel?.queryIntimateLevelData()
            Logger2.info(
                "IntimateLevelExplainDialog",
                "showIntimacyLevelDialog %s".format(data?.resp1 != null)
            )
            withContext(Dispatchers.Main) {
                LoadingDialogV2Helper.dismissLoadingDialog2(context)
                // Both data and resp1 are required. Otherwise this dialog stays open and shows no
                // message.
                if (data != null && data.resp1 != null) {
                    IntimateLevelDialog().setIntimateCorner(data).show(requireActivity())
                    // Dismissed after the next dialog is shown, so the activity shows one of the
                    // two at a time.
                    dismiss()
                }
            }
        }
    }
}
