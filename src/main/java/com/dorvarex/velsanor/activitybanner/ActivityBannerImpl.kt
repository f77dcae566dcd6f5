/*
 * Keeps an activity banner URL and an activity list in LiveData, refreshed by polling a server
 * request and by pushed broadcast and unicast notices. onCreate subscribes to Sly messages and to
 * a broadcast group chosen by environment, and onDestroy disposes the poll timer and undoes both
 * subscriptions. queryActivityBannerStatus requests once and then every 15 seconds on the main
 * thread. Each successful response sets the banner URL, may post a list-changed notice, and
 * replaces the activity list, appending user parameters to every URL. Pushed notices with
 * updateType 0 are forwarded to observers, and any other type triggers a fresh request.
 */
package com.dorvarex.velsanor.activitybanner

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.blinddate.BuildConfig
import com.dorvarex.velsanor.core.base.BaseViewModel
import com.dorvarex.velsanor.core.base.BaseComponent
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.setting.Env
import app.debug.EnvSetting
import com.dorvarex.velsanor.service.request.GroupSubscriber
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.service.request.ProtocolService
import com.google.protobuf.nano.MessageNano
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityInfo
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityWindowListNotice
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.IfActivityWindowPresentReq
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.IfActivityWindowPresentResp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.sly.Sly
import app.log3.Logger2
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.api.message.BroadcastMessage
import tv.athena.service.api.message.UnicastMessage
import java.util.concurrent.TimeUnit

/**
 * viewModel must be a BlinddateViewModel, because the request and URL building cast it unchecked,
 * so any other BaseViewModel throws ClassCastException.
 */
