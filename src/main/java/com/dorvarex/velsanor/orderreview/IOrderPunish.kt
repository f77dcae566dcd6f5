package com.dorvarex.velsanor.orderreview

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback

/**
 * Covers ban queries, sensitive-text checks, notices and user reports; resolved through
 * IOrderPunish$$AxisBinder.
 */
interface IOrderPunish {
    fun init()
    /**
     * Results arrive through the callback; a null callback is accepted.
     */
    fun queryBannedStatus(type: Int, callback: IDataCallback<VelsanorRcs.QueryBannedStatusResp>?)
    fun checkSensitive(text: String?, checkCallback: IDataCallback<Boolean>?)
    fun showQueryDialog(resp: VelsanorRcs.QueryBannedStatusResp?)
    /**
     * Cancelable by default; callback is optional.
     */
    fun showNoticeDialog(title: String, content: String, activity: Activity?, cancelable: Boolean = true, callback: (() -> Unit)? = null)
    fun reportUser(reportUid: Long?, type: Int, callback: IDataCallback<VelsanorRcs.UserReportResp>?, sid: Long?, timestamp: Long?, resourceId: Long?)
    /**
     * Context fields default to 0 or an empty string, so callers pass only those that apply.
     */
    fun showNewReportDialog(context: Context?, reportUid: Long?, scheme: Int, sid: Long = 0, timestamp: Long = 0, resourceId: Long = 0, msgUuid: String = "", msgTimestamp: Long = 0)
    fun showLiveReportDialog(context: Context?, reportUid: Long?, mediaType: Int, sid: Long)
    fun show1V1ReportDialog(context: Context?, reportUid: Long?, mediaType: Int, sid: Long)
    fun showDynamicReportDialog(context: Context?, appId: Long, scheme: Int, dynamicId: Long?, commentId: Long?, reason: String?)
    fun showPublicScreenReportDialog(context: Context?, reportUid: Long?, sid: Long)
    /**
     * Ban status over all room types. The callback gets 1 (banned) or 0, the punish text, the
     * banned type and the picture-sending status; it is not called when the query fails.
     */
    fun queryAllRoomBannedStatus(callback: (bannedStatus: Int, message: String, bannedType: Int, sendPicStatus: Int) -> Unit)
    /**
     * Punish notices for the video room, while such an observer is active (null after a reset).
     */
    fun observerVideoPunishNotice(owner: LifecycleOwner, observer: Observer<VelsanorRcs.PunishNoticeResp?>)
    fun resetVideoPunishNotice()
    /**
     * False while the last ban status (all room types) holds an unexpired ban.
     */
    fun canSendPubScreenMsg(): Boolean
}
