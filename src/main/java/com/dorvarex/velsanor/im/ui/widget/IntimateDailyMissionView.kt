/*
 * Shows the daily intimate-space missions, one simple and one difficult, each with an icon, a
 * name, an action button and optional reward text, plus a tips line from app config. setData binds
 * the views and stores the dismiss callback and the chat partner's uid. Button clicks go through
 * handleUri, which dismisses only when the link points at the current chat, and otherwise hands
 * the link to the URI service and then dismisses. Missions that are not enabled show their toast
 * instead of navigating.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.bean.ImIntimateLevelConfig
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.spf.proto.nano.SpfMission
import tv.athena.core.axis.Axis

class IntimateDailyMissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {



    private val TAG = "IntimateDailyMissionView"
    /**
     * Dismiss action supplied by setData, which stays null until setData receives both missions.
     */
    private var callback: (() -> Unit) ?= null
    /**
     * Uid of the chat this view sits in, which handleUri compares against link uids as strings.
     */
    private var targetUid: Long = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_intimate_mission, this)
    }


    fun setData(resp: SpfMission.GetIntimateSpaceMissionsResp, dismissCallback: () -> Unit, targetUid: Long) {
        // The tips text is set before the mission check, so it shows even when the mission block
        // is hidden.
        AppConfigV2.get2(AppConfigKey.IM_INTIMATE_LEVEL_CONFIG, ImIntimateLevelConfig::class.java)?.let {
            findViewById<TextView>(R.id.tv_tips_content)?.text = it.task_question
        }

        // Both missions are required, and if either is missing the whole mission block hides and
        // no callback or uid is stored.
        if (resp.difficultMission == null || resp.simpleMission == null) {
            findViewById<ConstraintLayout>(R.id.layout_mission)?.setGone()
            return
        }
        callback = dismissCallback
        this.targetUid = targetUid
        findViewById<ConstraintLayout>(R.id.layout_mission)?.setVisible()

        resp.simpleMission?.let { simpleMission ->
            findViewById<ConstraintLayout>(R.id.layout_simple_mission)?.setVisible()
            GlideUtilsKt.loadImage(findViewById<RoundCornerImageView>(R.id.img_simple_icon), simpleMission.missionIcon)
            findViewById<TextView>(R.id.tv_simple_desc)?.text = simpleMission.missionName ?: ""
            findViewById<TextView>(R.id.tv_simple_to_finish)?.text = simpleMission.jumpLinkName ?: ""
            // A finished mission's button is disabled, so the click handler below only runs for
            // unfinished ones.
            findViewById<TextView>(R.id.tv_simple_to_finish)?.isEnabled = !simpleMission.isFinish
            findViewById<TextView>(R.id.tv_simple_to_finish)?.setNoDoubleClickListener {
                Logger2.info(TAG, "tv_simple_to_finish ${simpleMission.jumpLink} ${simpleMission.enable}")
                // enable gates navigation separately from isFinish, and a mission that is not
                // enabled only shows disableToast when that text is non-empty.
                if (!simpleMission.enable) {
                    if (!TextUtils.isEmpty(simpleMission.disableToast)) {
                        ToastWrapUtil.showToast(simpleMission.disableToast)
                    }
                    return@setNoDoubleClickListener
                }
                handleUri(simpleMission.jumpLink)
                Axis.getService(IWellato::class.java)?.sendEvent("511012", "0001")
            }
            // The reward label hides when awardName is empty.
            findViewById<TextView>(R.id.tv_simple_intimate_increase)?.visibility = if (TextUtils.isEmpty(simpleMission.awardName)) GONE else VISIBLE
            findViewById<TextView>(R.id.tv_simple_intimate_increase)?.text = simpleMission.awardName
        } ?: run {
            findViewById<ConstraintLayout>(R.id.layout_simple_mission)?.setGone()
        }

        resp.difficultMission?.let { difficultMission ->
            findViewById<ConstraintLayout>(R.id.layout_difficult_mission)?.setVisible()
            GlideUtilsKt.loadImage(findViewById<RoundCornerImageView>(R.id.img_difficult_icon), difficultMission.missionIcon)
            findViewById<TextView>(R.id.tv_difficult_desc)?.text = difficultMission.missionName ?: ""
            findViewById<TextView>(R.id.tv_difficult_to_finish)?.text = difficultMission.jumpLinkName ?: ""
            findViewById<TextView>(R.id.tv_difficult_to_finish)?.isEnabled = !difficultMission.isFinish
            findViewById<TextView>(R.id.tv_difficult_to_finish)?.setNoDoubleClickListener {
                Logger2.info(TAG, "tv_difficult_to_finish ${difficultMission.jumpLink} ${difficultMission.enable}")
                if (!difficultMission.enable) {
                    if (!TextUtils.isEmpty(difficultMission.disableToast)) {
                        ToastWrapUtil.showToast(difficultMission.disableToast)
                    }
                    return@setNoDoubleClickListener
                }
                handleUri(difficultMission.jumpLink)
                Axis.getService(IWellato::class.java)?.sendEvent("511013", "0001")
            }
            findViewById<TextView>(R.id.tv_difficult_intimate_increase)?.visibility = if (TextUtils.isEmpty(difficultMission.awardName)) GONE else VISIBLE
            findViewById<TextView>(R.id.tv_difficult_intimate_increase)?.text = difficultMission.awardName
        } ?: run {
            findViewById<ConstraintLayout>(R.id.layout_simple_mission)?.setGone()
        }
    }

    /**
     * Called from both mission buttons, and a null or empty uri does nothing.
     */
    fun handleUri(uri: String?) {
        Logger2.info(TAG, "handleUri $uri")
        try {
            // Skips empty links and the literal text "null".
            if ((uri?.let { it.length.toLong() > 0 }).isTrueValue() && uri != "null") {
                if ((uri?.startsWith("velsanor://imChat/detail")).isTrueValue()) {
                    // Links may arrive HTML-escaped, so "&amp;" is turned back into "&" before the
                    // query parameters are read.
                    val parseUri = Uri.parse(uri?.replace("&amp;", "&"))
                    val uid = parseUri?.getQueryParameter("uid") ?: ""
                    if ((uid.length.toLong() > 0).isTrueValue() && uid == targetUid.toString()) {
                        callback?.invoke()
                        Logger2.info(TAG, "is current chat, return")
                        return
                    }
                }
                Axis.getService(IUriService::class.java)?.handlerUri(uri)
                // The dismiss callback runs after the link is handed off.
                callback?.invoke()
            }
        } catch (e: Exception) {
            // On any exception the link is still passed to the URI service, but the callback is
            // not invoked.
            Axis.getService(IUriService::class.java)?.handlerUri(uri)
            e.printStackTrace()
        }

    }



}
