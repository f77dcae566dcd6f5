/*
 * Shows a one-line task hint for a single mission type, with a colored reward suffix and an
 * optional icon, driven by the task center's user-information mission data. init stores the
 * mission type and, when the context is a FragmentActivity, observes that data with the activity
 * as lifecycle owner. Each emission shows or hides the view. If the service or its data is
 * missing, the view is hidden at once.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.spf.proto.nano.SpfMission
import tv.athena.core.axis.Axis

class InformationTaskTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Read only inside the observer, so a change takes effect on the next emission. While it is
     * true, the tip stays hidden.
     */
    var showReviewingTip = false
    private var missionType = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_information_tip, this, true)
    }

    fun init(missionType: Int) {
        this.missionType = missionType
        // Copied to a local so the is-check can smart-cast it.
        val context = context
        if (context is FragmentActivity) {
            var inited = false
            // Captured because, inside apply on the service, this refers to the service rather
            // than the view.
            val view = this
            Axis.getService(ItaskCenter::class.java)?.apply {
                getUserInformationTasks()?.also {
                    inited = true
                    it.observe(context, Observer<SpfMission.GetUserInformationMissionInfoResp?> { resp ->
                        val missionItemMsg: SpfMission.MissionProgressMsg? = resp?.missionProgressMsg?.find { msg -> msg.missionType == view.missionType }
                        // The tip shows only when a message matches missionType and is not
                        // finished. Any other case, including a null response, hides it.
                        if (!view.showReviewingTip && missionItemMsg != null && !missionItemMsg.isFinish) {
                            view.setVisible()
                            val rewardItem = missionItemMsg.missionRewardMsgs.getOrNull(0)
                            val rewardText = "+${rewardItem?.showRewardNick}"
                            val content = SpannableStringBuilder().apply {
                                append(missionItemMsg.missionShortName.toString())
                                // Example: the name "Profile" (7 chars) and the reward "+10" color
                                // offsets 7 to 10. EXCLUSIVE_INCLUSIVE also colors any text later
                                // appended at the end.
                                val rewardTextOffset = length
                                append(rewardText)
                                setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), rewardTextOffset, rewardTextOffset + rewardText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            }
                            view.findViewById<TextView>(R.id.tv_task_information_name).text = content
                            // The icon is hidden when there is no first reward or it has no icon.
                            if (!TextUtils.isEmpty(rewardItem?.rewardIcon)) {
                                view.findViewById<ImageView>(R.id.iv_task_information_icon).apply {
                                    setVisible()
                                    GlideUtilsKt.loadImage(this, rewardItem?.rewardIcon)
                                }
                            } else {
                                view.findViewById<ImageView>(R.id.iv_task_information_icon).setGone()
                            }
                        } else {
                            view.setGone()
                        }
                    })
                }
            }
            // Hidden when no observer was registered. When the context is not a FragmentActivity,
            // visibility is left untouched.
            if (!inited) {
                setGone()
            }
        }
    }
}
