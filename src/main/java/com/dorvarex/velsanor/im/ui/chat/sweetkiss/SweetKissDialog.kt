/*
 * Runs a bottom-sheet "kiss" activity between the current user and one chat peer. It loads the
 * activity state for the peer, shows both users' avatars, score bars and level, and lets the user
 * send a prop. The caller sets the peer with bindTargetUid before showing the dialog;
 * onViewCreated wires the views and calls loadData, which fills the views and the gift list. A
 * prop click passes real-identity verification, then goes to the male or female send path
 * depending on the user's own gender. Server pushes arrive through the Sly subscription in
 * onServiceUnicastEvent and update scores, level and the lottery animation, sharing isMale,
 * targetUid and the last shown scores with loadData.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.GiftFlyUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.setHeightValue
import com.dorvarex.velsanor.framework.util.setMarginEnd
import com.dorvarex.velsanor.framework.util.setMarginStart
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.SweetKissInfo
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.util.span.RichTextTipBuilder
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.service.request.RpcResult
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import message.ServiceUnicastEvent
import app.log3.Logger2
import app.model2.StatsMessage
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.account.AccountManager

/**
 * 甜蜜亲亲弹窗
 */
class SweetKissDialog : BaseDialog() {

    /**
     * Last successful getKissInfo response. updateProgress reads its SVGA set to choose the normal
     * or final avatar animation, so before the first load a score update leaves the avatar
     * animations untouched.
     */
    private var kissInfo: RenleRaMission.GetKissInfoV1Resp? = null

    private var giftAdapter: KissGiftAdapter? = null

    /**
     * True when the current user's gender value is 1, and false when the user service or user info
     * is missing. It picks the user's side, the adapter's kissHer mode and the prop send path.
     */
    private var isMale = false

    /**
     * Set by bindTargetUid and 0 until then. It is the peer for getKissInfo, system messages and
     * prop sends, and it tells the peer's score pushes apart from the user's own.
     */
    private var targetUid: Long = 0

    private var viewModel: ChatBusinessViewModel? = null

    /**
     * Last male score shown, with -1 meaning nothing shown yet, so the first updateProgress call
     * never shows a "+n" tip.
     */
    private var maleScore = -1

    /**
     * Same as maleScore for the female side.
     */
    private var femaleScore = -1

    /**
     * Unlock intimacy of the first locked prop that is still above the current intimacy; loadData
     * sets it. Only positive values enable the reload in onIntimacyChanged. For example, with a
     * threshold of 500, an intimacy update to 501 reloads the data.
     */
    private var intimacyThreshold = -1

