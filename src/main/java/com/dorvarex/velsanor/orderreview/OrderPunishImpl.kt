/*
 * Implements IOrderPunish as a registered service that queries ban status, shows report and
 * punishment dialogs, and hands reports to OrderRepository. On construction it subscribes to Sly,
 * which lets PunishNoticeEvent and ServiceUnicastEvent messages reach its two @MessageBinding
 * methods. queryAllRoomBannedStatus stores the latest all-room status together with its local
 * arrival time, and canSendPubScreenMsg reads that pair later, so it returns true until a query
 * has succeeded. A punish notice that arrives by unicast goes to videoPunishNotice when a page
 * observes it, and otherwise to a notice dialog on the top activity. Every report dialog offers
 * seven reasons, indexed 0 to 6, and passes the chosen index to a report action supplied by the
 * caller.
 */
package com.dorvarex.velsanor.orderreview

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.wellato.api.IWellato

import kotlin.math.ceil

import crash.trycatch.TryCatchUtils

import message.ServiceUnicastEvent

import app.log3.Logger2

import tv.athena.core.axis.Axis

import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil

@ServiceRegister(serviceInterface = IOrderPunish::class)
class OrderPunishImpl : IOrderPunish {

    companion object {
        val TAG = "OrderPunishImpl"
    }

    init {
        // Subscribes this instance to Sly on every construction, so that its @MessageBinding
        // methods can receive posted events.
        Sly.subscribe(this)
        Logger2.debug(TAG, "OrderPunishImpl init")
    }

    // The last all-room ban status and the local time it arrived; canSendPubScreenMsg reads them.
    private var allRoomBannedStatus: VelsanorRcs.RcsBannedStatus? = null
    /**
     * Stays 0 until the first successful query, and is compared with System.currentTimeMillis in
     * canSendPubScreenMsg.
     */
    private var allRoomBannedStatusTime = 0L

    /**
     * Holds the latest unicast punish notice for an observing page. registerUnicast posts here
     * only while an observer is active, and resetVideoPunishNotice posts null, so observers must
     * accept a null value.
     */
    private val videoPunishNotice = MutableLiveData<VelsanorRcs.PunishNoticeResp?>()

    /**
     * bannedStatus is 1 only when rcsStatus.banned is true, and 0 otherwise, including when
     * rcsStatus is null. bannedType defaults to 0. On failure only an error is logged and the
     * callback is never invoked.
     */
    override fun queryAllRoomBannedStatus(callback: (bannedStatus: Int, message: String, bannedType: Int, sendPicStatus: Int) -> Unit) {
        OrderRepository.queryAllRoomBannedStatus(object : IDataCallback<VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp> {
            override fun onDataLoaded(result: VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp) {
                // The cached fields, the Sly post and the callback all run together on the main
                // thread.
                MainThreadExecutor.execute(Runnable {
                    val status = result.rcsStatus
                    allRoomBannedStatus = status
                    // The local arrival time anchors the countdown in canSendPubScreenMsg, so the
                    // server clock and the device clock are never compared directly.
                    allRoomBannedStatusTime = System.currentTimeMillis()
                    // Broadcasts the picture-sending status to Sly subscribers of
                    // SendPicStatusData before the callback runs.
                    Sly.post(SendPicStatusData(result.sendPicStatus))
                    // A non-empty punishContent wins, then result.message, then the empty string.
                    // Example: if punishContent is "" and message is "m", the result is "m".
                    val message = status?.punishContent?.takeIf { it.isNotEmpty() } ?: result.message ?: ""
                    callback(if (status?.banned == true) 1 else 0, message, status?.bannedType ?: 0, result.sendPicStatus)
                })
            }

            override fun onDataNotAvailable(errorCode: Int, errorMsg: String) {
                Logger2.error(TAG, "queryAllRoomBannedStatus fail, code = $errorCode, msg = $errorMsg")
            }
        })
    }

    override fun observerVideoPunishNotice(owner: LifecycleOwner, observer: Observer<VelsanorRcs.PunishNoticeResp?>) {
        // The observation follows the owner's lifecycle. While it is active, registerUnicast sends
        // notices here instead of showing a dialog.
        videoPunishNotice.observe(owner, observer)
    }

    override fun resetVideoPunishNotice() {
        // postValue applies the value on the main thread later, so a read right after this call
        // may still return the old notice.
        videoPunishNotice.postValue(null)
    }

    /**
     * Returns true when no status has been fetched or when the user is not banned. Example: end
     * 10_000 and current 4_000 give a remaining span of 6_000, so sending is allowed once 6_000 ms
     * have passed locally since the status arrived.
     */
    override fun canSendPubScreenMsg(): Boolean {
        val status = allRoomBannedStatus ?: return true
        if (!status.banned) return true
        // End and current time are the server's; the remaining span counts from the status's arrival.
        val remaining = status.punishEndTime - status.currentTime
        return remaining > 0 && System.currentTimeMillis() - allRoomBannedStatusTime >= remaining
    }

    override fun init() {
    }

