/*
 * Builds and drives the stage area of a five-step room template. A host component sits above a
 * shared stage view group, and that group switches between a six-seat layout for steps 1 to 3 and
 * a two-seat layout for steps 4 and 5. Template responses are routed by the host view's current
 * step id to per-step updaters, which push gift values, friend choices, pairing results and
 * confession results into the StageListManager. After each step change or user update,
 * refreshNextStepButton relabels the next-step button and shows or hides it. Host taps post a
 * StepChangeEvent after a confirm dialog, while guest taps open the heart selection. viewCreated
 * must run first, because it creates stageViewGroup and stageListManager, and every later stage
 * call goes through them.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.util.Pair
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import bilin.Templatecommon
import bilin.mktemplate.Templatemakefriend
import com.norvino.voicegroup.util.clickWithTrigger
import com.zennorix.huijiao.ext.ChildViewUtils
import com.zennorix.huijiao.ext.ViewVisibility
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper
import com.zennorix.huijiao.hotline.room.event.BigExpression
import com.zennorix.huijiao.hotline.room.event.PluginStageEvent
import com.zennorix.huijiao.hotline.room.bean.GamePluginConfigInfo
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.view.stage.component.BottomStageListFragment
import com.zennorix.huijiao.hotline.room.view.stage.component.HostComponent
import com.zennorix.huijiao.hotline.room.view.stage.component.SixSeatComponent
import com.zennorix.huijiao.hotline.room.view.stage.component.StageListManager
import com.zennorix.huijiao.hotline.room.view.stage.component.TwoSeatComponent
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.support.widget.DialogToast
import com.zennorix.huijiao.support.widget.WaveView
import com.zennorix.huijiao.ui.StageHostView3V3
import com.zennorix.huijiao.ui.SweetFragment
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.PreferenceUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.support.AdornHeaderView
import com.lorranex.renlera.R
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * componentList, stageUsers, mViewModel, mUserClickListener, mContext and scope are used here but
 * not declared in this class.
 */
class StageCircleFragment : BaseStageFragment() {
    companion object {
    }

    /**
     * Created in createLayoutParams and stays null when the fragment has no context. Both seat
     * components are built on this group, and unInitView empties it.
     */
    private var stageViewGroup: StageViewGroup? = null
    private var stageListManager: StageListManager? = null
    private var hostView: StageHostView3V3? = null

    private var sixSeatComponent: SixSeatComponent? = null
    private var twoSeatStage: TwoSeatComponent? = null
    /**
     * Assigned only in initStage. Calling refreshAttentionView or refreshVideoAttentionView before
     * that throws UninitializedPropertyAccessException, even with the safe-call operator.
     */
    private lateinit var hostComponentImpl: HostComponent
    /**
     * Keeps the last step-change confirm dialog so setCurrentStep can dismiss it once the step has
     * moved on.
     */
    private var dialog2: DialogToast? = null
    /**
     * Set the first time triggerHeartSelect fires and never cleared in this class, so a guest gets
     * the automatic heart selection at most once per fragment instance.
     */
    private var heartSelectTriggered = false

    private val tag2 = "StageCircleFragment"
    /**
     * The capacity is 3, so offer returns false and drops any extra entries. If five confession
     * results carry a movie URL, only the first three are queued and played.
     */
    private var animQueue: LinkedBlockingQueue<SweetFragment> = LinkedBlockingQueue<SweetFragment>(3)

    override fun getResourceId() = R.layout.fragment_stage_circle

    /**
     * createLayoutParams is called before addView because it also creates stageViewGroup, the view
     * being added. stageListManager must exist before initStage, since initSixSeatStage registers
     * the six-seat component with it.
     */
    override fun viewCreated(view: View) {
        LogUtil.i(tag2, "viewCreated $this")
        val params = createLayoutParams()
        view!!.findViewById<FrameLayout>(R.id.stageView)?.run { addView(stageViewGroup, params) }
        stageListManager = StageListManager()
        initStage()
    }