    /**
     * Kept only while a verification is pending; it is cleared in the verification callback and in
     * onDestroy.
     */
    private var realIdentifyVerify: IRealIdentifySwitchVerify? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with Sly so onServiceUnicastEvent receives pushes. The unsubscribe in
        // onDestroy is its pair.
        Sly.subscribe(this)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
        realIdentifyVerify = null
    }

    /**
     * Dispatches server pushes by serverName and funcName and ignores all others. Any exception is
     * caught and logged, including parse errors and requireView failing when the view is gone.
     */
    @MessageBinding
    fun onServiceUnicastEvent(event: ServiceUnicastEvent) {
        try {
            when {

                event.serverName == "renleRaMission" && event.funcName == "kissLotteryUnicast" -> {
                    val kissLotteryUnicast = RenleRaMission.KissLotteryUnicast.parseFrom(event.message)
                    handleLotteryUnicast(kissLotteryUnicast)
                }

                event.serverName == "renleRaMission" && event.funcName == "kissScoreUpdateUnicast" -> {
                    val kissScoreUpdateUnicast = RenleRaMission.KissScoreUpdateUnicast.parseFrom(event.message)
                    if (null != kissScoreUpdateUnicast) {
                        Logger2.info("SweetKissDialog", "kissScoreUpdateUnicast $kissScoreUpdateUnicast")
                        // A push sent by targetUid belongs to the peer, whose side is the opposite
                        // of isMale; any other sender counts as the user. For example, a male user
                        // receiving the peer's push updates the female bar.
                        if (kissScoreUpdateUnicast.sendUid == targetUid) {
                            // 对方的进度更新
                            updateProgress(!isMale, kissScoreUpdateUnicast.score.toInt())
                        } else {
                            // 自己的进度更新
                            updateProgress(isMale, kissScoreUpdateUnicast.score.toInt())
                        }
                        ToastWrapUtil.showToast(kissScoreUpdateUnicast.toast)
                    }
                }

                event.serverName == "renleRaMission" && event.funcName == "kissLevelUpgradeUnicast" -> {
                    val kissLevelUpgradeUnicast = RenleRaMission.KissLevelUpgradeUnicast.parseFrom(event.message)
                    if (null != kissLevelUpgradeUnicast) {
                        Logger2.info("SweetKissDialog", "kissLevelUpgradeUnicast $kissLevelUpgradeUnicast")
                        GlideUtilsKt.loadImageWithListener(requireView().findViewById<ImageView>(R.id.iv_level), kissLevelUpgradeUnicast.levelIcon)
                        showLevelTips(kissLevelUpgradeUnicast.nextLevelToast)
                        // Only the client of the user who triggered the upgrade posts the level-up
                        // system message into the chat with targetUid.
                        if (kissLevelUpgradeUnicast.sendUid == AccountManager.getCurrentUserId()) {
                            val msg = Msg(targetUid).apply {
                                systemMsgInfo = SystemMsgInfo(
                                    content = RichTextTipBuilder.buildIntimacyLevelUpText(kissLevelUpgradeUnicast.curLevelContent)
                                )
                            }
                            IMDataRepository.sendMsg(msg, true)
                        }
                    }
                }

                else -> {

                }
            }
        } catch (e: Exception) {
            Logger2.error("SweetKissDialog", "onServiceUnicastEvent error ${e.message}")
        }
    }

    override fun getDialogTag(): String = "SweetKissDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_sweet_kiss, container, false)

    override fun onStart() {
        super.onStart()
        // Full screen width, with height wrapping the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so userIntimacy is the same LiveData instance the activity's
        // other users of this ViewModel see.
        viewModel = ViewModelProvider(requireActivity()).get(ChatBusinessViewModel::class.java)
        requireView().findViewById<SVGAImageView>(R.id.svga_male).loops = -1
        requireView().findViewById<SVGAImageView>(R.id.svga_female).loops = -1
        requireView().findViewById<SVGAImageView>(R.id.svga_heart).loops = -1
        requireView().findViewById<SVGAImageView>(R.id.svga_kiss_small).loops = -1
        isMale = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1
        // 播放爱心动画
        SvgaUtil.playSvgaFromRemote(requireView().findViewById<SVGAImageView>(R.id.svga_heart), "http://cdn.example/common/爱心.svga")
        // 播放亲亲小图标动画
        SvgaUtil.playSvgaFromRemote(requireView().findViewById<SVGAImageView>(R.id.svga_kiss_small), "http://cdn.example/common/亲亲.svga")
        // kissHer tells the adapter which side the user plays.
        giftAdapter = KissGiftAdapter(requireContext()).apply { kissHer = isMale }
        requireView().findViewById<RecyclerView>(R.id.rv_gift).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = giftAdapter
        }
        requireView().findViewById<TextView>(R.id.tv_rule).setOnClickListener {
            showRuleDialog()
        }
        requireView().findViewById<TextView>(R.id.tv_records).setOnClickListener {
            showRecordsDialog()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_awards).setOnClickListener {
            showAwardsDialog()
        }
        // Tapping the root outside the content dismisses the dialog.
        requireView().findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener { dismissOnClick() }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismissDialog() }
        // 拦截内容区域的点击，避免触发外层的关闭
        requireView().findViewById<RelativeLayout>(R.id.rl_content).setOnClickListener { ignoreClick(it) }
        loadData()
        // Tracking event whose last argument encodes the user's side as "1" or "0".
        Axis.getService(IWellato::class.java)?.sendEvent("20701", "0040", if (isMale) "1" else "0")
        // 监听亲密度数值变化
        viewModel?.userIntimacy?.observe(this) { onIntimacyChanged(it) }
    }

    /**
     * Reloads only when a positive threshold exists and the new intimacy exceeds it; a null notice
     * counts as 0. loadData then recomputes the threshold from the refreshed prop list.
     */
    private fun onIntimacyChanged(intimacy: VelsanorNotice.UserIntimacy?) {
        if (intimacyThreshold > 0 && (intimacy?.intimacy ?: 0L) > intimacyThreshold) {
            loadData()
        }
    }

    private fun dismissDialog() {
        // Allows state loss, so dismissing after the activity has saved its state does not throw.
        dismissAllowingStateLoss()
    }

    private fun dismissOnClick() {
        dismissAllowingStateLoss()
    }

    private fun ignoreClick(view: View) {

    }

    private fun showRuleDialog() {
        SweetKissRuleDialog().show(this)
    }

    private fun showRecordsDialog() {
        // Passes the user's side and the peer to the records dialog.
        SweetKissRecordDialog().configure(isMale, targetUid).show(this)
    }

    private fun showAwardsDialog() {
        SweetKissAwardDialog().show(this)
    }

    /**
     * Fetches kiss info for targetUid in lifecycleScope, starting once the dialog is at least
     * CREATED. A failure or a null value leaves the views as they are. On success it fills the
     * header, level, bars and avatars, sets the intimacy threshold, then fills and wires the gift
     * list.
     */
    private fun loadData() {
        lifecycleScope.launchWhenCreated {
            val result = ChatRepository.getKissInfo(targetUid)
            if (result is RpcResult.Success) {
                Logger2.info("SweetKissDialog", "getKissInfo Success value= ${result.value}")
                // 切换到主线程来处理UI
                withContext(Dispatchers.Main) {
                    val value = result.value
                    if (value != null) {
                        kissInfo = value
                        value.kissSvgaInfo?.apply {
                            // 默认播放双方的初始SVGA
                            SvgaUtil.playSvgaFromRemote(requireView().findViewById<SVGAImageView>(R.id.svga_male), maleNormalSvga)
                            SvgaUtil.playSvgaFromRemote(requireView().findViewById<SVGAImageView>(R.id.svga_female), femaleNormalSvga)
                        }
                        // 顶部展示信息
                        GlideUtilsKt.loadImageWithListener(requireView().findViewById<ImageView>(R.id.iv_award), value.topToastInfo?.icon)
                        requireView().findViewById<TextView>(R.id.tv_award_tips).text = value.topToastInfo?.topToast
                        GlideUtilsKt.loadImageWithListener(requireView().findViewById<ImageView>(R.id.iv_level), value.levelIcon)
                        showLevelTips(value.nextLevelToast)
                        // The bar maximums must be set before the updateProgress calls below,
                        // because those calls divide by max and print it in the score label.
                        requireView().findViewById<ProgressBar>(R.id.pb_male).max = value.maleKissScoreCondition.toInt()
                        requireView().findViewById<ProgressBar>(R.id.pb_female).max = value.femaleKissScoreCondition.toInt()
                        value.maleUserInfo?.apply {
                            GlideUtilsKt.loadHeadImage(requireView().findViewById<CircleImageView>(R.id.civ_male), avatarUrl)
                            requireView().findViewById<TextView>(R.id.tv_nickname_male).text = nickName
                            updateProgress(true, curScore.toInt())
                        }
                        value.femaleUserInfo?.apply {
                            GlideUtilsKt.loadHeadImage(requireView().findViewById<CircleImageView>(R.id.civ_female), avatarUrl)
                            requireView().findViewById<TextView>(R.id.tv_nickname_female).text = nickName
                            updateProgress(false, curScore.toInt())
                        }
                        // 记录第一个尚未解锁的礼物所需的亲密度
                        value.propList?.firstOrNull {
                            // Compares against the shared ViewModel intimacy, with a missing value
                            // counting as 0. For example, locked props at 300 and 800 with
                            // intimacy 400 give a threshold of 800.
                            it.isLock == 1 && it.unLockIntimacy > (viewModel?.userIntimacy?.value?.intimacy ?: 0L)
                        }?.let {
                            intimacyThreshold = it.unLockIntimacy
                        }
                        // 礼物列表刷新
                        giftAdapter?.setItems(value.propList.toList())
                        giftAdapter?.setOnItemClickListener { view, itemData ->
                            if (!isNetworkConnected()) {
                                ToastWrapUtil.showToastResId(R.string.network_error)
                                return@setOnItemClickListener
                            }
                            if (itemData is RenleRaMission.KissPropInfo) {
                                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0041", if (isMale) "1" else "0")
                                val service = Axis.getService(IBizSwitchService::class.java)
                                // 实名认证
                                realIdentifyVerify = service?.createRealIdentifySwitchVerify()
                                realIdentifyVerify?.let { verify ->
                                    verify.setVerifyCompleteCallback {
                                        // Released before acting, so onDestroy and later clicks
                                        // never see a finished verifier.
                                        realIdentifyVerify = null
                                        if (!it) {
                                            // 未通过实名认证，中断送礼逻辑
                                            Logger2.info("SweetKissDialog", "setVerifyCompleteCallback false")
                                            return@setVerifyCompleteCallback
                                        }
                                        when (isMale) {
                                            // Males send through the gift service to the female
                                            // user from this response; females use the kiss prop
                                            // RPC.
                                            true -> maleSendSweetKissGift(view, itemData, value.femaleUserInfo)
                                            false -> femaleSendSweetKissGift(view, itemData)
                                        }
                                    }
                                    // Starts verification; the callback above runs when it
                                    // completes.
                                    verify.registerRealIdentifySwitchVerify(6)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null, after a toast, when both genders are known and equal; the caller must not show
     * the dialog then. targetUid is stored even in that case. If the peer's gender is unknown, the
     * call proceeds.
     */
    fun bindTargetUid(targetUid: Long): SweetKissDialog? {
        this.targetUid = targetUid
        val userService = Axis.getService(IUserService::class.java)
        // 对方的性别
        val unsw = userService?.getUserInfo(targetUid)?.gender
        // 自己的性别
        val isw = userService?.getCurrentUserInfo()?.gender
        if (null != unsw && unsw == isw) {
            ToastWrapUtil.showToast("需要对方是异性才能玩哦！")
            return null
        }
        return this
    }

    private fun showLevelTips(text: String) {
        // Renders the server text as rich text into the level tips view.
        Axis.getService(IRichTextService::class.java)?.showRichText(requireContext(), requireView().findViewById<TextView>(R.id.tv_level_tips), text)
    }

    /**
     * Updates one side's bar, score label, "+n" tip, avatar position and animation, then decides
     * whether to hide both nicknames. The avatar moves by a fraction clamped to 1 of half the
     * screen width minus 81dp, plus 15dp.
     */
    private fun updateProgress(isMale: Boolean, progress: Int) {
        // 头像可移动的最大距离
        val needSubWidth = ScreenUtils2.getScreenWidth() / 2 - ScreenUtils2.dipToPx(81)
        val maxValue = requireView().findViewById<ProgressBar>(if (isMale) R.id.pb_male else R.id.pb_female).max
        // For example, with a 1080px screen and 81dp = 243px, the range is 297px; a progress of 50
        // of 100 gives a margin of 148.5px plus 15dp.
        val fraction = if (progress / (maxValue * 1F) > 1) 1F else progress / (maxValue * 1F)
        if (isMale) {
            // The tip shows only when a score was shown before and the new one is higher. For
            // example, 30 then 45 shows "+15" for 2 seconds, while a first value or a drop shows
            // nothing.
            if (maleScore in 0 until progress) {
                requireView().findViewById<TextView>(R.id.tv_progress_add_male).apply {
                    visibility = View.VISIBLE
                    text = "+${progress - maleScore}"
                    // The hide runs after 2000 ms, and hideMaleAddTip checks isAdded because the
                    // dialog may be gone by then.
                    postDelayed({ hideMaleAddTip() }, 2000)
                }
            }
            // 男生进度条
            maleScore = progress
            requireView().findViewById<ProgressBar>(R.id.pb_male).progress = maleScore
            requireView().findViewById<TextView>(R.id.tv_progress_male).apply {
                text = "${maleScore}/${requireView().findViewById<ProgressBar>(R.id.pb_male).max}"
                // The label is dimmed while the score is 0.
                setTextColor(Color.parseColor(if (maleScore > 0) "#632832" else "#C8ADAD"))
            }
            // 设置男生滑动位置
            requireView().findViewById<RelativeLayout>(R.id.rl_male).setMarginStart(fraction * needSubWidth + ScreenUtils2.dipToPx(15))
            // 进度百分比更新 男生的svga变化处理
            kissInfo?.kissSvgaInfo?.apply {
                // 达到满分时播放终极状态的svga
                SvgaUtil.playSvgaFromRemote(
                    requireView().findViewById<SVGAImageView>(R.id.svga_male),
                    if (progress >= requireView().findViewById<ProgressBar>(R.id.pb_male).max) {
                        maleFinalSvga
                    } else {
                        maleNormalSvga
                    }
                )
            }
        } else {
            // 女生进度条更新
            if (femaleScore in 0 until progress) {
                // 出现增加分值的提示
                requireView().findViewById<TextView>(R.id.tv_progress_add_female).apply {
                    visibility = View.VISIBLE
                    text = "+${progress - femaleScore}"
                    postDelayed({ hideFemaleAddTip() }, 2000)
                }
            }
            // 女生进度条
            femaleScore = progress
            requireView().findViewById<ProgressBar>(R.id.pb_female).progress = femaleScore
            requireView().findViewById<TextView>(R.id.tv_progress_female).apply {
                text = "${femaleScore}/${requireView().findViewById<ProgressBar>(R.id.pb_female).max}"
                setTextColor(Color.parseColor(if (femaleScore > 0) "#632832" else "#C8ADAD"))
            }
            // 设置女生滑动位置
            requireView().findViewById<RelativeLayout>(R.id.rl_female).setMarginEnd(fraction * needSubWidth + ScreenUtils2.dipToPx(15))
            // 进度百分比更新 女生的svga变化处理
            kissInfo?.kissSvgaInfo?.apply {
                // 达到满分时播放终极状态的svga
                SvgaUtil.playSvgaFromRemote(
                    requireView().findViewById<SVGAImageView>(R.id.svga_female),
                    if (progress >= requireView().findViewById<ProgressBar>(R.id.pb_female).max) {
                        femaleFinalSvga
                    } else {
                        femaleNormalSvga
                    }
                )
            }
        }
        // 双方进度都过半且相差不超过60时隐藏双方昵称
        if (requireView().findViewById<ProgressBar>(R.id.pb_male).progress > requireView().findViewById<ProgressBar>(R.id.pb_male).max / 2
            && requireView().findViewById<ProgressBar>(R.id.pb_female).progress > requireView().findViewById<ProgressBar>(R.id.pb_female).max / 2
        ) {
            // 计算双方进度差(进度超出最大值时按最大值计算)
            val gap = (if (requireView().findViewById<ProgressBar>(R.id.pb_male).progress > requireView().findViewById<ProgressBar>(R.id.pb_male).max)
                requireView().findViewById<ProgressBar>(R.id.pb_male).max else requireView().findViewById<ProgressBar>(R.id.pb_male).progress) - if (
                requireView().findViewById<ProgressBar>(R.id.pb_female).progress > requireView().findViewById<ProgressBar>(R.id.pb_female).max) requireView().findViewById<ProgressBar>(
                    R.id.pb_female
                ).max else requireView().findViewById<ProgressBar>(R.id.pb_female).progress
            if (gap in -60..60) {
                requireView().findViewById<TextView>(R.id.tv_nickname_male).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_nickname_female).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_nickname_male).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_nickname_female).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_nickname_male).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_nickname_female).visibility = View.VISIBLE
        }
    }

    private fun hideMaleAddTip() {
        // Guards the delayed post, which can fire after the dialog is removed, when requireView
        // would throw.
        if (!isAdded) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_progress_add_male).visibility = View.GONE
    }

    private fun hideFemaleAddTip() {
        if (!isAdded) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_progress_add_female).visibility = View.GONE
    }

    /**
     * Updates the level tips and posts a count message if the user triggered the lottery. It then
     * plays the lottery animation once. The result dialog and the score update from the push's
     * maleScore and femaleScore wait until the animation reports its end.
     */
    private fun handleLotteryUnicast(kissLotteryUnicast: RenleRaMission.KissLotteryUnicast) {
        Logger2.info("SweetKissDialog", "kissLotteryUnicast $kissLotteryUnicast")
        showLevelTips(kissLotteryUnicast.nextLevelToast)
        // 由自己触发时发送一条系统消息
        if (kissLotteryUnicast.sendUid == AccountManager.getCurrentUserId()) {
            val msg = Msg(targetUid).apply {
                systemMsgInfo = SystemMsgInfo(
                    content = RichTextTipBuilder.buildKissCountText(kissLotteryUnicast.curLotteryTime)
                )
            }
            IMDataRepository.sendMsg(msg, true)
        }
        // 播放抽奖动画
        requireView().findViewById<SVGAImageView>(R.id.svga_kiss).loops = 1
        SvgaUtil.playSvgaFromRemote(
            requireView().findViewById<SVGAImageView>(R.id.svga_kiss),
            kissLotteryUnicast.lotterySvga, { atEnd ->
                if (!isAdded) {
                    return@playSvgaFromRemote
                }
                // 状态为2时表示播放结束
                if (atEnd == 2) {
                    // 播放结束，展示抽奖结果
                    val topToast = kissLotteryUnicast.topToast
                    val giftList = kissLotteryUnicast.giftList
                    SweetKissResultDialog().configure(
                        isMale, topToast, giftList.toList()
                    ).show(this)
                    // Both bars update only after the animation ends, so the scores change behind
                    // the result dialog.
                    updateProgress(true, kissLotteryUnicast.maleScore.toInt())
                    updateProgress(false, kissLotteryUnicast.femaleScore.toInt())
                }
            }, {
                if (!isAdded) {
                    return@playSvgaFromRemote
                }
                // Sizes the view to the video's height-to-width ratio. For example, a 750x1000
                // video gives 1.333 of the real screen width; a missing size gives 0.
                requireView().findViewById<SVGAImageView>(R.id.svga_kiss).setHeightValue(ScreenUtils2.percentOfRealWidth(((it?.videoSize?.height ?: 0.0) / (it?.videoSize?.width ?: 1.0)).toFloat()))
            }
        )
    }

    /**
     * Sends the prop to the female user from the last loaded info through the gift service. On
     * success it posts a kiss chat message and flies the prop icon from the tapped item to the
     * female avatar.
     */
    private fun maleSendSweetKissGift(view: View, itemData: RenleRaMission.KissPropInfo, userInfo: RenleRaMission.KissUserInfo?) {
        if (!isAdded) {
            Logger2.info("SweetKissDialog", "maleSendSweetKissGift isAdded false")
            return
        }
        Axis.getService(IGiftUIService::class.java)
            ?.sendGiftById(
                Axis.getService(IMediaCenter::class.java)?.convertUserInfo(userInfo),
                itemData.propId.toInt(), null, true, 1977, 1, "", object : IDataCallback<StatsMessage> {
                override fun onDataLoaded(data: StatsMessage) {
                    // 送礼成功后发送亲亲消息，并播放礼物飞向对方的动画
                    val msg = Msg(targetUid).apply {
                        sweetKissInfo = SweetKissInfo(
                            sweetKissGiftName = itemData.propName,
                            sweetKissGiftUrl = itemData.propIcon,
                            sweetKissGiftNum = 1L
                        )
                    }
                    // The chat message is sent even if the dialog has been removed; only the fly
                    // animation needs the view.
                    IMDataRepository.sendMsg(msg, true)
                    if (isAdded) {
                        GiftFlyUtil.showStartGiftIcon(
                            requireView().findViewById<RelativeLayout>(R.id.rl_root),
                            view,
                            requireView().findViewById<SVGAImageView>(R.id.svga_female),
                            itemData.propIcon
                        )
                    }
                }

                override fun onDataNotAvailable(errCode: Int, desc: String) {

                }
            }, null, IPaySource.SWEETKISS
            )
    }

    /**
     * Runs the prop RPC and its chat message in GlobalScope, so they are not cancelled with this
     * dialog. Only the UI follow-up waits in lifecycleScope, resumed, for the result.
     */
    private fun femaleSendSweetKissGift(giftView: View, itemData: RenleRaMission.KissPropInfo) {
        lifecycleScope.launchWhenResumed {
            // Copied before the async block so the request uses the values from the time of the
            // click.
            val uid = targetUid
            val propId = itemData.propId
            val kissPropResult = GlobalScope.async {
                ChatRepository.kissFemaleSendPropV1(uid, propId).apply {
                    if (this is RpcResult.Success) {
                        val msg = Msg(uid).apply {
                            sweetKissInfo = SweetKissInfo(
                                sweetKissGiftName = itemData.propName,
                                sweetKissGiftUrl = itemData.propIcon,
                                sweetKissGiftNum = 1L
                            )
                        }
                        IMDataRepository.sendMsg(msg, true)
                    }
                }
            }.await()
            if (kissPropResult is RpcResult.Success) {
                // Posted on the view; if the view is already gone, no animation plays.
                view?.post {
                    GiftFlyUtil.showStartGiftIcon(
                        requireView().findViewById<RelativeLayout>(R.id.rl_root),
                        giftView,
                        requireView().findViewById<SVGAImageView>(R.id.svga_male),
                        itemData.propIcon
                    )
                }
            } else if (kissPropResult is RpcResult.Failure) {
                // A failed send shows the server's error message.
                ToastWrapUtil.showToast(kissPropResult.errorMessage)
            }
        }
    }
}