    /**
     * Shows the seven-reason dialog and reports the chosen index through reportPayphoneLive. A
     * null context shows nothing.
     */
    override fun show1V1ReportDialog(
        context: Context?,
        reportUid: Long?,
        mediaType: Int,
        sid: Long
    ) {
        showReportDialog(context) {
            OrderRepository.reportPayphoneLive(reportUid, mediaType, sid, it)
        }
    }

    /**
     * Same flow as show1V1ReportDialog, but the report goes through reportLive.
     */
    override fun showLiveReportDialog(
        context: Context?,
        reportUid: Long?,
        mediaType: Int,
        sid: Long
    ) {
        showReportDialog(context) {
            OrderRepository.reportLive(reportUid, mediaType, sid, it)
        }
    }

    /**
     * Same reason dialog, with the chosen index sent through reportPublicScreen and no media type.
     */
    override fun showPublicScreenReportDialog(
        context: Context?,
        reportUid: Long?,
        sid: Long
    ) {
        showReportDialog(context) {
            OrderRepository.reportPublicScreen(reportUid, sid, it)
        }
    }

    override fun checkSensitive(
        content: String?,
        callback: IDataCallback<Boolean>?
    ) {
        Logger2.debug(TAG, "checkSensitive")
        // content and callback are passed on unchanged, null included.
        OrderRepository.checkSensitive(content, callback)
    }

    override fun queryBannedStatus(type: Int, callback: IDataCallback<VelsanorRcs.QueryBannedStatusResp>?) {
        OrderRepository.queryBanStatus(type, callback)
        Logger2.info(TAG, "queryBannedStatus,type = $type")
    }

    /**
     * All arguments go straight to OrderRepository, and the log is written only after the request
     * has been handed off.
     */
    override fun reportUser(reportUid: Long?, type: Int, callback: IDataCallback<VelsanorRcs.UserReportResp>?, sid: Long?, timestamp: Long?, resourceId: Long?) {
        OrderRepository.reportUser(reportUid, type, callback, sid, timestamp, resourceId)
        Logger2.info(TAG, "reportUser")
    }

    override fun showDynamicReportDialog(
        context: Context?,
        appId: Long,
        scheme: Int,
        dynamicId: Long?,
        commentId: Long?,
        reason: String?
    ) {
        // Sends a tracking event with scheme + 1 as soon as the dialog opens, so scheme 0 is sent
        // as "1". reportDynamic sends a second event once a reason is picked.
        Axis.getService(IWellato::class.java)?.sendEvent("511001", "0001", (scheme + 1).toString())
        showReportDialog(context) { reportDynamic(scheme, it, appId, dynamicId, commentId, it.toString()) }
    }