    /**
     * Forwards to stageListManager. Before viewCreated that manager is null, so the room type is
     * dropped rather than stored.
     */
    override fun setRoomType(roomType: Int) {
        initStageUserNumber(roomType)
    }

    /**
     * Gathers the host-area views into a StageComponentConfig with templateId 1 and makes the
     * HostComponent the only entry in componentList. It then builds the six-seat layout and wires
     * the next-step and add-time buttons.
     */
    private fun initStage() {
        hostView = childFragmentManager.findFragmentById(R.id.hostViewArea) as StageHostView3V3?
        val headImg = view!!.findViewById<AdornHeaderView>(R.id.headImg)
        val nickName = view!!.findViewById<TextView>(R.id.nickName)
        val bannedImg = view!!.findViewById<ImageView>(R.id.bannedImg)
        val waveView = view!!.findViewById<WaveView>(R.id.waveView)
        val pluginLayout = view!!.findViewById<LinearLayout>(R.id.pluginLayout)
        val pluginName = view!!.findViewById<TextView>(R.id.pluginName)
        val pluginIcon = view!!.findViewById<ImageView>(R.id.pluginIcon)
        val bigPhizLayout = view!!.findViewById<RelativeLayout>(R.id.bigPhizLayout)
        val btnAttention = view!!.findViewById<TextView>(R.id.btnAttention)
        val config = StageComponentConfig(
            headImg = headImg,
            nickName = nickName,
            bannedImg = bannedImg,
            waveView = waveView,
            pluginLayout = pluginLayout,
            pluginName = pluginName,
            pluginIcon = pluginIcon,
            bigPhizLayout = bigPhizLayout,
            btnAttention = btnAttention
        )
        config.templateId = 1
        hostComponentImpl = HostComponent(config)
        // Clearing first keeps a repeated initStage from leaving an older HostComponent in the
        // list beside the new one.
        componentList.clear()
        componentList.add(hostComponentImpl)
        initSixSeatStage()

        val nextStepBtn = view!!.findViewById<TextView>(R.id.btnNextStep)
        nextStepBtn?.let {
            it.clickWithTrigger(800) { _ ->
                onNextStepClick()
            }
        }

        // 主持人加时按钮点击事件
        hostView?.stepComponent?.let { stepComponent ->
            stepComponent.view?.findViewById<TextView>(R.id.btnAddTime)?.clickWithTrigger { it ->
                if (ContextUtil.checkNetworkConnection(true)) {
                    // The button is greyed and disabled before the event is posted, so it cannot
                    // be tapped twice. Nothing in this class turns it back on.
                    it.setBackgroundResource(R.drawable.shape_bg_half_circle_gray)
                    it.isEnabled = false
                    // The current step is the one sent with the add-time request. If no current
                    // step is set, a NullPointerException is thrown here before anything is
                    // posted.
                    val stepInfo = Templatecommon.NextStepInfo.newBuilder()
                        .setStepID(stepComponent.currentStep?.stepID ?: throw NullPointerException())
                        .setStepName(stepComponent.currentStep?.stepName)
                        .build()
                    // Action type 4 is used only for adding time. onNextStepClick posts 1 to
                    // advance and 2 to restart, with the same second argument of 1.
                    EventBusHelper.post(StepChangeEvent(4, 1, stepInfo))
                    // The add-time report carries the room sid as a string.
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10300003, RoomData.getInstance().roomSid.toString())
                } else {
                    ToastUtil.showToast(stepComponent.getResources().getString(R.string.networkError))
                }
            }

        }
    }

    /**
     * 点击下一步
     */
    private fun onNextStepClick() {
        // 非主持人在选择好友环节点击时弹出心动选择
        if (!RoomData.getInstance().isHost) {
            // A guest in step 3 opens the heart selection with the current stageUsers and never
            // reaches the confirm dialog. refreshNextStepButton hides this button from guests in
            // every other step.
            if (this@StageCircleFragment.hostView?.stepComponent?.currentStep?.stepID == 3L) {
                mUserClickListener?.onHeartSelectClick(stageUsers)
                return
            }
        }

        // 切换环节确认弹框
        val stepComponent = hostView?.stepComponent ?: return
        val currentStep = stepComponent.currentStep
        val nextStepInfo = currentStep?.nextStepInfoList
        // Only the first listed next step is used; with none listed the tap does nothing. A next
        // stepID of 0 turns the action into a restart (type 2) instead of advancing (type 1).
        val nextInfo = nextStepInfo?.firstOrNull() ?: return
        var actionType = 1
        var warnMsg = "确定要切换到下一个环节吗？"
        if (nextInfo?.stepID == 0L) {
            actionType = 2
            warnMsg = "确定要重新开始吗?"
        }
        // The event is posted only from the confirm callback. The actionType and nextInfo captured
        // here are the values at the moment of the tap, even if the step changes before the user
        // confirms.
        dialog2 = DialogToast(stepComponent.activity, "", warnMsg, "确定", "取消", null) {
            EventBusHelper.post(StepChangeEvent(actionType, 1, nextInfo))
        }
        dialog2?.show()
    }

    /**
     * The dialog is dismissed first so a confirmation left open for the previous step cannot post
     * a stale change. Unknown step ids leave the layout alone but still refresh the button.
     */
    override fun setCurrentStep(currentStep: Templatecommon.StageStep) {
        dialog2?.dismiss()
        LogUtil.i(tag2, "setCurrentStep $currentStep")
        when (currentStep.stepID) {
            1L -> {
                // 等待嘉宾
                twoSeatStage?.clearHat()
                initSixSeatStage()
            }

            2L -> {
                // 嘉宾交流
                twoSeatStage?.clearHat()
                initSixSeatStage()
            }

            3L -> {
                // 选择好友
                initSixSeatStage()
                // Runs after the six-seat rebuild so the heart selection receives stageUsers that
                // were just pushed to the seats.
                triggerHeartSelect()
            }

            4L -> {
                // 展示选择结果
                initTwoSeatStage()
                // Entering the results step clears any tag selection left over on the two-seat
                // layout.
                twoSeatStage?.clearTagSelected()
            }

            5L -> {
                // 告白环节
                initTwoSeatStage()
            }

            else -> {
            }
        }
        // 更新刷新下一步按钮状态
        refreshNextStepButton()
    }

    /**
     * The branch is chosen by the step the host view currently shows, not by anything in the
     * response. With no host view or current step, the whole response is ignored.
     */
    override fun updateMkTemplateInfo(mkTemplateInfoReq: Templatemakefriend.MKTemplateInfoResp) {
        when (hostView?.stepComponent?.currentStep?.stepID) {
            0L -> {
                // In step 0 only the button label changes, and the response data is not used.
                view!!.findViewById<TextView>(R.id.btnNextStep)?.text = "心动选择"
            }

            1L -> {
                // 等待嘉宾
                updateWaitForGuestStep(mkTemplateInfoReq)
            }

            2L -> {
                // 嘉宾交流
                updateGuestStep(mkTemplateInfoReq)
            }

            3L -> {
                // 选择好友
                updateChooseFriendStep(mkTemplateInfoReq)
            }

            4L -> {
                // 展示选择结果
                updateShowChooseStep(mkTemplateInfoReq)
                // Result data is always applied in step 4, but the timed pairing toasts play only
                // when isShowChoose is true.
                val showChooseResult = mkTemplateInfoReq.showChooseResult
                if (showChooseResult.isShowChoose) {
                    playShowChooseResult(mkTemplateInfoReq)
                }
            }

            5L -> {
                // 告白环节
                mkTemplateInfoReq.fallInLoveResult?.let { fallInLoveResult ->
                    val fallInLoveResultList = fallInLoveResult.mkFallInLoveListList
                    // 重新填充动画队列
                    animQueue.clear()
                    if (fallInLoveResult.isShowFallInLoveResult) {
                        fallInLoveResultList.forEach {
                            LogUtil.i(tag2, "fallInLoveResultList $it")
                            // Results without a movie URL get no animation, but updateFallInLove
                            // still receives them below and marks their users as paired.
                            if (it.movieURL.isNullOrEmpty()) {
                                return@forEach // 跳过，没有动画资源，不显示
                            }
                            animQueue.offer(SweetFragment.newInstance(it))
                        }
                        // This starts the chain only when something was queued. Each shown
                        // animation schedules the next one itself from its countdown callback.
                        if (animQueue.isNotEmpty()) {
                            showHoldingHandsBigAnimImpl()
                        }
                    }
                    updateFallInLove(fallInLoveResultList)
                }

            }

            else -> {
            }
        }
    }

    /**
     * Besides returning the layout parameters, this creates stageViewGroup from the current
     * context. The group gets full width, wraps its height and is centred horizontally.
     */
    private fun createLayoutParams(): FrameLayout.LayoutParams {
        stageViewGroup = context?.let { StageViewGroup(it) }
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    /**
     * Emptying stageViewGroup makes childCount 0, so the next initSixSeatStage or initTwoSeatStage
     * builds fresh seat components instead of reusing the old ones.
     */
    override fun unInitView() {
        LogUtil.i(tag2, "unInitView $this")
        super.unInitView()
        stageViewGroup?.removeAllViews()
        stageListManager?.onDestroy()
        animQueue.clear()
    }

    /**
     * 等待嘉宾
     */
    private fun updateWaitForGuestStep(info: Templatemakefriend.MKTemplateInfoResp) {
        // Each per-step updater returns silently when either its own section or baseConfigINfo is
        // missing, so no gift values are pushed for that response.
        val resp = info.waitForGuset ?: return
        val baseInfo = info.baseConfigINfo ?: return
        val iconUrl = baseInfo.giftNumIconUrl
        // 更新礼物数据
        val giftDataList = resp.giftDataListList
        updateGiftData(giftDataList, iconUrl)


    }

    /**
     * 嘉宾交流
     */
    private fun updateGuestStep(info: Templatemakefriend.MKTemplateInfoResp) {
        val resp = info.guestComm ?: return
        val baseInfo = info.baseConfigINfo ?: return
        val iconUrl = baseInfo.giftNumIconUrl
        // 更新礼物数据
        val giftDataList = resp.giftDataListList
        updateGiftData(giftDataList, iconUrl)
    }

    /**
     * 选择好友
     */
    private fun updateChooseFriendStep(info: Templatemakefriend.MKTemplateInfoResp) {
        val resp = info.chooseFriend ?: return
        val baseInfo = info.baseConfigINfo ?: return
        val iconUrl = baseInfo.giftNumIconUrl
        // 更新礼物数据
        val giftDataList = resp.giftDataListList
        val chooseFriendList = resp.chooseFriendListList
        updateGiftData(giftDataList, iconUrl)
        // 更新选择好友数据
        updateChooseFriends(chooseFriendList)
        // 已经选择需要更新状态
        if (mViewModel.isHeardSelected) {
            view!!.findViewById<TextView>(R.id.btnNextStep)?.run {
                text = "已选心动"
            }
        }

    }

    /**
     * 展示选择结果
     */
    private fun updateShowChooseStep(info: Templatemakefriend.MKTemplateInfoResp) {
        val chooseResult = info.showChooseResult ?: return
        // 更新展示选择结果数据
        val showChooseResultList = chooseResult.showChooseResultList
        updateShowChooseResult(showChooseResultList)
    }

    /**
     * 展示选择结果时播放操作
     */
    private fun playShowChooseResult(info: Templatemakefriend.MKTemplateInfoResp) {
        // Used only in step 4, and only when isShowChoose is set. An empty result list plays
        // nothing.
        val chooseResult = info.showChooseResult ?: return
        val showChooseResultList = chooseResult.showChooseResultList
        if (showChooseResultList.isNotEmpty()) {
            showChooseResultAnimImpl(showChooseResultList)
        }
    }

    /**
     * 展示选择结果，依次提示配对成功
     */
    private fun showChooseResultAnimImpl(chooseResultList: List<Templatemakefriend.MKShowChooseResult>) {
        // The pairs are announced one after another in a single coroutine. A toast appears only
        // when both users are found in stageUsers through twoSeatStage, but the wait still runs
        // for pairs that are not found.
        launch {
            for (result in chooseResultList) {
                val findStageUserById1 = twoSeatStage?.findStageUserById(stageUsers, result.leftUserInfo.userID)
                val findStageUserById2 = twoSeatStage?.findStageUserById(stageUsers, result.rightUserInfo.userID)
                if (findStageUserById1 != null && findStageUserById2 != null) {
                    ToastUtil.showMakeFriendSuccessToast(
                        result.leftUserInfo,
                        result.rightUserInfo,
                        result.showDuration
                    )
                }
                // 配对成功动画延迟
                delay(result.showDuration + 3000L)
            }
        }
    }

    /**
     * 取出并显示下一条动画
     */
    private fun showHoldingHandsBigAnimImpl() {
        // Without an activity it returns before polling, so the queued animations stay where they
        // are.
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        animQueue.poll()?.let {
            // The countdown callback is registered before the fragment is added. When it ends, it
            // removes its own fragment and, if another is waiting, shows the next one after 1000
            // ms.
            it.startCountDown {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                if (animQueue.peek() != null) {
                    scope.launch {
                        delay(1000)
                        showHoldingHandsBigAnimImpl()
                    }
                }
            }
            // replace swaps out whatever currently sits in templateAnimContainer.
            // commitAllowingStateLoss lets the change go through even after the activity state has
            // been saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.templateAnimContainer, it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * 初始化6麦位
     */
    private fun initSixSeatStage() {
        // The bottom list is hidden in the six-seat steps. updateSuccessUsers shows it again
        // during results and confession.
        hideBottomStageList()
        val adapter = stageViewGroup ?: return
        // A new component is built when none exists or the group has been emptied, for example
        // after unInitView. initViews runs on every call, including when the component is reused.
        if (sixSeatComponent == null || adapter.childCount <= 0) {
            sixSeatComponent = SixSeatComponent(mContext, adapter)
            LogUtil.i(tag2, "new 6麦位")
        }
        sixSeatComponent!!.initViews()
        stageListManager?.clear()
        // The manager then holds only the six-seat component, so every later manager update
        // reaches these seats alone.
        stageListManager?.add(sixSeatComponent!!)
        // 刷新时重新更新数据
        updateStageUsers(stageUsers)
        // mUserClickListener must already be set, or the non-null assertion throws here.
        stageListManager?.setUserClickListener(mUserClickListener!!)
    }

    /**
     * 初始化2麦位
     */
    private fun initTwoSeatStage() {
        val adapter = stageViewGroup ?: return
        // Unlike the six-seat path, this neither calls initViews nor hides the bottom list.
        if (twoSeatStage == null || adapter.childCount <= 0) {
            twoSeatStage = TwoSeatComponent(mContext, adapter)
        }
        stageListManager?.clear()
        twoSeatStage?.let { stageListManager?.add(it) }
        // 刷新时重新更新数据
        updateStageUsers(stageUsers)
        stageListManager?.setUserClickListener(mUserClickListener!!)
    }

    /**
     * 初始化麦位用户数量
     */
    fun initStageUserNumber(roomType: Int) {
        stageListManager?.setRoomType(roomType)
    }

    /**
     * 刷新关注按钮
     */
    override fun refreshAttentionView() {
        hostComponentImpl?.refreshAttentionView()
    }

    /**
     * 刷新视频中的关注按钮
     */
    override fun refreshVideoAttentionView() {
        hostComponentImpl?.refreshVideoAttentionView()
    }

    /**
     * 根据数据更新各麦位用户
     */
    override fun updateStageUsers(users: List<StageUser>) {
        // The incoming list is copied, each copied user's headerUrl is cleared, and the copy is
        // sorted by mikeIndex. Seats with mikeIndex 3, 1 and 2 end up ordered 1, 2, 3.
        super.updateStageUsers(users)
        val list = ArrayList<StageUser>(users)
        for (user in list) {
            user.headerUrl = ""//清除头像地址
        }
        stageUsers = list
        if (stageUsers.size > 1) {
            stageUsers.sortWith(MikeIndexComparator<StageUser>())
        }
        stageListManager?.updateStageUsers(stageUsers)
        // The button is refreshed here too, because guests see it only in step 3, and that check
        // is repeated on every user update.
        refreshNextStepButton()
    }

    private fun refreshNextStepButton() {
        // The add-time button is shown only to the host, and only when the current step allows
        // more time. A current step of null makes this line throw.
        hostView?.stepComponent?.let { stepComponent ->
            ViewVisibility.visibilityBy(
                stepComponent.view?.findViewById<TextView>(R.id.btnAddTime),
                RoomData.getInstance().isHost && stepComponent.currentStep?.canAddDuration ?: throw NullPointerException()
            )
        }

        hostView?.stepComponent?.let { stepComponent ->
            stepComponent.currentStep?.let { currentStep ->
                if (RoomData.getInstance().isHost) {
                    // For the host, the label depends on the first listed next step: stepID 0
                    // means restart, anything else means next. If no next step is listed, the old
                    // label stays but the button is still shown.
                    currentStep.nextStepInfoOrBuilderList?.firstOrNull()?.let { stepInfo ->
                        if (stepInfo.stepID == 0L) {
                            view!!.findViewById<TextView>(R.id.btnNextStep)?.run {
                                text = "重新开始"
                            }
                        } else {
                            view!!.findViewById<TextView>(R.id.btnNextStep)?.run {
                                text = "下一步"
                            }
                        }
                    }
                    view!!.findViewById<TextView>(R.id.btnNextStep)?.run {
                        visibility = View.VISIBLE
                    }
                } else {
                    // In step 3 a guest sees the button only with role value 2, the same value
                    // triggerHeartSelect checks. In every other step the button is gone for
                    // non-hosts.
                    if (hostView?.stepComponent?.currentStep?.stepID == 3L) {
                        // 选择好友阶段允许嘉宾点选
                        ViewVisibility.visibilityBy(
                            view?.findViewById<TextView>(R.id.btnNextStep),
                            mViewModel.myRole.getValue() == 2
                        )
                        view!!.findViewById<TextView>(R.id.btnNextStep)?.run {
                            text = "心动选择"
                        }
                    } else {
                        // 嘉宾不允许
                        view!!.findViewById<TextView>(R.id.btnNextStep)?.run {
                            visibility = View.GONE
                        }
                    }
                }
            }
        }

    }

    /**
     * Volume goes to the base class first and then to the seat components held by
     * stageListManager. stopWaveViewImmediately below follows the same order.
     */
    override fun setStageUserVolume(userId: Int, volume: Int) {
        super.setStageUserVolume(userId, volume)
        stageListManager?.setStageUserVolume(userId, volume)
    }

    override fun stopWaveViewImmediately(userId: Int) {
        super.stopWaveViewImmediately(userId)
        stageListManager?.stopWaveViewImmediately(userId)
    }

    /**
     * Plugin updates are ignored by this stage, both from config and from stage events.
     */
    override fun updatePlugin(config: GamePluginConfigInfo.Data) {
    }

    override fun updatePluginByStage(event: PluginStageEvent) {
    }

    /**
     * 更新心动值及图标
     */
    private fun updateGiftData(giftDataList: MutableList<Templatemakefriend.MKGiftData>, iconUrl: String) {
        // The icon URL is written to preferences only when it differs from the stored one. The
        // seat components receive it on every call either way.
        if (PreferenceUtil.getInstance().getString("KEY_STAGE_CIRCLE_ICON_URL") != iconUrl) {
            PreferenceUtil.getInstance().putString("KEY_STAGE_CIRCLE_ICON_URL", iconUrl)
        }
        stageListManager?.updateCardiacValue(giftDataList, iconUrl)
    }

    /**
     * 更新选择好友
     */
    private fun updateChooseFriends(chooseFriendList: MutableList<Templatemakefriend.MKChooseFriend>) {
        stageListManager?.updateChooseFriendList(chooseFriendList)
    }

    /**
     * 展示选择结果
     */
    private fun updateShowChooseResult(showChooseResultList: MutableList<Templatemakefriend.MKShowChooseResult>) {
        // Each pair is flattened as left then right. Two results give four users in the order L1,
        // R1, L2, R2, which go to both the two-seat component and the bottom list.
        val successList = mutableListOf<Templatemakefriend.ShowUserInfo>()
        showChooseResultList.forEach {
            val leftUser = it.leftUserInfo
            val rightUser = it.rightUserInfo
            successList.add(leftUser)
            successList.add(rightUser)
        }
        updateSuccessUsers(successList)
        stageListManager?.updateShowChooseFriendResult(showChooseResultList)

    }

    /**
     * 更新告白环节
     */
    private fun updateFallInLove(mkFallInLoveList: MutableList<Templatemakefriend.MKFallInLoveResult>) {
        val successList = mutableListOf<Templatemakefriend.ShowUserInfo>()
        mkFallInLoveList.forEach {
            val leftUser = it.leftUserInfo
            val rightUser = it.rightUserInfo
            successList.add(leftUser)
            successList.add(rightUser)
        }
        updateSuccessUsers(successList)
        stageListManager?.updateFallInLoveResult(mkFallInLoveList)
    }


    override fun showBigExpression(event: BigExpression) {
        super.showBigExpression(event)
        stageListManager?.showBigExpression(event)
    }

    override fun getStageUserHeadLayout(userId: Int): Pair<RelativeLayout, AdornHeaderView>? {
        // The base class lookup wins, and the seat components are searched only when it finds
        // nothing.
        var pair = super.getStageUserHeadLayout(userId)
        if (pair == null) {
            pair = stageListManager?.getStageUserHeadLayout(userId)
        }
        return pair
    }

    /**
     * 显示并获取底部麦位Fragment
     */
    @Synchronized
    private fun getBottomStageListFragment(): BottomStageListFragment {
        view?.findViewById<FrameLayout>(R.id.bottomStageList)?.let { layout ->
            ChildViewUtils.visible(layout)
        }
        var bottomList =
            childFragmentManager.findFragmentByTag(BottomStageListFragment.TAG)
        if (bottomList == null) {
            LogUtil.i(tag2, "bottomList is null")
            bottomList = BottomStageListFragment().apply {
                mUserClickListener = this@StageCircleFragment.mUserClickListener
            }
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.bottomStageList,
                    bottomList,
                    BottomStageListFragment.TAG
                )
                .commit()
        } else {
            LogUtil.i(tag2, "bottomList is NotNull")
        }
        return bottomList as BottomStageListFragment
    }


    /**
     * 隐藏底部麦位列表
     */
    private fun hideBottomStageList() {
        // Uses gone rather than invisible, so the hidden list also gives up its layout space.
        view?.findViewById<FrameLayout>(R.id.bottomStageList)?.let { layout ->
            ChildViewUtils.gone(layout)
        }
    }

    /**
     * 配对成功用户
     */
    private fun updateSuccessUsers(list: MutableList<Templatemakefriend.ShowUserInfo>) {
        // Called in both the results step and the confession step. twoSeatStage gets the list only
        // if it exists, while the bottom list is always created or reused and then shown.
        LogUtil.i(tag2, "successList")
        twoSeatStage?.updateShowUserInfoList(list)
        // 更新配对成功结果
        getBottomStageListFragment().setSuccessList(list)
    }

    /**
     * 嘉宾在选择好友环节只自动弹出一次心动选择
     */
    private fun triggerHeartSelect() {
        // 必须是嘉宾，且未触发过
        if (mViewModel.myRole.getValue() != 2 || heartSelectTriggered) {
            return
        }
        heartSelectTriggered = true
        mUserClickListener?.onHeartSelectClick(stageUsers)
    }

    /**
     * Casts both items to StageUser, so it is only valid for lists of StageUser. compareValues
     * orders by mikeIndex ascending and places a null before any value.
     */
    class MikeIndexComparator<T> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            return compareValues((o1 as StageUser).mikeIndex, (o2 as StageUser).mikeIndex)
        }
    }
}
