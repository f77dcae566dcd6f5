/*
 * Keeps the state a room screen needs for gift and activity popups, and exposes it as LiveData.
 * Values arrive from three sources: protocol requests, server broadcasts delivered to the
 * @MessageBinding handler, and mic stream callbacks. init registers the mic callback, the Sly
 * subscription and the broadcast group, and onCleared undoes all three and stops the refresh
 * timer. scheduleRefresh polls fetchActivityWindow. Broadcasts either push a window notice
 * directly or trigger a new fetch. allMikesResult is filled by both fetchAllMicGiftActivity and
 * the broadcast, and checkAndMarkQrCodeShown reads it to decide whether a QR code popup is shown
 * for the first time.
 */
package com.dorvarex.velsanor.components.roomactivitycomponent

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.blinddate.BroadcastGroupIds
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.setting.Env
import app.debug.EnvSetting
import com.dorvarex.velsanor.framework.util.BitmapEncoder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.callback.MicStreamCallback
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.service.request.GroupSubscriber
import com.dorvarex.velsanor.service.request.ServiceRequest as ProtocolRequest
import com.dorvarex.velsanor.service.request.ProtocolService
import com.google.protobuf.nano.MessageNano
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.wath.MicInfoV2
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as ServiceResponse
import tv.athena.service.api.message.BroadcastMessage
import com.dorvarex.velsanor.framework.util.AppContext
import tv.athena.util.pref.CommonPref as Pref
import tv.athena.util.taskexecutor.CoroutinesTask
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class RoomActivityViewModel : ViewModel() {
    companion object {
        val TAG: String = "RoomActivityViewModel"
    }
    /**
     * Latest all-mic gift activity. Written by both the request and the broadcast, so observers
     * see whichever arrived last.
     */
    val allMikesResult = MutableLiveData<RenleRaMission.SendAllMikesResult>()
    val micCount = MutableLiveData<Int>()
    /**
     * An empty string means no popup should be shown. Any failed request, missing URL, nonzero
     * code or absent window posts "".
     */
    val popupUrl = MutableLiveData<String>()
    val activityWindowNotice = MutableLiveData<VelsanorLpfActivity.ActivityWindowListNotice>()
    val activityInfoList = MutableLiveData<List<VelsanorLpfActivity.ActivityInfo>>()
    /**
     * Recounts occupied seats on every mic change, so micCount follows seat updates without
     * polling.
     */
    private val micListener = object : MicStreamCallback() {
        override fun onMicInfoChange(pos: Int, micInfoV2: MicInfoV2) {
            updateMicCount()
        }
    }
    private var timerDisposable: Disposable? = null
    /**
     * The group chosen here must match the one onCleared unsubscribes, since both pick it from the
     * same environment check.
     */
    init {
        RoomManager.getInstance().addMicStreamCallback(micListener)
        Sly.subscribe(this)
        GroupSubscriber.subscribeGroupSimple(if (EnvSetting.getEnv() == Env.PRODUCT) {
            BroadcastGroupIds.PRODUCT
        } else {
            BroadcastGroupIds.TEST
        }, 0L)
    }
    /**
     * Counts only map entries whose value has a non-null user. For example, four seats with two
     * occupied posts 2. A missing watch component or map posts 0.
     */
    fun updateMicCount(): Int {
        var current = 0
        val liveInterconnectStreamInfoMap = RoomManager.getInstance().iWatchComponent?.micInfos
        liveInterconnectStreamInfoMap?.let {
            current = it.mapNotNull { it.takeIf { it.value.user != null } }.size
        }
        micCount.value = current
        return current
    }
    /**
     * Fetches once right away, then every 15 seconds, because the first interval tick comes only
     * after 15 seconds. The previous timer is disposed first, so repeated calls do not stack
     * pollers.
     */
    fun scheduleRefresh() {
        fetchActivityWindow()
        timerDisposable?.dispose()
        timerDisposable = Observable.interval(15,TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                fetchActivityWindow()
            },{
                Logger2.i("", it.toString())
            })
    }
    fun fetchAllMicGiftActivity(sid: Long) {
        Logger2.i(TAG, "fetchAllMicGiftActivity with sid = $sid.")
        // A sid of 0 is treated as no room, and no request is sent.
        if (sid == 0L) {
            Logger2.i(TAG, "invalid sid, ignored.")
            return
        }
        val reqParam = RenleRaMission.SendAllMikesReq()
        reqParam.sid = sid
        ProtocolService.sendMsg(ProtocolRequest().apply {
            functionName = "sendAllMikes"
            serverName = "renleRaMission"
            this.reqParam = reqParam
        }, object : ProtocolService.CallBack<MessageNano> {
            override fun get(): MessageNano = RenleRaMission.SendAllMikesResp()
            override fun onMessageSuccess(response: ServiceResponse<MessageNano>) {
                val res = response.data as RenleRaMission.SendAllMikesResp
                Logger2.i(TAG, "fetchAllMicGiftActivity suc :${res.result?.baseInfo?.id}," +
                        " price = ${res.result?.baseInfo?.propAmount}")
                // A result is posted only when code is 0 and the result is present. Otherwise the
                // server message is shown as a toast, and the current value stays as it was.
                if (res.code == 0 && res.result != null) {
                    allMikesResult.value = res.result
                } else {
                    ToastUtil.show(res.message)
                }
            }
            // Transport failures are only logged. Observers get no update.
            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.i(TAG ,"fetchAllMicGiftActivity fail,errorCode:$errorCode")
            }
        })
    }
    /**
     * Loads the image at qrCode and encodes the bitmap on the IO dispatcher. The callback runs on
     * Main with true only when the encoder returns a non-empty string. A failed load reports
     * false. A cleared load never invokes the callback.
     */
    fun decodeQrCode(qrCode: String,callback:(suc:Boolean) -> Unit){
        GlideUtils.loadBitmap(AppContext.getContext(),qrCode,object :GlideUtils.IImageCallBack<Bitmap>{
            override fun onLoadSucceeded(result: Bitmap) {
                CoroutinesTask<String?> {
                    BitmapEncoder.encode(result)
                }.withWorkContext(kotlinx.coroutines.Dispatchers.IO)
                .withSuccessContext(kotlinx.coroutines.Dispatchers.Main)
                .onResponse {
                    if(it.isNullOrEmpty()){
                        callback(false)
                    }else{
                        callback(true)
                    }
                }
                .run()
            }
            override fun onLoadFailed() {
                callback(false)
            }
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
    // Handles the all-mic gift broadcast and the activity window list broadcast.
    @MessageBinding
    fun onSendAllMikesBroadCast(event : BroadcastMessage){
        // Broadcasts are matched on both serverName and functionName. Only the window-list branch
        // is wrapped in CrashGuard, so a parse failure in the gift branch is not caught here.
        if("renleRaMission" == event.serverName && "sendAllMikesBroadCast" == event.functionName) {
            Logger2.i(TAG, "onSendAllMikesBroadCast, event = $event.")
            val notice = RenleRaMission.SendAllMikesResult.parseFrom(event.data)
            notice?.let {
                Logger2.i(TAG, "received all mic gift info ${it.baseInfo.id}")
                allMikesResult.value = it
            }
        }else if("lpfActivity" == event.serverName
            && "activityWindowListBroadcast" == event.functionName){
            CrashGuard.runSafely {
                val notice = VelsanorLpfActivity.ActivityWindowListNotice.parseFrom(event.data)
                Logger2.i("TryCatchUtils", "此为tryCatch后的崩溃，请务必处理 $notice")
                // updateType 0 carries the notice to observers as is. Any other type triggers a
                // full refetch of the window list instead.
                if(notice.updateType == 0){
                    activityWindowNotice.value = notice
                } else{
                    fetchActivityWindow()
                }
            }
        }
    }
    /**
     * Undoes each registration made in init and stops the polling timer, so no callbacks reach
     * this model after it is cleared.
     */
    override fun onCleared() {
        Logger2.i(TAG, "cleared.")
        RoomManager.getInstance().removeMicStreamCallback(micListener)
        Sly.unsubscribe(this)
        timerDisposable?.dispose()
        GroupSubscriber.unsubscribeGroup(if (EnvSetting.getEnv() == Env.PRODUCT) {
            BroadcastGroupIds.PRODUCT
        } else {
            BroadcastGroupIds.TEST
        }, 0L)
    }
    // Returns true only the first time the QR code of the current gift activity is shown to this user.
    fun checkAndMarkQrCodeShown(): Boolean {
        // An id of 0, or no current result, never counts as a first showing.
        val popupId = allMikesResult.value?.baseInfo?.id ?: 0
        if (popupId == 0L) return false
        val uid = AuthApi.getUid()
        val prefKey = "${uid}_send_all_mic_qr_code_show_$popupId"
        // If Pref.instance() is null, the result is null and the method returns false, so nothing
        // is ever reported as shown for the first time.
        val hasClickQrCode =Pref.instance()?.getBoolean(prefKey,false)
        Logger2.i(TAG, "$popupId qr code has shown for user $uid.")
        // The flag is written before the method returns. A second call with the same uid and id
        // therefore returns false.
        Pref.instance()?.putBoolean(prefKey,true)
        return hasClickQrCode == false
    }
    fun fetchActivityWindow(){
        val reqParam = VelsanorLpfActivity.IfActivityWindowPresentReq()
        // True only when the ILink API is available and reports the user as on a mic seat. A
        // missing API sends false.
        reqParam.anchorFlag = RoomManager.getInstance().getApi(ILink::class.java)?.amIOnMicSeat() == true
        reqParam.sid = RoomManager.getInstance().getCurrentSid()
        ProtocolService.sendMsg(ProtocolRequest().apply {
            functionName = "ifActivityWindowPresent"
            serverName = "lpfActivity"
            this.reqParam = reqParam
            Logger2.i(TAG, "mFunctionName: $functionName mServerName: $serverName mReqParam: ${this.reqParam}")
        }, object : ProtocolService.CallBack<MessageNano> {
            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.i(TAG, "ifActivityWindowPresent [errorCode : ${errorCode.code} - ${errorCode.message}]$ex")
                popupUrl.value = ""
            }
            override fun get(): MessageNano =  VelsanorLpfActivity.IfActivityWindowPresentResp()
            override fun onMessageSuccess(response: ServiceResponse<MessageNano>) {
                Logger2.i(TAG,
                    ("ifActivityWindowPresent ${if((response.data as VelsanorLpfActivity.IfActivityWindowPresentResp).code == 0){"Success "} else{"onError"}}"
                            + "code : ${ (response.data as VelsanorLpfActivity.IfActivityWindowPresentResp).code} - "
                            + " " + "${response.data as VelsanorLpfActivity.IfActivityWindowPresentResp}" +
                            ']')
                )
                // A response of another type is ignored completely, so none of the three LiveData
                // values change.
                val resp = (response.data as? VelsanorLpfActivity.IfActivityWindowPresentResp)
                val newlist = resp?.activityInfos?.toList()
                resp?.let{
                    popupUrl.value = if(TextUtils.isEmpty(it.showUrl) || it.code != 0 || !it.ifPresent) {
                        ""
                    }else{
                        (it.showUrl).appendRoomParams()
                    }

                    // Must run before activityInfoList is replaced, or it would compare the list
                    // with itself. Elvis binds tighter than !=, so a null new list counts as size
                    // 0. For example, a previous size of 3 and a null list posts an updateType 1
                    // notice. The first response never posts one, because the old value is null.
                    if(activityInfoList.value != null && activityInfoList.value?.size != newlist?.size ?: 0){
                        val notice = VelsanorLpfActivity.ActivityWindowListNotice()
                        notice.updateType = 1
                        activityWindowNotice.value = notice
                    }

                    // The URLs are rewritten on the response's own items before they are
                    // published, so observers only receive URLs that already have the room
                    // parameters.
                    newlist?.forEach {
                        it.url  =(it.url).appendRoomParams()
                    }
                    activityInfoList.value = newlist ?: ArrayList()
                }
            }
        })
    }
    // Appends the room and user query parameters to an activity URL.
    private fun String.appendRoomParams():String{
        return buildString {
            append(this@appendRoomParams)
            // Picks the separator from the existing query. For example, "page" becomes
            // "page?sid=…", and "page?a=1" becomes "page?a=1&sid=…". ownerId renders as "null"
            // when the room owner is unavailable.
            append(if(contains("?")) "&" else "?")
            append("sid=${RoomManager.getInstance().getCurrentSid()}&ownerId=${RoomManager.getInstance().iWatchComponent?.liveRoomInfo?.owUser?.uid}&isLivingAnchor=0&userId=${AuthApi.getUid()}")
        }
    }
}
