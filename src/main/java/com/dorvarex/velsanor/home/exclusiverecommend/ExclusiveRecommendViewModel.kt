/*
 * Fetches recommended users for batch greeting over RPC on the IO dispatcher and publishes each
 * outcome through SafeLiveData that the UI observes. getList asks for the main list and posts it
 * with a pay description. Three server error codes make getList switch to
 * getOldFriendAlternateList, which pages an alternate list. That paging uses the cursor fields
 * lastSeenPos and fromType, saved from the last response, and drops users whose uid was already
 * shown. A first load resets both the cursor and the seen-uid set. checkEnable sends a separate
 * query and reports only whether it succeeded.
 */
package com.dorvarex.velsanor.home.exclusiverecommend

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2

class ExclusiveRecommendViewModel : ViewModel() {

    /** 最后加载的位置 */
    private var lastSeenPos: Long = 0L

    /** 最后加载数据的类型，首次加载时为 0 */
    private var fromType: Int = 0

    /**
     * Set only when an alternate-list response arrives non-null, to the wall-clock milliseconds at
     * that moment.
     */
    var lastLoadTime = 0L

    /**
     * Holds the pay description paired with the entity list; only a non-empty successful getList
     * response writes it.
     */
    private val recommendList = SafeLiveData<Pair<String, List<ExclusiveRecommendEntity>?>>()
    /**
     * Code 1 means an empty list, 2 means a null response; any other code is the server error code
     * from a failed getList.
     */
    private val listMessageLiveData = SafeLiveData<Pair<Int, String>>()
    /**
     * Pairs the argument given to getOldFriendAlternateList with the filtered entities; every
     * failure path publishes an empty list here, so observers always get an answer.
     */
    private val oldFriendAlternateLiveData =
        SafeLiveData<Pair<OldFriendAlternate?, List<ExclusiveRecommendEntity>>>()
    private val oldFriendAlternateMessageLiveData =
        SafeLiveData<Pair<OldFriendAlternate, String>>()

    /** 返回这些错误码时改为加载老朋友候补列表 */
    val alternateCodeFirst = 2018
    val alternateCodeSecond = 2019
    val alternateCodeThird = 2020

    /**
     * Built by getList from a failed response's code and message; firstLoad decides whether the
     * alternate request starts from a zero cursor.
     */
    data class OldFriendAlternate(
        val alternateCode: Int,
        val alternateMessage: String?,
        val firstLoad: Boolean
    )

    /**
     * Emits true with the uid that was passed to checkEnable, so the observer knows which user the
     * check was for.
     */
    private val checkEnableLiveData = SafeLiveData<Pair<Boolean, Long>>()
    /**
     * Holds -1 with a fixed message when the response is null; otherwise holds the server error
     * code and a message that may be null.
     */
    private val checkMessageLiveData = SafeLiveData<Pair<Int, String?>>()

    /** 已展示过的用户 uid，用于翻页去重 */
    private val uidSet: MutableSet<Long> = mutableSetOf()

    /**
     * With the default null argument, the request continues from the stored cursor instead of
     * restarting.
     */
    fun getOldFriendAlternateList(oldFriendAlternate: OldFriendAlternate? = null) {
        Logger2.info(
            "ExclusiveRecommendViewModel",
            "getOldFriendAlternateList oldFriendAlternate $oldFriendAlternate"
        )
        viewModelScope.launch(Dispatchers.IO) {
            val firstLoad = oldFriendAlternate?.firstLoad.isTrueValue()
            val req = Notice.BatchStrikeUpV3AlternateReq()
            // A first load sends 0 and 0; later calls send what the previous response returned.
            // For example, if the first reply carries lastSeenPos 40 and fromType 1, the next
            // paging call sends 40 and 1.
            req.lastSeenPos = if (firstLoad) 0L else lastSeenPos
            req.fromType = if (firstLoad) 0 else fromType

            val result = RpcCoroutineSender.send<Notice.BatchStrikeUpV3AlternateResp>(
                ServiceRequest().apply {
                    functionName = "batchStrikeUpV3Alternate"
                    serverName = "velsanorNotice"
                    protoMessage = req
                },
                respFactory = { Notice.BatchStrikeUpV3AlternateResp() },
                codeGetter = { code },
                messageGetter = { message }
            )
            when (result) {
                is RpcResult.Success -> {
                    val response = result.getOrNull()
                    if (response != null) {
                        // The cursor moves forward even when the page turns out empty after
                        // filtering.
                        lastSeenPos = response.lastSeenPos
                        fromType = response.fromType
                        // Clearing on a first load keeps a fresh list from being filtered against
                        // uids shown in an earlier session.
                        if (firstLoad) {
                            uidSet.clear()
                        }
                        // Keeps only uids not yet in uidSet and records each kept uid, so repeats
                        // within one page are dropped too. For example, page uids [5, 7, 5] with
                        // the set {7} give [5], and the set becomes {7, 5}.
                        val dataList = response.recommendUser?.filter { bean ->
                            val isContain = uidSet.contains(bean.uid)
                            if (!isContain.isTrueValue()) {
                                uidSet.add(bean.uid)
                            }
                            !isContain
                        }?.map {
                            ExclusiveRecommendEntity(it)
                        }
                        // A null recommendUser still publishes an empty list.
                        val entityList = dataList ?: emptyList()
                        lastLoadTime = System.currentTimeMillis()
                        oldFriendAlternateLiveData.setValue(oldFriendAlternate to entityList)
                    } else {
                        ToastWrapUtil.showToast(AppContext.getString(R.string.home_exclusive_recommend_err_req))
                        oldFriendAlternateLiveData.setValue(oldFriendAlternate to emptyList())
                    }
                }
                is RpcResult.Failure -> {
                    Logger2.info(
                        "ExclusiveRecommendViewModel",
                        "errorMessage ${result.errorMessage}"
                    )
                    // Message priority: the network-error string when offline, then the server
                    // message if it is non-empty, then the generic request-error string.
                    val message = if (!isNetworkConnected()) {
                        AppContext.getString(R.string.network_error)
                    } else if (!TextUtils.isEmpty(result.errorMessage)) {
                        result.errorMessage
                    } else {
                        AppContext.getString(R.string.home_exclusive_recommend_err_req)
                    }
                    ToastWrapUtil.showToast(message)
                    oldFriendAlternateLiveData.setValue(oldFriendAlternate to emptyList())
                }
            }
        }
    }

