/*
 * Hosts the home screen's bottom entries: a sign entrance loaded from an icon URL, a newbie
 * red-pack entry that switches between task and withdraw modes, an exclusive-recommend animation,
 * and a match button that receives the host's lifecycle calls. Attaching to the window wires click
 * listeners and subscribes to Sly events. Detaching unsubscribes, cancels the recommend animation
 * job and drops the click callback, so setOnClickAction must be called again after a reattach.
 * Mission, withdraw and recommend updates each resize the container to 110dp or 200dp, depending
 * on which of the red-pack and recommend entries are visible.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.dialogs.NewbieTaskDialog
import com.dorvarex.velsanor.home.exclusiverecommend.ExclusiveRecommendActivity
import com.dorvarex.velsanor.home.quick.view.HomeMatchBtnView
import com.dorvarex.velsanor.home.utils.HomeStatReporter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.event.SlyEventMarker
import app.log3.Logger2
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.core.axis.Axis
import java.net.URL
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * @Description 首页底部入口的容器
 */
class HomeBottomEntriesContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    companion object {
        val TAG = "HomeBottomEntriesContainer"

        /**
         * Callback picked by the red-pack entry's current mode: task mode calls
         * onNewbieRedpackClick and withdraw mode calls onNewbieWithdrawClick.
         */
        interface OnClickAction {
            fun onNewbieRedpackClick()
            fun onNewbieWithdrawClick()
        }
    }

    /**
     * The layout is inflated with attachToRoot true, so every later findViewById looks up a child
     * of that layout; children are stacked vertically and pinned to the bottom centre.
     */
    init {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.home_bottom_entries_container_layout, this, true)
    }

    /**
     * Shows the sign entrance only when entranceInfo has a non-empty iconUrl and hides it
     * otherwise. A URL ending in svga is decoded asynchronously and played, and any other URL is
     * loaded as a 108dp image. Clicking opens entranceInfo.skipUrl through the URI service and
     * reports a stat event.
     */
    fun initSignView(entranceInfo: VelsanorUser.EntranceInfo?) {
        val entranceView = findViewById<RelativeLayout>(R.id.rl_svga_entrance)
        entranceView?.apply {
            if (entranceInfo != null && !TextUtils.isEmpty(entranceInfo.iconUrl)) {
                if (entranceInfo.iconUrl.endsWith("svga")) {
                    // Building the URL and starting the parser can throw; any failure is logged
                    // instead of propagating to the caller.
                    TryCatchUtils.tryCatch({
                        val parser = SVGAParser(this@HomeBottomEntriesContainer.context)
                        parser.decodeFromURL(URL(entranceInfo.iconUrl), object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                val view = this@HomeBottomEntriesContainer
                                // Decoding finishes later, so the result is applied only if the
                                // container is still visible at that point and is dropped
                                // otherwise.
                                view.takeIf { view.isVisible() }?.apply {
                                    findViewById<RelativeLayout>(R.id.rl_svga_entrance)?.findViewById<SVGAImageView>(R.id.svga_entrance)?.apply {
                                        setVideoItem(videoItem)
                                    }
                                    findViewById<RelativeLayout>(R.id.rl_svga_entrance)?.findViewById<SVGAImageView>(R.id.svga_entrance)?.apply {
                                        startAnimation()
                                    }
                                    // Without the red-pack entry the container is set to 200dp to
                                    // fit the animated entrance.
                                    if (!findViewById<FrameLayout>(R.id.home_newbie_redpack_container).isVisible()) {
                                        val lp = layoutParams
                                        lp.height = ScreenUtils2.dipToPx(200)
                                        layoutParams = lp
                                    }
                                }

                            }

                            override fun onError() {
                                Logger2.errorFormat(TAG, "parse svga onError", entranceInfo.iconUrl)
                            }
                        })
                    }, {
                        Logger2.errorFormatWithThrowable(TAG, "parse svga error", it)
                    })
                } else {
                    GlideUtilsKt.loadRoundedImage(
                        findViewById<RelativeLayout>(R.id.rl_svga_entrance)?.findViewById<SVGAImageView>(R.id.svga_entrance),
                        entranceInfo.iconUrl, 108.dp, 108.dp, 0
                    )
                }
                this.setOnClickListener {
                    Axis.getService(IUriService::class.java)?.handlerUri(entranceInfo.skipUrl)
                    HomeStatReporter.reportEvent20112()
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

    }

    /**
     * initViews runs on every attach and re-registers the click listeners; the Sly subscription
     * pairs with the unsubscribe in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initViews()
        Sly.subscribe(this)
    }

    /**
     * Cancelling the job stops a pending recommend decode from touching views after detach.
     * Clearing mOnClickAction means red-pack clicks do nothing until setOnClickAction is called
     * again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.info(TAG, "onDetachedFromWindow")
        this.findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder).viewDestroy()
        Sly.unsubscribe(this)
        recommendSvgaJob?.cancel()
        recommendSvgaJob = null
        mOnClickAction = null
    }

    /**
     * onPause and onResume only pass the host lifecycle on to the match button; the container
     * keeps no paused state of its own.
     */
    fun onPause() {
        Logger2.info(TAG, "onPause")
        this.findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder).onPause()
    }

    fun onResume() {
        Logger2.info(TAG, "onResume")
        this.findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder).onResume()
    }

    /**
     * Shows the bottom ad area again and re-evaluates the recommend entrance, which reverses
     * selectShortVideoTab.
     */
    fun onTabSelect() {
        Logger2.info(TAG, "onTabSelect")
        this.findViewById<ConstraintLayout>(R.id.rl_bottom_ad).setVisible()
        tryShowRecommendEntrance()
    }

    /**
     * Hides the red-pack entry when missionData is empty or every task is finished; otherwise it
     * shows the total reward and reports a show event. The height then depends on the recommend
     * entry. With the red-pack hidden it is 200dp if recommend is visible and 110dp if not; with
     * the red-pack shown it is 110dp if recommend is visible and 200dp if not. mTotalRewardText is
     * stored even when the entry is hidden.
     */
    @MainThread
    fun refreshNewbieMissionData(totalRewardText: String, missionData: List<NewbieTaskDialog.Companion.TaskListInfo>) {
        Logger2.info(TAG, "refreshNewbieMissionData totalRewardText $totalRewardText, missionData size ${missionData.size}")
        mTotalRewardText = totalRewardText
        // Example: three tasks that are all finished filter down to an empty list, so the entry is
        // hidden.
        if (missionData.isEmpty() || missionData.filter { item -> !item.isFinished }.toList().isEmpty()) {
            findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setGone()
            val lp = layoutParams
            if (isExclusiveRecommendVisible()) {
                lp.height = ScreenUtils2.dipToPx(200)
            } else {
                lp.height = ScreenUtils2.dipToPx(110)
            }
            layoutParams = lp
        } else {
            findViewById<TextView>(R.id.home_newbie_redpack_reward).textSize = 13f
            findViewById<TextView>(R.id.home_newbie_redpack_reward).text = totalRewardText
            findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setVisible()
            val lp = layoutParams
            if (isExclusiveRecommendVisible()) {
                lp.height = ScreenUtils2.dipToPx(110)
            } else {
                lp.height = ScreenUtils2.dipToPx(200)
            }
            layoutParams = lp
            reportRedpackShow()
        }
    }

    /**
     * Hides the recommend animation, stops it, and hides the ad area; onTabSelect reverses this.
     */
    fun selectShortVideoTab() {
        Logger2.info(TAG, "selectShortVideoTab")
        findViewById<SVGAImageView>(R.id.iv_exs_recommend_entrance).setGone()
        findViewById<SVGAImageView>(R.id.iv_exs_recommend_entrance).stopAnimation()
        this.findViewById<ConstraintLayout>(R.id.rl_bottom_ad).setGone()
    }

    /**
     * Makes sure the withdraw-title event is sent at most once per container instance.
     */
    private var hasReport = false

    private val RED_PACK_ENTRY_TYPE_TASK = 1
    private val RED_PACK_ENTRY_TYPE_WITHDRAW = 2
    /**
     * Current red-pack mode; the click listener set in initViews reads it to choose the callback.
     */
    private var redpackEntryType = RED_PACK_ENTRY_TYPE_TASK

    private var mWithdrawDiffTitle = ""
    private var mTotalRewardText = ""
    /**
     * A null or empty title switches back to task mode, clears the text, restores the task
     * background and hides the entry. A non-empty title switches to withdraw mode and shows the
     * entry with smaller 10sp text and the withdraw background.
     */
    fun setWithdrawEntryTitle(diffTitle: String?) {
        if (TextUtils.isEmpty(diffTitle)) {
            redpackEntryType = RED_PACK_ENTRY_TYPE_TASK
            findViewById<TextView>(R.id.home_newbie_redpack_reward)?.text = ""
            findViewById<TextView>(R.id.home_newbie_redpack_reward)?.background = AppContext.getDrawable(R.drawable.home_newbie_redpack_text_bg)
            findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setGone()
            return
        } else if (!hasReport && !diffTitle!!.contains("做任务")) {
            hasReport = true
            Axis.getService(IWellato::class.java)?.sendEvent("516011", "0001")
        }
        // 把文案里的字面量 \n 换成真正的换行
        mWithdrawDiffTitle = diffTitle!!.replace("\\n", "\n")
        redpackEntryType = RED_PACK_ENTRY_TYPE_WITHDRAW
        findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setVisible()
        findViewById<TextView>(R.id.home_newbie_redpack_reward).textSize = 10f
        findViewById<TextView>(R.id.home_newbie_redpack_reward).text =mWithdrawDiffTitle
        findViewById<TextView>(R.id.home_newbie_redpack_reward).background = AppContext.getDrawable(R.drawable.home_newbie_withdraw_redpack_text_bg)
    }

    /**
     * When the recommend entry should show, any earlier job is cancelled so only one decode runs,
     * and the animation is then decoded and played on the main thread. startAnimation is also
     * called at once, before decoding finishes. The height is 110dp if the red-pack entry is
     * visible and 200dp otherwise. When the entry is hidden, the animation stops and the height is
     * 200dp.
     */
    fun tryShowRecommendEntrance() {
        if (isExclusiveRecommendVisible()) {
            findViewById<SVGAImageView>(R.id.iv_exs_recommend_entrance).setVisible()
            recommendSvgaJob?.cancel()
            recommendSvgaJob = MainScope().launch {
                val entity = SvgaUtil.decodeSvga("http://assets.example/common/admin/file/1677501016516home_strike_up.svga")
                if (entity != null) {
                    entity.let {
                        SvgaUtil.playSvgaAnimation(findViewById<SVGAImageView>(R.id.iv_exs_recommend_entrance), it)
                    }
                }
            }

            findViewById<SVGAImageView>(R.id.iv_exs_recommend_entrance).startAnimation()
            Axis.getService(IWellato::class.java)?.sendEvent("514013", "0001")
            val lp = layoutParams
            if (findViewById<FrameLayout>(R.id.home_newbie_redpack_container).isVisible()) {
                lp.height = ScreenUtils2.dipToPx(110)
            } else {
                lp.height = ScreenUtils2.dipToPx(200)
            }
            layoutParams = lp
        } else {
            findViewById<SVGAImageView>(R.id.iv_exs_recommend_entrance).setGone()
            findViewById<SVGAImageView>(R.id.iv_exs_recommend_entrance).stopAnimation()
            val lp = layoutParams
            lp.height = ScreenUtils2.dipToPx(200)
            layoutParams = lp
        }
    }

    /**
     * Returns true only when currentIsFemale is true and the config status is 2, or when the
     * status is 1 and currentIsPartner is also true. Example: status 1, female, not a partner
     * gives false. A missing user service counts as false through isTrue.
     */
    fun isExclusiveRecommendVisible(): Boolean {
        var exclusiveRecommendVisible = false
        val isUser = Axis.getService(IUserService::class.java)?.currentIsFemale().isTrue()
        val pendingPartnerStatus = AppConfigV2.getInt(AppConfigKey.EXCLUSIVE_RECOMMEND_VISIBLE_STATUS)
        if (isUser){
            if (pendingPartnerStatus == 2) {
                exclusiveRecommendVisible = true
            } else if (pendingPartnerStatus == 1) {
                if (Axis.getService(IUserService::class.java)?.currentIsPartner().isTrue()) {
                    exclusiveRecommendVisible = true
                }
            }
        }
        return exclusiveRecommendVisible
    }

    fun initViews() {
        // The mode is read at click time, so a change made by setWithdrawEntryTitle after attach
        // takes effect without re-registering the listener.
        findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setClickListener {
            if (redpackEntryType == RED_PACK_ENTRY_TYPE_TASK) {
                mOnClickAction?.onNewbieRedpackClick()
            } else if (redpackEntryType == RED_PACK_ENTRY_TYPE_WITHDRAW) {
                mOnClickAction?.onNewbieWithdrawClick()
            }
            reportRedpackClick()
        }
        findViewById<SVGAImageView>(R.id.iv_exs_recommend_entrance).setOnClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("514013", "0002")
            ExclusiveRecommendActivity.start(it.context)
        }
    }

    /**
     * Holds the running recommend decode so that a new call or a detach can cancel it.
     */
    private var recommendSvgaJob: Job? = null

    private var mOnClickAction : OnClickAction? = null

    /**
     * Sends the click event with gender code 1 when gender is 1 and code 2 for any other value.
     * Nothing is sent if the user service or the user info is null.
     */
    fun reportRedpackClick() {
        val userService = Axis.getService(IUserService::class.java)
        userService?.getCurrentUserInfo()?.let { info ->
            Axis.getService(IWellato::class.java)?.sendEvent("515007", "0004", if (info.gender == 1) "1" else "2")
        }
    }

    /**
     * Uses the same gender mapping as reportRedpackClick, for the show event.
     */
    fun reportRedpackShow() {
        val userService = Axis.getService(IUserService::class.java)
        userService?.getCurrentUserInfo()?.let { info ->
            Axis.getService(IWellato::class.java)?.sendEvent("515007","0003", if (info.gender == 1) "1" else "2")
        }
    }

    /**
     * Called by the Sly binder for each SlyEventMarker while the container is subscribed; it
     * refreshes the match button.
     */
    @MessageBinding
    fun homeRefresh(event: SlyEventMarker) {
        findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder).viewRefresh()

    }

    fun setOnClickAction(l: OnClickAction) {
        mOnClickAction = l
    }

    /**
     * The lookup uses ?., so nothing happens if the match button is absent.
     */
    fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String) {
        findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder)?.setUserVisibleHint(isVisibleToUser, tag)
    }
}
