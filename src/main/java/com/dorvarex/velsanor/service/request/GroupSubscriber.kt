/*
 * Wraps ServiceFacade broadcast subscription and RPC sending for group keys. Single-ID and list
 * calls both build GroupKey(groupType, id) lists and go through one subscribe path or one
 * unsubscribe path. Each path's anonymous callback logs the outcome and then forwards it to the
 * optional caller callback. sendRpc builds a request context from a ServiceRequest, wraps the
 * caller's callback in MonitoredRpcCallback under that context, and sends with the shared default
 * headers.
 */
package com.dorvarex.velsanor.service.request

import app.log3.Logger2
import com.dorvarex.velsanor.service.perf.MonitoredRpcCallback
import com.google.protobuf.nano.MessageNano
import service.GroupKey
import service.ServiceFacade
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

object GroupSubscriber {

    /**
     * Wraps one ID in a list so single and batch subscriptions share the same key building and
     * logging.
     */
    fun subscribeGroup(
        groupType: Long,
        groupId: Long,
        callback: ISubscribeGroupTypeCallback?
    ) {
        val groupIDs: ArrayList<Long> = ArrayList()
        groupIDs.add(groupId)
        subscribeGroups(groupType, groupIDs, callback)
    }

    @JvmOverloads
    fun subscribeGroups(groupType: Long, groupIDs: ArrayList<Long>?, callback: ISubscribeGroupTypeCallback? = null) {
        val groupKeys = ArrayList<GroupKey>()
        // A null or empty ID list leaves groupKeys empty, yet that empty list is still passed to
        // subscribeBroadcast.
        if (groupIDs != null && groupIDs.isNotEmpty()) {
            for (i in 0 until groupIDs.size) {
                val groupID = groupIDs[i]
                groupKeys.add(GroupKey(groupType, groupID))
            }
        }

        // The caller's callback may be null; the wrapper still logs the result, then forwards
        // success or failure with the same arguments.
        ServiceFacade.subscribeBroadcast(groupKeys, object : ISubscribeGroupTypeCallback {
            override fun onSuccess(context: String, result: Int) {
                Logger2.info("SvcUtils", "service success,context:" + context + " resultCode" + result + " groupType" + groupType + " groupIDs" + groupIDs)
                callback?.onSuccess(context, result)
            }

            override fun onFail(error: ServiceFailResult, throwable: Exception?) {
                Logger2.info("SvcUtils", "service success, resultCode" + error.resultCode + " groupType" + groupType + " groupIDs" + groupIDs)
                callback?.onFail(error, throwable)
            }
        })
    }

    fun subscribeGroupSimple(groupType: Long, groupId: Long) {
        // Skips only when both values are zero: (0, 5) or (7, 0) still subscribe, while (0, 0)
        // only logs.
        if (groupType != 0L || groupId != 0L) {
            Logger2.info("SvcUtils", "groupType:$groupType groupID:$groupId")
            subscribeGroup(groupType, groupId, null)
        } else {
            Logger2.info("SvcUtils", "groupType and groupID is 0")
        }
    }

    fun <T : MessageNano> sendRpc(req: ServiceRequest, callBack: IMessageCallback<T>) {
        // The context is built once so the monitoring wrapper and the send call carry the same
        // string.
        val reqContext = req.buildRequestContext()
        Logger2.info("SvcUtils", "sendRpc context:" + reqContext + " headers：" + ServiceRequest.defaultHeaders)
        val callbackWrapper: IMessageCallback<T> = MonitoredRpcCallback(reqContext, callBack)
        // protoMessage must be set, otherwise the !! throws before anything is sent.
        ServiceFacade.send(reqContext, req.serverName, req.functionName, req.protoMessage!!,
            ServiceRequest.defaultHeaders, callbackWrapper)
    }


    /**
     * Mirrors subscribeGroup: one ID becomes a one-element list for unsubscribeGroups.
     */
    @JvmOverloads
    fun unsubscribeGroup(groupType: Long, groupId: Long, callback: ISubscribeGroupTypeCallback? = null) {
        val groups: ArrayList<Long> = ArrayList()
        groups.add(groupId)
        unsubscribeGroups(groupType, groups, callback)
    }

    @JvmOverloads
    fun unsubscribeGroups(groupType: Long, groupIDs: ArrayList<Long>?, callback: ISubscribeGroupTypeCallback? = null) {
        val groupKeyList = ArrayList<GroupKey>()
        // As with subscribing, null or empty IDs yield an empty key list that is still sent.
        if (groupIDs != null && groupIDs.isNotEmpty()) {
            for (i in 0 until groupIDs.size) {
                val groupID = groupIDs[i]
                groupKeyList.add(GroupKey(groupType, groupID))
            }
        }
        ServiceFacade.unsubscribeBroadcast(groupKeyList, object : ISubscribeGroupTypeCallback {
            override fun onSuccess(context: String, result: Int) {
                Logger2.info("SvcUtils", "unScribebroadcast success,context:" + context + " resultCode" + result + " groupType" + groupType + " groupIDs" + groupIDs)
                callback?.onSuccess(context, result)
            }

            override fun onFail(error: ServiceFailResult, throwable: Exception?) {
                Logger2.info("SvcUtils", "unScribebroadcast success, resultCode" + error.resultCode + " groupType" + groupType + " groupIDs" + groupIDs)
                callback?.onFail(error, throwable)
            }
        })
    }

}
