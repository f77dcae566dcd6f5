/*
 * Shows a tip banner about mission progress to the current user, whose gender must be 0, when the
 * remote switch allows it. update() checks those gates, then asks ChatRepository for mission
 * progress asynchronously. The callback stores the response in missionProgressRet, and
 * isShowMissionTipsBar() reads that field to decide whether the bar shows. When it shows, a styled
 * reward message is built from the response and placed in the inflated text view.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.widget.GiftImageSpan
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import com.yy.spf.proto.nano.SpfMission
import tv.athena.core.axis.Axis
import app.log3.Logger2

class FemaleMissionTipBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = "FemaleMissionTipBar"

    init {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // later findViewById for the tip text resolves.
        LayoutInflater.from(context).inflate(R.layout.pandora_msg_layout_female_tips_bar, this)
    }

    fun update() {
        val userService = Axis.getService(IUserService::class.java)
        val currentUserInfo = userService?.getCurrentUserInfo()
        // If any gate fails, no request is made and the current visibility is left as it is.
        if (currentUserInfo !== null && currentUserInfo.gender == 0
            && ChatRepository.femaleMissionTipSwitch()
        ) {
            ChatRepository.getTaskInfo(-1, 5, 13, object: IDataCallback<SpfMission.GetMissionProgressInfoResp> {

                override fun onDataLoaded(result: SpfMission.GetMissionProgressInfoResp) {
                    // This must be set before isShowMissionTipsBar() runs, because that method
                    // reads the field rather than the callback argument.
                    missionProgressRet = result
                    visibility = if (isShowMissionTipsBar()) {
                        val targetNum: Int =
                            missionProgressRet?.missionProgressMsg?.missionDetailProgressMsgList?.get(0)?.missionTargetScore
                                ?: 0
                        var prizeNum = ResourceUtil.getString(R.string.str_mission_female_tips_default_reward)
                        // The default reward string is used only when the reward message itself is
                        // null.
                        var award =
                            (missionProgressRet?.missionProgressMsg?.missionRewardMsg?.rewardNum ?: prizeNum).toString()
                        var drawable: Drawable =
                            ResourceUtil.getDrawable(R.drawable.pandora_msg_female_tips_bar_icon_gold)
                        drawable.setBounds(0, 0, DensityUtils.dip2px(15),
                            DensityUtils.dip2px(15))
                        var drawableSpan = GiftImageSpan(drawable)
                        // Both placeholders are replaced. For example, a target of 3 and a reward
                        // of 50 turn "#award#" into "50 [gold]".
                        var showText =
                            ResourceUtil.getString(R.string.str_mission_female_tips_bar_show).replace(
                                "#targetnum#", targetNum.toString()).replace("#award#", "$award [gold]")
                        val spStr = SpannableStringBuilder(showText)
                        // The color is applied to the first occurrence of the award text in the
                        // final string.
                        spStr.setSpan(ForegroundColorSpan(Color.parseColor("#FF7000")),
                            showText.indexOf(award),
                            (showText.indexOf(award) + award.length),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // The literal "[gold]" token is replaced on screen by the 15dp icon whose
                        // bounds were set above.
                        spStr.setSpan(drawableSpan,
                            showText.indexOf("[gold]"),
                            showText.indexOf("[gold]") + "[gold]".length,
                            1)
                        findViewById<TextView>(R.id.tip_tv).text = spStr
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                // On failure the error is only logged, so the bar keeps its previous visibility.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.e(TAG, "errorCode:$errorCode,desc:$desc")
                }
            })
        }
    }


    /**
     * This is null until the first successful load.
     */
    var missionProgressRet: SpfMission.GetMissionProgressInfoResp? = null

    /**
     * The method returns false when there is no response, no user service, no current user, or a
     * gender other than 0.
     */
    fun isShowMissionTipsBar(): Boolean {
        val ret = missionProgressRet ?: return false
        val missionFinishedNum = ret.missionProgressMsg?.missionFinishedNum ?: 0
        val missionTargetFinishNum = ret.missionProgressMsg?.missionTargetFinishNum ?: 0
        val userService = Axis.getService(IUserService::class.java) ?: return false
        val currentUserInfo = userService.getCurrentUserInfo() ?: return false
        if (currentUserInfo.gender != 0) { //非女性用户过滤掉
            return false
        }
        // For example, a target of 3 with 1 finished gives true, while 3 finished gives false. A
        // nonzero code always hides the bar.
        return if (ret.code == 0 && missionTargetFinishNum > missionFinishedNum) {
            true
        } else {
            false
        }
    }
}