    /**
     * Each call starts a new request and returns the same recommendList instance. Empty, null or
     * failed results never reach it; they go to listMessageLiveData or to the alternate-list flow.
     */
    fun getList(): LiveData<Pair<String, List<ExclusiveRecommendEntity>?>> {
        Logger2.info(
            "ExclusiveRecommendViewModel",
            "getList"
        )
        viewModelScope.launch(Dispatchers.IO) {
            val result = RpcCoroutineSender.send<Notice.BatchStrikeUpV3Resp>(
                ServiceRequest().apply {
                    functionName = "batchStrikeUpV3"
                    serverName = "velsanorNotice"
                    protoMessage = Notice.BatchStrikeUpV3Req()
                },
                respFactory = { Notice.BatchStrikeUpV3Resp() },
                codeGetter = { code },
                messageGetter = { message }
            )
            when (result) {
                is RpcResult.Success -> {
                    val response = result.getOrNull()
                    if (response != null) {
                        val dataList = response.recommendUser
                        // Both null and empty lists are reported as code 1 with the empty-list
                        // text.
                        if (dataList.isNullOrEmpty()) {
                            Logger2.info(
                                "ExclusiveRecommendViewModel",
                                "getList 集合为空"
                            )
                            listMessageLiveData.setValue(
                                1 to AppContext.getString(R.string.home_exclusive_recommend_err_empty)
                            )
                        } else {
                            val entityList = dataList.map {
                                ExclusiveRecommendEntity(it)
                            }
                            // Falls back to the default pay description when the server sends
                            // none.
                            val payDesc = response.payRelationToast ?: BasicConfig.appContext
                                .getString(R.string.home_exclusive_recommend_pay_desc)
                            recommendList.postValue(payDesc to entityList)
                        }
                    } else {
                        listMessageLiveData.setValue(
                            2 to BasicConfig.appContext
                                .getString(R.string.home_exclusive_recommend_err_req)
                        )
                    }
                }
                is RpcResult.Failure -> {
                    // Only a null errorMessage gets the generic text; an empty string is passed on
                    // as it is.
                    val message = result.errorMessage ?: BasicConfig.appContext
                        .getString(R.string.home_exclusive_recommend_err_req)
                    Logger2.info(
                        "ExclusiveRecommendViewModel",
                        "errorMessage ${result.errorMessage}"
                    )
                    // Code 2021 is the only failure that both shows a toast and reports its code.
                    if (result.errorCode == 2021) {
                        ToastWrapUtil.showToast(message)
                        listMessageLiveData.setValue(result.errorCode to message)
                    } else if (result.errorCode == alternateCodeFirst
                        || result.errorCode == alternateCodeSecond
                        || result.errorCode == alternateCodeThird
                    ) {
                        // firstLoad is true so the alternate list restarts from a zero cursor with
                        // a cleared uid set. The result appears in oldFriendAlternateLiveData, and
                        // listMessageLiveData is not updated.
                        getOldFriendAlternateList(
                            OldFriendAlternate(
                                result.errorCode,
                                result.errorMessage,
                                true
                            )
                        )
                    } else {
                        // Any other code is reported without a toast.
                        listMessageLiveData.setValue(result.errorCode to message)
                    }
                }
            }
        }
        return recommendList
    }

    /**
     * The response content is never read: any non-null success counts as enabled.
     */
    fun checkEnable(uid: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = RpcCoroutineSender.send<Notice.QueryStrikeUpV3NumResp>(
                ServiceRequest().apply {
                    functionName = "queryStrikeUpV3Num"
                    serverName = "velsanorNotice"
                    protoMessage = Notice.QueryStrikeUpV3NumReq()
                },
                respFactory = { Notice.QueryStrikeUpV3NumResp() },
                codeGetter = { code },
                messageGetter = { message }
            )
            when (result) {
                is RpcResult.Success -> {
                    val response = result.getOrNull()
                    if (response == null) {
                        // -1 marks a null response, not a server code.
                        checkMessageLiveData.setValue(-1 to "请求失败，请稍后重试")
                    } else {
                        checkEnableLiveData.setValue(true to uid)
                    }
                }
                is RpcResult.Failure -> {
                    checkMessageLiveData.setValue(
                        result.errorCode to result.errorMessage
                    )
                }
            }
        }
    }

    /**
     * The getters expose read-only LiveData views of the private holders that the request methods
     * write.
     */
    fun getCheckEnableResult(): LiveData<Pair<Boolean, Long>> = checkEnableLiveData

    fun getOldFriendAlternateResult(): LiveData<Pair<OldFriendAlternate?, List<ExclusiveRecommendEntity>>> =
        oldFriendAlternateLiveData

    fun getCheckMessage(): LiveData<Pair<Int, String?>> = checkMessageLiveData

    fun getListMessage(): LiveData<Pair<Int, String>> = listMessageLiveData

    companion object {

    }
}
