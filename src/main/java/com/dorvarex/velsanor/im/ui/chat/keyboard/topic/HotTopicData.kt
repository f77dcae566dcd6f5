/*
 * Fetches hot topic strings from the notice RPC service and keeps the last result in memory. The
 * result is reused only when the remote config turns caching on and the same user is still logged
 * in. After each query, the list and the user id are overwritten together.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import app.account.AccountManager
import app.log3.Logger2
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.HotTopicConfig
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest

/**
 * 热门话题数据管理类
 */
object HotTopicData {

    /**
     * 热门话题
     */
    var hotTopicList: List<String>? = null

    /**
     * 缓存热门话题时的用户 id
     */
    private var cacheTime = 0L

    /**
     * 查询热门话题
     * 优先走缓存
     */
    suspend fun queryHotTopic(): List<String> {
        val config =
            AppConfigV2.get2(AppConfigKey.IM_HOT_TOPIC_CONFIG, HotTopicConfig::class.java)
        val cache = (config?.im_hot_topic_cache).isTrueValue()
        // A cache hit needs a non-empty list, so an empty result from a failed query is never
        // served and the next call asks the server again.
        if (!hotTopicList.isNullOrEmpty() && cache && cacheTime == AccountManager.getCurrentUserId()) {
            Logger2.info("HotTopicData", "use hotTopicList ${hotTopicList?.size}")
            return hotTopicList!!
        }
        val queryReq = Notice.QueryHotTopicReq()
        val req = ServiceRequest().apply {
            functionName = "queryHotTopic"
            serverName = "velsanorNotice"
            protoMessage = queryReq
        }
        val result: RpcResult<Notice.QueryHotTopicResp> = RpcCoroutineSender.sendAndAwait(
            request = req,
            responseCreator = { Notice.QueryHotTopicResp() },
            responseCode = { it.code },
            responseMsg = { it.message }
        )
        Logger2.info("HotTopicData", "queryHotTopic result = $result")
        // An RPC failure or missing content becomes an empty list, which is still stored and
        // returned.
        val hotTopicList = result.getOrNull()?.content?.toList() ?: arrayListOf()
        this.hotTopicList = hotTopicList
        this.cacheTime = AccountManager.getCurrentUserId()
        return hotTopicList
    }
}