    override fun showNewReportDialog(context: Context?, reportUid: Long?, scheme: Int, sid: Long, timestamp: Long, resourceId: Long, msgUuid: String, msgTimestamp: Long) {
        // The tracking event is sent when the dialog opens, before any reason is chosen.
        Axis.getService(IWellato::class.java)?.sendEvent("511001", "0001", (scheme + 1).toString())
        showReportDialog(context) {
            // The branches cover exactly the seven indices that showReportDialog produces, and
            // each branch passes its index unchanged as reasonType.
            when (it) {
                0 -> reportNew(reportUid, scheme, 0, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                1 -> reportNew(reportUid, scheme, 1, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                2 -> reportNew(reportUid, scheme, 2, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                3 -> reportNew(reportUid, scheme, 3, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                4 -> reportNew(reportUid, scheme, 4, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                5 -> reportNew(reportUid, scheme, 5, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                6 -> reportNew(reportUid, scheme, 6, sid, timestamp, resourceId, msgUuid, msgTimestamp)
            }
        }
    }

    /**
     * Shows a dialog with a single button only when act is non-null. With a null act nothing is
     * shown and the callback is not called. cancelable controls dismissal both by back key and by
     * outside touch, and an empty title leaves the builder's default title in place.
     */
    override fun showNoticeDialog(title: String, content: String, act: Activity?, cancelable: Boolean, callback: (() -> Unit)?) {
        Logger2.info(TAG, "showNoticeDialog,message = $content, act = $act")
        TryCatchUtils.tryCatch({
            if (act != null) {
                CommonDialog.Builder()
                    .hideCancel(true)
                    .cancelable(cancelable)
                    .canceledOnTouchOutside(cancelable)
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            callback?.invoke()
                        }

                    })
                    .apply { if (!TextUtils.isEmpty(title)) title(title) }
                    .content(content)
                    .build()
                    .showAllowingStateLossFromContext(act)
            }
        }, {
            // If building or showing the dialog throws, the callback still runs, so the caller's
            // follow-up is not skipped.
            callback?.invoke()
            Logger2.error(TAG, "showNoticeDialog error ," + it)
        })
    }

    @DebugLog
    @MessageBinding
    fun showPunishNoticeDialog(event: PunishNoticeEvent) {
        // Null title or content become empty strings in showPunishDialog.
        Logger2.info(TAG, "Show punish dialog,event = $event")
        showPunishDialog(event.title, event.content)
    }

    /**
     * @param isPageDestroy 是否页面销毁
     */
    private fun showPunishDialog(title: String?, content: String?, isPageDestroy: Boolean = false) {
        // Uses the topmost activity that is not destroyed. If there is none, the notice is dropped
        // without a dialog.
        val act = BasicConfig.getNotDestroyedTopActivity()
        if (act != null) {
            Logger2.info(TAG, "activity $act isPageDestroy $isPageDestroy")
            showNoticeDialog(title ?: "", content ?: "", act)
        }
    }

    /**
     * Needs a non-null resp and a top activity. Level 1 and any level other than 2 show fixed
     * texts, while level 2 fills in the remaining hours.
     */
    override fun showQueryDialog(resp: VelsanorRcs.QueryBannedStatusResp?) {
        if (resp != null && BasicConfig.getTopActivity() != null) {
            Logger2.info(TAG, "showNoticeDialog,message = $resp")
            TryCatchUtils.tryCatch({

                // Rounds the remaining milliseconds up to whole hours. Example: 5_400_000 ms is
                // 1.5 h and is shown as "2".
                val remainingTime = "${ceil((resp.punishEndTime - resp.currentTime) / 3600000f).toInt()}"

                CommonDialog.Builder()
                    .hideCancel(true)
                    .content(
                        when (resp.level) {
                            1 -> AppContextUtil.getAppContext().getString(R.string.regular_report_video_a_topup)
                            2 -> String.format(AppContext.getString(R.string.regular_report_video_b_topup), remainingTime)
                            else -> AppContextUtil.getAppContext().getString(R.string.regular_report_video_c_topup)
                        }
                    )
                    .build()
                    .showAllowingStateLoss(BasicConfig.getTopActivity() as FragmentActivity, "QUERY_DIALOG")
            }, {
                Logger2.error(TAG, "showNoticeDialog error ," + it)
            })
        }
    }

    /**
     * 新版举报
     */
    private fun reportNew(reportUid: Long?, scheme: Int, reasonType: Int, sid: Long, timestamp: Long, resourceId: Long, msgUuid: String, msgTimestamp: Long) {
        // The tracking values are one-based, so reason 0 is sent as "1". The request is then
        // submitted.
        Axis.getService(IWellato::class.java)?.sendEvent("511001", "0001", (scheme + 1).toString(), (reasonType + 1).toString())
        OrderRepository.reportUserNew(reportUid, scheme, reasonType, sid, timestamp, resourceId, msgUuid, msgTimestamp)
    }

    private fun reportDynamic(scheme: Int, reasonType: Int, appId: Long, dynamicId: Long?, commentId: Long?, reason: String?) {
        // Uses the same one-based tracking as reportNew, but the repository call receives
        // reasonType and not scheme.
        Axis.getService(IWellato::class.java)?.sendEvent("511001", "0001", (scheme + 1).toString(), (reasonType + 1).toString())
        OrderRepository.reportDynamic(reasonType, appId, dynamicId, commentId, reason)
    }

    /**
     * Items are added in a fixed order and each passes its position, 0 for suspected fraud through
     * 6 for other. Reordering the items changes the reason code that every caller sends. A null
     * context shows nothing.
     */
    private fun showReportDialog(context: Context?, function: (Int) -> Unit) {

        context?.let {
            CommonBottomDialog.Builder(it)
                .addItem(AppContext.getString(R.string.report_suspected_fraud)) { function(0) }
                .addItem(AppContext.getString(R.string.report_malicious_harassment)) { function(1) }
                .addItem(AppContext.getString(R.string.report_pornographic_info)) { function(2) }
                .addItem(AppContext.getString(R.string.report_data_fake)) { function(3) }
                .addItem(AppContext.getString(R.string.report_junk_advertising)) { function(4) }
                .addItem(AppContext.getString(R.string.report_politically_sensitive)) { function(5) }
                .addItem(AppContext.getString(R.string.regular_report_other)) { function(6) }
                .build().show()
        }
    }

    /**
     * Receives every ServiceUnicastEvent posted through Sly. The payload is parsed only after both
     * the server name and the function name match.
     */
    @MessageBinding
    fun registerUnicast(event: ServiceUnicastEvent) {
        Logger2.debug(TAG, "unicast = ${event.message},fun name = ${event.funcName}")
        // Only punishNotice from velsanorRcs is handled. Other unicasts are logged and ignored.
        if (event.serverName == "velsanorRcs" && event.funcName == "punishNotice") {
            TryCatchUtils.tryCatch({
                // If parseFrom throws on malformed bytes, the error handler only prints the stack
                // trace, so that notice is neither posted nor shown.
                val resp = VelsanorRcs.PunishNoticeResp.parseFrom(event.message)
                Logger2.info(TAG, "punishNotice come,notice = $resp")
                // A room page observing the notices handles them itself.
                if (videoPunishNotice.hasActiveObservers()) {
                    videoPunishNotice.postValue(resp)
                } else {
                    showPunishDialog(resp?.title, resp?.message)
                }
            }, {
                it.printStackTrace()
            })
        }
    }
}
