/*
 * Defines the contract between a room and its stage view, which shows seated users, their volume
 * waves, attention buttons, plugins and big expressions. Several methods have default bodies that
 * only log a warning under LOG_TAG. An implementation can therefore skip the steps, template and
 * plugin updates that its layout does not use. User actions on the stage go back to the room
 * through OnUserClickListener.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.util.Pair
import android.widget.RelativeLayout
import bilin.Templatecommon.StageStep
import bilin.mktemplate.Templatemakefriend.MKTemplateInfoResp
import com.zennorix.huijiao.hotline.room.event.BigExpression
import com.zennorix.huijiao.hotline.room.event.PluginStageEvent
import com.zennorix.huijiao.hotline.room.bean.GamePluginConfigInfo
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.support.AdornHeaderView
import com.tencent.mars.xlog.Log

interface IStageFragment {
    /**
     * The default only logs, so a stage that does not override this ignores step changes without
     * failing.
     */
    fun setCurrentStep(currentStep: StageStep) {
        Log.w(LOG_TAG, "not override setCurrentStep")
    }

    fun setUserClickListener(userClickListener: OnUserClickListener)

    fun updateMkTemplateInfo(mkTemplateInfoReq: MKTemplateInfoResp) {
        Log.w(LOG_TAG, "not override updateMkTemplateInfo")
    }

    fun updatePlugin(config: GamePluginConfigInfo.Data) {
        Log.w(LOG_TAG, "not override updatePlugin")
    }

    /**
     * 根据不同插件阶段（状态）处理插件
     */
    fun updatePluginByStage(event: PluginStageEvent) {
        Log.w(LOG_TAG, "not override updatePluginByStage")
    }

    fun showBigExpression(bigExpression: BigExpression)

    fun refreshAttentionView()

    fun refreshVideoAttentionView()

    /**
     * 根据用户id获取麦位的布局和控件
     */
    fun getStageUserHeadLayout(userId: Int): Pair<RelativeLayout, AdornHeaderView>?

    fun setRoomType(roomType: Int)

    /**
     * The stage calls this back for taps, long presses, follow, messaging, heart selection and mic
     * requests on seated users.
     */
    interface OnUserClickListener {
        fun onUserClick(stageUser: StageUser)

        fun addAttention(user: StageUser)

        fun onLongClick(stageUser: StageUser)

        fun onSendMessage(targetId: Int)

        fun onHeartSelectClick(stageUsers: List<StageUser>)

        fun applyLinkMic()

        // micIndex defaults to 0 when the caller names no seat.
        fun chooseLinkMicUser(isHost: Boolean, isNeedMic: Boolean, micIndex: Int = 0)
    }

    fun setStageUserVolume(userId: Int, volume: Int)

    fun stopWaveViewImmediately(userId: Int)

    /**
     * Takes the full list of users now on the stage.
     */
    fun updateStageUsers(stageUsers: List<StageUser>)

    /**
     * A private interface property with a getter, so only the default bodies above can see it, and
     * its value is built on each access.
     */
    private val LOG_TAG: String
        get() = "IStageFragment"
}
