/*
 * Shows a row of stage steps and counts down the current one. Template info from an
 * activity-scoped TemplateViewModel gives the step names. Each stepInfo emission marks the current
 * step, chooses which step groups are visible, highlights its label and starts a per-second
 * countdown on it. setCurrentStep runs refreshAddTimeBtn, changeView and startCountDown in that
 * order, and all three read currentStep. remainingSeconds is shared between the countdown
 * coroutine and updateCurrentStep, which formats it into the highlighted label. The observers and
 * event-bus registration set up in initView are removed in unInitView.
 */
package com.zennorix.support

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import bilin.Templatecommon

import com.norvino.voicegroup.util.clickWithTrigger
import com.zennorix.huijiao.base.BaseFragment
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper
import com.zennorix.huijiao.hotline.room.refactor.TemplateViewModel
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity
import com.lorranex.renlera.R

import kotlinx.android.synthetic.main.view_step.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StepComponent : BaseFragment() {
    private lateinit var tTAG: String
    private lateinit var viewModel: TemplateViewModel
    /**
     * Holds the last non-empty step list; its size decides which groups setCurrentStep shows, and
     * its order maps each step to the label at the same index.
     */
    private var steps: Array<Templatecommon.StageStep>? = null
    private lateinit var textViews: Array<TextView>
    /**
     * The label of the current step, picked in changeView; countdown text is written into it.
     */
    private var currentTextView: TextView? = null
    internal var currentStep: Templatecommon.StageStep? = null
    private var countDownJob: Job? = null
    /**
     * Optional callback invoked once, after the countdown loop reaches zero.
     */
    private var onCountDownFinished: (() -> Unit)? = null
    override fun getResourceId() = R.layout.view_step
    private lateinit var stepInfoObserver: Observer<Templatecommon.StageStep>
    private lateinit var templateInfoObserver: Observer<Templatecommon.TemplateInfo>
    /**
     * Starts at 30 and is replaced only when a step has isRefreshDuration set, so a step without
     * that flag continues from the previous value.
     */
    private var remainingSeconds: Long = 30

    override fun initView(view: View?) {
        tTAG = this@StepComponent.toString()
        LogUtil.i(tTAG, "initView $this")
        EventBusHelper.register(this)
        // This order defines which label shows which step: steps[0] goes to textReady and steps[4]
        // to textEnd.
        textViews = arrayOf(
            textReady,
            textIntroduce,
            textLike,
            textResult,
            textEnd)

        // Scoping to the activity means this fragment gets the same ViewModel instance as other
        // users of TemplateViewModel in that activity.
        viewModel = ViewModelProviders.of(activity!!)
            .get(TemplateViewModel::class.java)
        // Each template is reduced to StageSteps holding only ID and name, so duration flags come
        // only from stepInfo emissions.
        templateInfoObserver = Observer {
            LogUtil.i(tTAG, "templateInfoObser $it")
            (it)?.let {
                setData(it.allStepInfoList.map {
                    Templatecommon.StageStep.newBuilder().setStepID(it.stepID)
                        .setStepName(it.stepName).build()
                }.toTypedArray())
            }
        }
        // observeForever is not tied to a lifecycle, so the matching removeObserver calls in
        // unInitView are needed to stop callbacks after the view is torn down.
        viewModel.templateInfo.observeForever(templateInfoObserver)
        stepInfoObserver = Observer {
            setCurrentStep(it!!)
        }
        viewModel.stepInfo.observeForever(stepInfoObserver)
        imgDescript.clickWithTrigger {
            SingleWebPageActivity.skipWithUrl(
                activity,
                "https://rules.example/#/rule/",
                ""
            )
        }
    }

    override fun unInitView() {
        LogUtil.i(tTAG, "unInitView $this")
        viewModel.stepInfo.removeObserver(stepInfoObserver)
        viewModel.templateInfo.removeObserver(templateInfoObserver)
        EventBusHelper.unregister(this)
    }

    fun setData(tempArray: Array<Templatecommon.StageStep>) {
        LogUtil.i(tTAG, "setData $steps")
        // An empty array is ignored, leaving the previous steps and label texts in place.
        if (tempArray.isNotEmpty()) {
            steps = tempArray
            steps?.forEachIndexed { index, it ->
                LogUtil.i(tTAG, "forEachIndexed stepName:" + it.stepName)
                textViews[index].text = it.stepName
            }
        } else {
            LogUtil.i(tTAG, "setData isNullOrEmpty")
        }
    }

    fun setCurrentStep(tempStep: Templatecommon.StageStep) {
        LogUtil.i(tTAG, "setCurrentStep $tempStep")
        currentStep = tempStep
        // Step ID 1 shows only the ready label; the add-time button is hidden here, but
        // refreshAddTimeBtn runs afterwards and may show it again.
        if (currentStep != null && currentStep?.stepID == 1L) {
            textReady.visibility = View.VISIBLE
            textIntroduce.visibility = View.GONE
            groupTwo.visibility = View.GONE
            groupThree.visibility = View.GONE
            groupFour.visibility = View.GONE
            btnAddTime.visibility = View.GONE
        } else {
            textReady.visibility = View.GONE
            // For later steps the step count chooses how many groups appear: 3 steps shows
            // textIntroduce and groupTwo and hides groupThree and groupFour. Any other size,
            // including null before setData, leaves visibilities unchanged.
            when (steps?.size) {
                2 -> {
                    textIntroduce.visibility = View.VISIBLE
                    groupTwo.visibility = View.GONE
                    groupThree.visibility = View.GONE
                    groupFour.visibility = View.GONE
                }
                3 -> {
                    textIntroduce.visibility = View.VISIBLE
                    groupTwo.visibility = View.VISIBLE
                    groupThree.visibility = View.GONE
                    groupFour.visibility = View.GONE
                }
                4 -> {
                    textIntroduce.visibility = View.VISIBLE
                    groupTwo.visibility = View.VISIBLE
                    groupThree.visibility = View.VISIBLE
                    groupFour.visibility = View.GONE
                }
                5 -> {
                    textIntroduce.visibility = View.VISIBLE
                    groupTwo.visibility = View.VISIBLE
                    groupThree.visibility = View.VISIBLE
                    groupFour.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
        // changeView must run before startCountDown, because the countdown writes into the
        // currentTextView that changeView selects.
        refreshAddTimeBtn()
        changeView()
        startCountDown()
    }

    /**
     * Steps are matched to currentStep by stepID. The matching label becomes currentTextView, with
     * white text and the pressed background. Every other label gets its plain name back, which
     * clears an old countdown suffix, plus the dimmer colour and normal background. If nothing
     * matches, currentTextView keeps its previous label.
     */
    fun changeView() {

        steps?.forEachIndexed { index, it ->
            if (it.stepID == currentStep?.stepID) {
                currentTextView = textViews[index]
                textViews[index].setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.white
                    )
                )
                currentTextView?.background = ContextCompat.getDrawable(
                    context!!,
                    R.drawable.shape_item_step_bg_press
                )
            } else {
                textViews[index].text = it.stepName
                textViews[index].setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.whiteDD
                    )
                )
                textViews[index].background = ContextCompat.getDrawable(
                    context!!,
                    R.drawable.shape_item_step_bg
                )
            }
        }
    }

    fun startCountDown() {
        // Cancelling first keeps a single loop decrementing remainingSeconds at a time.
        countDownJob?.cancel()
        if (currentStep != null) {
            currentStep?.let {
                // With the flag set and a duration of 0, remainingSeconds becomes 0, the immediate
                // update is skipped and the loop below exits at once.
                if (it.isRefreshDuration) {
                    remainingSeconds = it.duration
                    LogUtil.e(tTAG, "RefreshDuration")
                    if (remainingSeconds > 0) {
                        updateCurrentStep()
                    }
                }
                if (it.isShowDuration) {
                    // Each pass shows the value, waits one second, then decrements. Starting from
                    // 3 it shows 3S, 2S and 1S over three seconds, then restores the bare name.
                    countDownJob = launch {
                        LogUtil.e(tTAG, "倒计时$remainingSeconds")
                        while (remainingSeconds > 0) {
                            updateCurrentStep()
                            delay(1000)
                            remainingSeconds--
                        }
                        currentTextView?.text = currentStep?.stepName
                        onCountDownFinished?.invoke()
                        LogUtil.e(tTAG, "结束倒计时")
                    }
                } else {
                    // No job is started here, so remainingSeconds keeps its value for a later
                    // step.
                    LogUtil.e(tTAG, "NotShowDuration")
                    currentTextView?.text = it.stepName
                }
            }
        }
    }

    fun updateCurrentStep() {
        // At 10 seconds or fewer the number is highlighted in colour, enlarged and bold; above
        // that the label is plain text.
        if (remainingSeconds <= 10) {
            currentStep?.stepName?.let {
                val builder = SpannableString("$it $remainingSeconds" + "S")
                val foregroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(mContext, R.color.color_FF4886)
                )
                val sizeSpan = RelativeSizeSpan(1.2f)
                val styleSpan = StyleSpan(Typeface.BOLD)//加粗
                builder.apply {
                    // Spans start at the name's length, so they cover the space, the digits and
                    // "S". For the name "Vote" and 7 seconds, the text is "Vote 7S" and the spans
                    // cover indices 4 to 7.
                    setSpan(
                        foregroundColorSpan,
                        it.length,
                        builder.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    setSpan(sizeSpan, it.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(styleSpan, it.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                currentTextView?.text = builder
            }
        } else {
            // Above 10 seconds, a name of "Vote" with 25 seconds gives "Vote 25S".
            currentTextView?.text = currentStep?.stepName + " " + remainingSeconds + "S"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: BusEvent<String>) {
        // Only the add-time refresh key is handled; all other bus events are ignored.
        if (BusEvent.KEY_REFRESH_ADD_TIME == event.key) {
            refreshAddTimeBtn()
        }
    }

    fun refreshAddTimeBtn() {
        // With no current step neither the button nor the description icon changes.
        if (currentStep != null) {
            // The button is shown only when the step shows a duration, allows adding time and
            // RoomData reports the user as host. The description icon is hidden in that case and
            // shown otherwise.
            if (currentStep?.isShowDuration == true && currentStep?.canAddDuration == true && RoomData.getInstance().isHost()) {
                btnAddTime.visibility = View.VISIBLE
                btnAddTime.isEnabled = true
                btnAddTime.setBackgroundResource(R.drawable.shape_bg_half_circle)
                imgDescript.visibility = View.GONE
            } else {
                btnAddTime.visibility = View.GONE
                imgDescript.visibility = View.VISIBLE
            }
        }
    }

}
