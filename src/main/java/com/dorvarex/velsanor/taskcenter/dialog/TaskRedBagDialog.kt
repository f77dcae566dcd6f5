/*
 * Shows a non-cancelable red-packet dialog that starts on a sealed cover with a pulsing open
 * button and, when that button is tapped, swaps to one of two opened panels chosen by the notice
 * passed in the fragment arguments. onViewCreated reads either a TaskRedBagOpenNotice or an
 * OpenFirstNotice, derives curRedBagType, wires the list and click handlers, then calls
 * showRedBagState(0). showRedBagState hides the panel named by currentStep before showing the
 * panel for the new step, so currentStep has to match what is on screen. Each shown state and
 * button tap reports events through IWellato, and every dismissal stops the pulse and runs the
 * chained dismiss listeners.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.dorvarex.velsanor.ad.CSJManagerHolder
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.dpValue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import app.profile.info.isCurrentUserMale

/**
 * Besides the BaseDialog UI, the IDialog members give callers two showByManager entry points, the
 * fixed tag TaskRedBagDialog, canReplace returning false and chained dismiss callbacks.
 */
class TaskRedBagDialog : BaseDialog(), IDialog {

    companion object {
        /**
         * Payload for the task reward packet: its curRedPagType picks the panel shown on opening
         * (1 leads to the standard opened panel, 2 to the first-time panel), and its button texts,
         * jump URLs and up to three rewards fill the standard panel.
         */
        @Parcelize
        data class TaskRedBagOpenNotice(
            val curRedPagType: Int, //  0：待打开；1：已拆开；2：新手交友红包
            val missionName: String?,
            val buttonToast: String?,
            val secButtonToast: String?,
            val jumpUrl: String?,
            val secJumpUrl: String?,
            val showRewardNum: String?,
            val missionId: Long?,
            val advertisingStrategyType: Int?,
            val missionRewardMsgs: List<RewardMsg>?
        ) : Parcelable

        /**
         * Payload for the first-time packet: missionGroupName titles the cover and
         * missionProgressMsg feeds the horizontal list in the step 2 panel. Its curRedPagType is
         * used only when no TaskRedBagOpenNotice argument is present.
         */
        @Parcelize
        data class OpenFirstNotice(
            val curRedPagType: Int, //  0：待打开；1：已拆开；2：新手交友红包
            val missionGroupName: String?,
            val missionProgressMsg: List<MissionProgressMsg>?,
            val missionGroupBottomTitle: String?
        ) : Parcelable

        /**
         * One entry of the first-time list; missionName is also concatenated into the value sent
         * when the find button is tapped.
         */
        @Parcelize
        data class MissionProgressMsg(
            val missionName: String?,
            val missionRewardMsgs: List<RewardMsg>?
        ) : Parcelable

        /**
         * A single reward, shown as a 42dp icon loaded from rewardIcon next to the showRewardNick
         * label.
         */
        @Parcelize
        data class RewardMsg(
            val showRewardNick: String,
            val rewardIcon: String
        ) : Parcelable
    }