class ActivityBannerImpl(
        owner: LifecycleOwner,
        viewModel: BaseViewModel
) : BaseComponent(owner, viewModel), IActivityBanner {

    val tag = "ActivityBannerImpl"

    /**
     * An empty string means no banner. It is set on request failure, or when the response has an
     * empty URL, a non-zero code or ifPresent false.
     */
    override val activityBannerUrl: MutableLiveData<String> = MutableLiveData()
    override val activityWindowListNoticeData: MutableLiveData<ActivityWindowListNotice> = MutableLiveData()
    /**
     * Null until the first successful response, and never null afterwards, because a missing list
     * is stored as an empty one.
     */
    override val activityInfos: MutableLiveData<List<ActivityInfo>> = MutableLiveData()

    /**
     * Holds the 15-second polling subscription. It is replaced on each query and disposed in
     * onDestroy.
     */
    private var timerDisposable : Disposable? = null

    override fun onCreate() {
        Sly.subscribe(this)
        // Must pick the same group as onDestroy, so the later unsubscribe matches this subscribe.
        val groupId = if (EnvSetting.getEnv() == Env.PRODUCT) {
            BuildConfig.broadcast_group_type
        } else {
            BuildConfig.broadcast_group_type_test
        }
        GroupSubscriber.subscribeGroupSimple(groupId, 0)
    }

    override fun onDestroy() {
        // Stops polling first, so the timer issues no further requests after teardown.
        timerDisposable?.dispose()
        Sly.unsubscribe(this)
        val groupId = if (EnvSetting.getEnv() == Env.PRODUCT) {
            BuildConfig.broadcast_group_type
        } else {
            BuildConfig.broadcast_group_type_test
        }
        GroupSubscriber.unsubscribeGroup(groupId, 0)
    }

    override fun queryActivityBannerStatus() {
        // Requests immediately, because interval emits its first tick only after 15 seconds.
        requestActivityWindowPresent()
        // Disposes any earlier timer, so repeated calls keep a single poll running.
        timerDisposable?.dispose()
        timerDisposable = Observable.interval(15,TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                requestActivityWindowPresent()
            },{
                Logger2.info("",it.toString())
            })
    }

    /**
     * 请求是否展示活动banner
     */
    fun requestActivityWindowPresent() {
        val req = IfActivityWindowPresentReq()
        req.anchorFlag = (viewModel as BlinddateViewModel).isMicConnected()
        req.sid = (viewModel as BlinddateViewModel).sessionId

        val request = ServiceRequest().apply {
            functionName = "ifActivityWindowPresent"
            serverName = "lpfActivity"
            reqParam = req
        }

        Logger2.info(tag, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")
        // get supplies the empty response object the protocol layer decodes into. Both callbacks
        // assign LiveData values directly, which LiveData allows only on the main thread.
        ProtocolService.sendMsg(request, object : ProtocolService.CallBack<MessageNano> {
            override fun get(): MessageNano {
                return IfActivityWindowPresentResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
                Logger2.info(tag, "ifActivityWindowPresent [errorCode : ${errorCode.resultCode} - ${errorCode.description}]${ex}")
                // A failure clears the banner, so a stale URL is not kept on screen.
                activityBannerUrl.value = ""
            }

            override fun onMessageSuccess(response: MessageResponse<MessageNano>) {
                Logger2.info(tag, "ifActivityWindowPresent ${if ((response.message as IfActivityWindowPresentResp).code == 0) "Success " else "onError"}" +
                        "code : ${response.message.code} - " +
                        " ${response.message}]")
                val resp = response.message as IfActivityWindowPresentResp?
                resp?.also {
                    // Example: showUrl "page?x=1" with code 0 and ifPresent true becomes
                    // "page?x=1&sid=…". An empty URL, a non-zero code or a false flag each yield
                    // "".
                    activityBannerUrl.value = if (!TextUtils.isEmpty(it.showUrl) && it.code == 0 && it.ifPresent) {
                        appendUserParams(it.showUrl)
                    } else {
                        ""
                    }
                   // Only list sizes are compared. A previous list of 3 and a new list of 4 posts
                   // updateType 1, while equal sizes post nothing even if the items differ.
                   activityInfos.value?.also { list -> //首次进入时不发送红点消息
                       if ((it.activityInfos?.size ?: 0) != list.size) {
                           activityWindowListNoticeData.value = ActivityWindowListNotice().apply {
                               updateType = 1
                           }
                       }
                   }
                    // Rewrites the response items in place before storing them, so observers only
                    // ever see URLs that already carry the user parameters.
                    it.activityInfos?.forEach { item ->
                        item.url = appendUserParams(item.url)
                    }
                    // A missing list is stored as empty, so the next response always has a
                    // previous size to compare against.
                    activityInfos.value = it.activityInfos?.toMutableList() ?: mutableListOf()
                }
            }
        })
    }

    @MessageBinding
    fun activityWindowListBroadcast(event: BroadcastMessage) {
        // Sly delivers every broadcast here, so only this server and function name pair is
        // handled.
        if ("lpfActivity" == event.serverName && "activityWindowListBroadcast" == event.funcName) {
            CrashGuard.guard({
                val activityWindowlist = ActivityWindowListNotice.parseFrom(event.data)
                Logger2.info("TryCatchUtils", "此为tryCatch后的崩溃，请务必处理 $activityWindowlist")
                // updateType 0 hands the parsed notice straight to observers. Any other value
                // leads to a new request instead.
                if (activityWindowlist.updateType == 0) {
                    //活动列表有更新
                    activityWindowListNoticeData.value = activityWindowlist
                } else {
                    //活动banner有更新（请求新的接口）
                    requestActivityWindowPresent()
                }
            })
        }
    }

    @MessageBinding
    fun activityWindowListUnicast(event: UnicastMessage) {
        // Same filtering and dispatch as the broadcast handler, applied to unicast messages.
        if ("lpfActivity" == event.serverName && "activityWindowListUnicast" == event.funcName) {
            CrashGuard.guard({
                val activityWindowlist = ActivityWindowListNotice.parseFrom(event.data)
                if (activityWindowlist.updateType == 0) {
                    //活动列表有更新
                    activityWindowListNoticeData.value = activityWindowlist
                } else {
                    //活动banner有更新（请求新的接口）
                    requestActivityWindowPresent()
                }
            })
        }
    }

    /**
     * Appends sid, ownerId (0 when the room owner is unknown), isLivingAnchor=0 and userId. It
     * uses & when url already contains "?" and ? otherwise, so "page" becomes "page?sid=…".
     */
    private fun appendUserParams(
            url: String
    ): String {
        val sb = StringBuilder()
        sb.append(url)
        if (url.contains("?")) {
            sb.append("&")
        } else {
            sb.append("?")
        }
        sb.append("sid=${(viewModel as BlinddateViewModel).sessionId}&ownerId=${viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo?.owUser?.uid ?: 0}&isLivingAnchor=0&userId=${AuthApi.getUid()}")
        return sb.toString()
    }
}