    /**
     * Holds the composed callback built by setDismissListener; invoked from onDismiss.
     */
    private var dismissListener: (() -> Unit)? = null
    /**
     * Target step for the open button; stays -1 when neither argument is present, and then tapping
     * open only hides the cover because showRedBagState has no branch for step -1.
     */
    private var curRedBagType = -1
    private var taskRedBagOpenNotice: TaskRedBagOpenNotice? = null
    private var openFirstNotice: OpenFirstNotice? = null
    /**
     * Created lazily on first access in initRecyclerView, so the same instance attached to the
     * list later receives the missions in step 2.
     */
    private val taskItemAdapter by lazy { TaskRedBagItemAdapter() }
    /**
     * Both animators are kept so cancelAnimations can stop the infinite pulse; null means no pulse
     * on that axis is running.
     */
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null
    /**
     * Step currently displayed; starting at -1 makes the first showRedBagState call hide nothing.
     */
    private var currentStep: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.personal_dialog_task_red_bag, container)


    /**
     * Sizing is applied in onResume, when the dialog window exists; width is fixed to 300dp
     * converted to pixels and height wraps the content.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        // With cancelable false, back presses and outside touches do not close the dialog, so it
        // leaves only through its own buttons or a programmatic dismiss.
        dialog?.setCancelable(false)
    }

    /**
     * Runs on every dismissal path; the animators are cancelled first so the infinite pulse does
     * not outlive the dialog, then the listener chain runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        cancelAnimations()
        dismissListener?.invoke()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read here, before initListeners and showRedBagState, because both depend
        // on the notices and on curRedBagType.
        super.onViewCreated(view, savedInstanceState)
        Logger2.info("TaskRedBagDialog", "current red bag type is $curRedBagType")
        taskRedBagOpenNotice =
            (arguments?.getParcelable<TaskRedBagOpenNotice>("taskRedBagOpenNotice"))
        openFirstNotice =
            (arguments?.getParcelable<OpenFirstNotice?>("openFirstNotice"))
        // The task notice wins when both are present: a task notice of type 1 plus a first notice
        // of type 2 gives 1, and no arguments at all give -1.
        curRedBagType =
            taskRedBagOpenNotice?.curRedPagType ?: openFirstNotice?.curRedPagType ?: -1

        // Only the first-time packet type preloads an ad; the coroutine runs in the fragment's
        // lifecycleScope and is cancelled when that lifecycle is destroyed.
        if (curRedBagType == 2) {
            lifecycleScope.launch {
                CSJManagerHolder.preloadAd(TTAdLoadType.LOAD)
            }
        }

        // The list gets its layout manager and adapter before any step can fill it, and the click
        // handlers are attached before the cover appears.
        initRecyclerView()
        initListeners()

        // Step 0 shows the sealed cover with its title texts and starts the pulse on the open
        // button.
        showRedBagState(0)

        Axis.getService(IWellato::class.java)?.sendEvent("56004","0006")

        // The title falls back from the group name to the mission name; a null or blank result is
        // replaced by a fixed label in the event below.
        var programName = openFirstNotice?.missionGroupName
            ?: taskRedBagOpenNotice?.missionName
        if (openFirstNotice!=null) {
            Axis.getService(IWellato::class.java)?.sendEvent("513001","0001")
        }else{
            Axis.getService(IWellato::class.java)?.sendEvent("510007","0001",if(programName.isNullOrBlank()){"做任务 领奖励"}else{
                programName
            },if(isCurrentUserMale()) "1" else "2")
        }
    }

    /**
     * Each call appends: with A already set, setDismissListener(B) stores a lambda running A then
     * B, and a later call with C runs (A then B) then C. The null check after the let only covers
     * the first registration, because the let branch already leaves the field non-null.
     */
    override fun setDismissListener(listener: () -> Unit) {
        dismissListener?.let { pre ->
            dismissListener = {
                pre.invoke()
                listener.invoke()
            }
        }
        if (dismissListener == null) {
            dismissListener = listener
        }
    }

    /**
     * Always returns true once show has been called.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun getDialogTag() = "TaskRedBagDialog"

    override fun canReplace(): Boolean = false

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    //step: 0 初始化； 1 展开标准红包 2 展开新手红包
    @SuppressLint("SetTextI18n")
    private fun showRedBagState(step: Int) {
        // Tears down the previous step first; leaving step 0 also cancels the pulse. Example: with
        // currentStep 0 and step 1, fl_red_bag_cover is hidden and the animators stopped, then
        // showMissionRewards reveals fl_red_bag_open.
        when (currentStep) {
            0 -> {
                cancelAnimations()
                requireView().findViewById<View>(R.id.fl_red_bag_cover).visibility = View.GONE
            }
            1 -> {
                requireView().findViewById<View>(R.id.fl_red_bag_open).visibility = View.GONE
            }
            2 -> {
                requireView().findViewById<View>(R.id.fl_red_bag_open_first).visibility = View.GONE
            }
        }
        when (step) {
            0 -> {
                requireView().findViewById<View>(R.id.fl_red_bag_cover).visibility = View.VISIBLE
                val taskProgramName = openFirstNotice?.missionGroupName
                    ?: taskRedBagOpenNotice?.missionName
                // The cover title depends only on whether an OpenFirstNotice exists, not on
                // curRedBagType.
                requireView().findViewById<TextView>(R.id.tv_red_packet_name).text =
                    if (openFirstNotice != null) "新手交友红包" else "恭喜获得"
                requireView().findViewById<TextView>(R.id.tv_red_packet_task_name).text =
                    if (taskProgramName.isNullOrBlank()) "" else taskProgramName
                // startScaleAnimations cancels any running pulse itself, so re-entering step 0
                // does not stack animators.
                startScaleAnimations()
            }
            1 -> {
                // showMissionRewards makes fl_red_bag_open visible only when missionRewardMsgs is
                // non-null; the button texts and listeners below are set either way.
                showMissionRewards()
                requireView().findViewById<TextView>(R.id.tv_red_bag_goto).text =
                    taskRedBagOpenNotice?.buttonToast
                // The secondary button is only ever made visible here; with a null or empty
                // secButtonToast it keeps the visibility given by the layout.
                if (!taskRedBagOpenNotice?.secButtonToast.isNullOrEmpty()
                ) {
                    requireView().findViewById<TextView>(R.id.tv_red_bag_goto_sec).visibility =
                        View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_red_bag_goto_sec).text =
                    "${taskRedBagOpenNotice?.secButtonToast} >"
                // Dismisses first, then routes jumpUrl through IUriService and sends the tap
                // event; the secondary button below does the same with secJumpUrl.
                requireView().findViewById<TextView>(R.id.tv_red_bag_goto)
                    .setClickListener {
                        dismiss()
                        Axis.getService(IUriService::class.java)?.handlerUri(
                            taskRedBagOpenNotice?.jumpUrl
                        )
                        Axis.getService(IWellato::class.java)?.sendEvent(
                            "513004",
                            "0002",
                            if (isCurrentUserMale()) "1" else "2",
                            "${taskRedBagOpenNotice?.secJumpUrl ?: "x"}"
                        )
                    }
                requireView().findViewById<TextView>(R.id.tv_red_bag_goto_sec)
                    .setClickListener {
                        dismiss()
                        Axis.getService(IUriService::class.java)?.handlerUri(
                            taskRedBagOpenNotice?.secJumpUrl
                        )
                        Axis.getService(IWellato::class.java)?.sendEvent(
                            "513004",
                            "0002",
                            if (isCurrentUserMale()) "1" else "2",
                            "${taskRedBagOpenNotice?.secJumpUrl ?: "x"}"
                        )
                    }

                // toString on a nullable receiver turns a missing showRewardNum or missionId into
                // the text null.
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "56005",
                    "0009",
                    taskRedBagOpenNotice?.showRewardNum.toString(),
                    taskRedBagOpenNotice?.missionId.toString()
                )

                val taskProgramName = openFirstNotice?.missionGroupName
                    ?: taskRedBagOpenNotice?.missionName

                // A missing strategy type or program name is sent as 0.
                Axis.getService(IWellato::class.java)?.sendEvent(
                   "513004",
                    "0001",
                    if(!isCurrentUserMale()){"2"}else{"1"},
                    taskRedBagOpenNotice?.advertisingStrategyType?.toString() ?: "0",
                    taskProgramName?:"0"
                )

            }
            2 -> {
                // Step 2 panel: the bottom title and the progress list both come from
                // OpenFirstNotice.
                requireView().findViewById<View>(R.id.fl_red_bag_open_first).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_register_bag_bottom_title).text =
                    openFirstNotice?.missionGroupBottomTitle
                val missionProgressMsgs = openFirstNotice?.missionProgressMsg
                // A null or empty list leaves the adapter untouched, so the list keeps whatever
                // the adapter already held.
                if (!missionProgressMsgs.isNullOrEmpty()) {
                    taskItemAdapter.setMissions(missionProgressMsgs)
                }
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "513002",
                    "0001",
                    if (isCurrentUserMale()) "1" else "2"
                )
            }
        }
        // Recorded last so the next call knows which panel to hide.
        currentStep = step
    }

    private fun initListeners() {
        // The open button moves from the cover to the panel chosen by curRedBagType, then sends
        // the tap event for whichever notice kind is present.
        requireView().findViewById<ImageView>(R.id.iv_open)
            .setClickListener {
                showRedBagState(curRedBagType)
                val taskProgramName = openFirstNotice?.missionGroupName
                    ?: taskRedBagOpenNotice?.missionName

                if (openFirstNotice != null) {
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "513001","0002",
                    )
                }else{
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "510007", "0002",
                        if(taskProgramName.isNullOrBlank()){"做任务 领奖励"}else{
                            taskProgramName
                        }, "1",if(isCurrentUserMale()) "1" else "2"
                    )
                }

            }

        // Close dismisses immediately; the event sent depends on whether an OpenFirstNotice is
        // present.
        requireView().findViewById<ImageView>(R.id.iv_close).setClickListener {
            dismiss()
            val taskProgramName = openFirstNotice?.missionGroupName
                ?: taskRedBagOpenNotice?.missionName
            if (openFirstNotice != null) {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "513004", if (isCurrentUserMale()) "1" else "2", "3"
                )
            }else{
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "510007",
                    "0002",
                    if(taskProgramName.isNullOrBlank()){"做任务 领奖励"}else{
                        taskProgramName
                    },"2" ,if(isCurrentUserMale()) "1" else "2"
                )
            }
        }

        // Mission names are appended with no separator, so missions A and B give AB and a null
        // name appears as null. When isCurrentUserMale is true the user is sent to the IM chat
        // tab, otherwise to the home recommend tab.
        requireView().findViewById<TextView>(R.id.tv_register_bag_goto_find).setClickListener {
            dismiss()
            val builder = StringBuilder()
            openFirstNotice?.missionProgressMsg?.forEach {
                builder.append("${it.missionName.toString()}")
            }
            Axis.getService(IWellato::class.java)?.sendEvent(
                "513002",
                "0001",
                if (isCurrentUserMale()) "1" else "2",
                builder.toString()
            )
            if (isCurrentUserMale()) {
                Axis.getService(IHomeService::class.java)?.toHome(
                    act = requireActivity(),
                    mainTab = FragmentTab.IM.value,
                    subTab = FragmentTab.IM_CHAT.value,
                )
            } else {
                Axis.getService(IHomeService::class.java)?.toHome(
                    act = requireActivity(),
                    mainTab = FragmentTab.HOME.value,
                    subTab = FragmentTab.RECOMMEND.value,
                )
            }
        }
    }

    /**
     * With nothing running this does nothing; clearing the references lets startScaleAnimations
     * and onDismiss call it any number of times.
     */
    private fun cancelAnimations() {
        scaleXAnimator?.cancel()
        scaleXAnimator = null
        scaleYAnimator?.cancel()
        scaleYAnimator = null
    }

    /**
     * Two separate animators on scaleX and scaleY with the same values, duration and
     * LinearInterpolator, started back to back, keep the open button scaling evenly in both
     * directions.
     */
    private fun startScaleAnimations() {
        cancelAnimations()
        scaleXAnimator =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_open),
                "scaleX",
                1f,
                1.1f,
                1f
            )
        scaleXAnimator?.duration = 2000
        // The 1 -> 1.1 -> 1 pulse loops every 2000ms until
        // cancelAnimations runs.
        scaleXAnimator?.repeatCount = ValueAnimator.INFINITE
        scaleXAnimator?.interpolator = LinearInterpolator()
        scaleXAnimator?.start()

        scaleYAnimator =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_open),
                "scaleY",
                1f,
                1.1f,
                1f
            )
        scaleYAnimator?.duration = 2000
        scaleYAnimator?.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator?.interpolator = LinearInterpolator()
        scaleYAnimator?.start()
    }

    /**
     * Lays out at most three reward slots: 1 reward gives one 90dp slot; 2 give two 90dp slots
     * with a 24dp gap; 3 or more give three 70dp slots with 13dp gaps, and rewards past the third
     * are not shown.
     */
    private fun showMissionRewards() {
        // With a null list the opened panel stays hidden and nothing below runs.
        val missionRewards = taskRedBagOpenNotice?.missionRewardMsgs ?: return

        requireView().findViewById<View>(R.id.fl_red_bag_open).visibility = View.VISIBLE
        // Falls back to a fixed label when missionName is null.
        requireView().findViewById<TextView>(R.id.tv_red_bag_open_task_name).text =
            taskRedBagOpenNotice?.missionName ?: "做任务 赚收益"

        // An empty list reaches the else branch and fails its size check, so the panel shows only
        // the task name.
        when (missionRewards.size) {
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).visibility =
                    View.VISIBLE
                // The width is written into the slot's existing layout params.
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).layoutParams.width =
                    90.dpValue()
                requireView().findViewById<View>(R.id.v_red_bag_content01).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.v_red_bag_content12).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content2).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_red_bag_content0).text =
                    missionRewards[0].showRewardNick
                // Every reward icon is requested at 42dp by 42dp.
                GlideUtilsKt.loadImage(
                    requireView().findViewById<ImageView>(R.id.iv_red_bag_content0),
                    missionRewards[0].rewardIcon, 42.dp, 42.dp
                )
            }
            2 -> {
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.v_red_bag_content01).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).layoutParams.width =
                    90.dpValue()
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).layoutParams.width =
                    90.dpValue()
                requireView().findViewById<View>(R.id.v_red_bag_content01).layoutParams.width =
                    24.dpValue()
                requireView().findViewById<View>(R.id.v_red_bag_content12).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content2).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_red_bag_content0).text =
                    missionRewards[0].showRewardNick
                GlideUtilsKt.loadImage(
                    requireView().findViewById<ImageView>(R.id.iv_red_bag_content0),
                    missionRewards[0].rewardIcon, 42.dp, 42.dp
                )
                requireView().findViewById<TextView>(R.id.tv_red_bag_content1).text =
                    missionRewards[1].showRewardNick
                GlideUtilsKt.loadImage(
                    requireView().findViewById<ImageView>(R.id.iv_red_bag_content1),
                    missionRewards[1].rewardIcon, 42.dp, 42.dp
                )
            }
            else -> if (missionRewards.size > 2) {
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.v_red_bag_content01).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.v_red_bag_content12).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content2).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content0).layoutParams.width =
                    70.dpValue()
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).layoutParams.width =
                    70.dpValue()
                requireView().findViewById<LinearLayout>(R.id.ctl_red_bag_content1).layoutParams.width =
                    70.dpValue()
                requireView().findViewById<View>(R.id.v_red_bag_content01).layoutParams.width =
                    13.dpValue()
                requireView().findViewById<View>(R.id.v_red_bag_content12).layoutParams.width =
                    13.dpValue()
                requireView().findViewById<TextView>(R.id.tv_red_bag_content0).text =
                    missionRewards[0].showRewardNick
                GlideUtilsKt.loadImage(
                    requireView().findViewById<ImageView>(R.id.iv_red_bag_content0),
                    missionRewards[0].rewardIcon, 42.dp, 42.dp
                )
                requireView().findViewById<TextView>(R.id.tv_red_bag_content1).text =
                    missionRewards[1].showRewardNick
                GlideUtilsKt.loadImage(
                    requireView().findViewById<ImageView>(R.id.iv_red_bag_content1),
                    missionRewards[1].rewardIcon, 42.dp, 42.dp
                )
                requireView().findViewById<TextView>(R.id.tv_red_bag_content2).text =
                    missionRewards[2].showRewardNick
                GlideUtilsKt.loadImage(
                    requireView().findViewById<ImageView>(R.id.iv_red_bag_content2),
                    missionRewards[2].rewardIcon, 42.dp, 42.dp
                )
            }
        }
    }

    /**
     * A horizontal LinearLayoutManager lays the first-time missions out side by side; the adapter
     * is filled later in step 2.
     */
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_register_bag).run {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = taskItemAdapter
        }
    }

}
