/*
 * Caches the current user's free-message quota from the server and answers whether a message to a
 * given recipient is still free. queryUserFreeMsgNum fills the cache with one RPC, and after that
 * isInit lets later calls answer from the cached fields through hasFreeMsgToUser.
 * updateFreeMsgStatus and updateSystemTriggerTime change the cache locally as messages go out, and
 * the second can clear isInit so the next query fetches again. Strategy 0 uses one shared pool of
 * messages. Strategy 1 allows a limited number of recipients, each with a per-recipient cap, and
 * tracks them in freeMsgUserInfoMap, keyed by recipient uid.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.event.IMQueryFreeMsgNumEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfImdock.FreeMsgUsedInfo
import com.yy.spf.proto.nano.SpfImdock.QueryMaleUserFreeMsgNumV1Req
import com.yy.spf.proto.nano.SpfImdock.QueryMaleUserFreeMsgNumV1Resp
import service.ProtoResponse
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import app.account.AccountManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FreeMessageRepository {

    companion object {
        private const val TAG = "FreeMessageRepo"
        private const val SERVER_NAME = "spfImdock"

        //男用户对一个女用户可以发送免费消息的次数
        private const val FUNC_QUERY_MALE_USER_FREE_MSG_NUM = "queryMaleUserFreeMsgNumV2"
    }

    // 策略
    var strategyType = 0
    // 模式B - 每个用户可发送的免费消息数
    var initFreeMsgForOne = 0
    // 模式B - 可免费发消息的用户数
    private var initFreeUserNum = 0
    // 是否还有免费(含模式A、模式B）
    var hasFreeMsgFlag = false
    // 模式A - 剩余全部免费数量
    var totalFreeMsgNum = 0
    // 模式A - 初始全部免费数量
    var initTotalFreeMsgNum = 0
    // 说明信息
    var noticeMsg = ""
    // 每个女用户对应已免费消息使用数
    private var freeMsgUserInfoMap: MutableMap<Long, FreeMsgUsedInfo> = mutableMapOf()

    /**
     * Set to true only after a successful query with code 0. While it is true, queryUserFreeMsgNum
     * skips the RPC. It is cleared by clearData and by updateSystemTriggerTime.
     */
    var isInit = false
    // 清空数据
    fun clearData() {
        // Resets every field to its declared default. With hasFreeMsgFlag false, hasFreeMsgToUser
        // returns false until the next query fills the cache again.
        strategyType = 0
        initFreeMsgForOne = 0
        initFreeUserNum = 0
        hasFreeMsgFlag = false
        totalFreeMsgNum = 0
        initTotalFreeMsgNum = 0
        noticeMsg = ""
        freeMsgUserInfoMap = mutableMapOf()
        isInit = false
        Logger2.info(TAG, "clearData")
    }

    /**
     * 检查发给该用户是否还有免费消息
     */
    fun hasFreeMsgToUser(uid: Long): Boolean {
        // The flag controls both strategies: when it is false, neither the pool count nor the map
        // is checked.
        if (!hasFreeMsgFlag) {
            Logger2.debug(TAG, "hasFreeMsgToUser hasFreeMsgFlag:$hasFreeMsgFlag")
            return false
        }
        when (strategyType) {
            0 -> {
                Logger2.debug(TAG, "hasFreeMsgToUser plan A ${totalFreeMsgNum > 0}")
                return totalFreeMsgNum > 0
            }
            1 -> {
                // With zero or fewer recipient slots, no one gets a free message, not even a
                // recipient already in the map.
                if (initFreeUserNum <= 0) return false
                // Example: initFreeUserNum 3 with two recipients in the map gives hasFreeR true,
                // so a new recipient is free. A recipient already in the map with usedNum 2
                // against initFreeMsgForOne 2 is not free.
                val hasFreeR = initFreeUserNum > freeMsgUserInfoMap.size
                val user = freeMsgUserInfoMap[uid]
                Logger2.info(TAG, "hasFreeMsgToUser plan B hasFreeUser:$hasFreeR user:$user")
                if (null == user) {
                    // 还未发过消息，取决于是否还有免费名额
                    return hasFreeR
                } else {
                    // 已经发过消息了，免费消息数是否超过上限
                    return user.usedNum < initFreeMsgForOne
                }
            }
            else -> {
                // Any strategy other than 0 or 1 means no free messages.
                Logger2.info(TAG, "hasFreeMsgToUser other strategyType")
                return false
            }
        }
    }

    //拉取免费消息条数
    suspend fun queryUserFreeMsgNum(targetUid: Long): Boolean = suspendCoroutine {
        // Every path resumes the continuation: the cached answer, not logged in, RPC failure, a
        // non-zero code, or success.
        Logger2.info(TAG, "queryUserFreeMsgNum targetUid:$targetUid isInit:$isInit")
        if (isInit) {
            it.resume(hasFreeMsgToUser(targetUid))
        } else {
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
            // When the user is not logged in, no request is sent and isInit stays false, so a
            // later call tries again.
            if (!AccountManager.isLoggedIn()) {
                Logger2.info(TAG, "not login return")
                it.resume(false)
            } else {
                var req = QueryMaleUserFreeMsgNumV1Req()
                val service = VelsaNorRpcService.instance
                val serviceRequest = ServiceRequest()
                serviceRequest.functionName = FUNC_QUERY_MALE_USER_FREE_MSG_NUM
                serviceRequest.serverName = SERVER_NAME
                serviceRequest.protoMessage = req
                service.sendMsg(serviceRequest, object : VelsaNorRpcService.CallBack<QueryMaleUserFreeMsgNumV1Resp> {
                    // Supplies a new, empty response object of the expected type.
                    override fun get(): QueryMaleUserFreeMsgNumV1Resp = QueryMaleUserFreeMsgNumV1Resp()

                    // A failure leaves the cached fields and isInit unchanged, so the next call
                    // retries the RPC.
                    override fun onMessageFail(errorCode: ServiceFailResult, msg: Exception?) {
                        Logger2.error(TAG, "queryMaleUserFreeMsgNum error: $errorCode,msg = $msg")
                        it.resume(false)
                    }

                    override fun onMessageSuccess(response: ProtoResponse<QueryMaleUserFreeMsgNumV1Resp>) {
                        Logger2.info(TAG, "queryMaleUserFreeMsgNum success, result = ${response.message}")
                        // A non-zero code is handled like a failure: nothing is stored and the
                        // result is false.
                        if (response.message.code == 0) {
                            strategyType = response.message.strategyType
                            initFreeMsgForOne = response.message.initFreeMsgForOne
                            initFreeUserNum = response.message.initFreeUserNum
                            hasFreeMsgFlag = response.message.hasFreeMsgFlag
                            totalFreeMsgNum = response.message.totalFreeMsgNum
                            initTotalFreeMsgNum = response.message.initTotalFreeMsgNum
                            noticeMsg = response.message.noticeMsg
                            // The map is rebuilt from the server list so that no earlier entries
                            // remain. If a toUid appears twice, the later entry wins.
                            if(!freeMsgUserInfoMap.isEmpty()) {
                                freeMsgUserInfoMap.clear()
                            }
                            response.message?.usedInfoList?.let { list ->
                                if (list.isNotEmpty()) {
                                    for (i in list.indices) {
                                        freeMsgUserInfoMap[list[i].toUid] = list[i]
                                    }
                                }
                            }
                            // The event is posted only after every field is stored, so handlers
                            // see the new values.
                            Sly.post(IMQueryFreeMsgNumEvent())
                            isInit = true
                            it.resume(hasFreeMsgToUser(targetUid))
                        } else {
                            it.resume(false)
                        }
                    }
                })
            }
        }
    }

    //发消息时，更新已发信息
    fun updateFreeMsgStatus(updateList: Array<FreeMsgUsedInfo>) {
        // Under strategy 1, updateList is taken as the full set of recipients used so far and it
        // replaces the map. Under strategy 0, any call marks the shared pool as spent, whatever
        // the list contains.
        Logger2.info(TAG, "updateMaleFreeMsgStatus " +
                "strategyType:$strategyType initFreeMsgForOne:$initFreeMsgForOne initFreeUserNum:$initFreeUserNum" +
                " hasFreeMsgFlag:$hasFreeMsgFlag totalFreeMsgNum:$totalFreeMsgNum initTotalFreeMsgNum:$initTotalFreeMsgNum")
        Logger2.info(TAG, "updateMaleFreeMsgStatus ${updateList.size}")
        when (strategyType) {
            0 -> {
                //免费用完
                hasFreeMsgFlag = false
                Logger2.info(TAG, "plan a, all free msg already used hasFreeMsgFlag:$hasFreeMsgFlag")
            }
            1 -> {
                freeMsgUserInfoMap.clear()
                for (info in updateList) {
                    freeMsgUserInfoMap[info.toUid] = info
                }
                // 名额已满且每个用户的免费消息都已用完时才算无免费
                var allFreeUsed = false
                // Free messages count as gone only when all recipient slots are taken and every
                // listed recipient has reached the cap. Example: with initFreeUserNum 2 and
                // initFreeMsgForOne 3, entries with usedNum 3 and 1 leave the flag true, while 3
                // and 3 set it to false. If the list is shorter than the slot count, the flag
                // stays true.
                if( updateList.size >= initFreeUserNum ) {
                    allFreeUsed = true
                    for( info in updateList ) {
                        // The value is read back through the map, so when a uid repeats, the last
                        // entry for that uid is the one checked.
                        freeMsgUserInfoMap[info.toUid]?.apply {
                            if (usedNum < initFreeMsgForOne) {
                                Logger2.info(TAG, "still have FreeMsgForOne")
                                allFreeUsed = false
                            }
                        }
                    }
                }
                // This can also set the flag back to true, not only to false.
                hasFreeMsgFlag = !allFreeUsed
                Logger2.info(TAG, "plan b, hasFreeMsgFlag:$hasFreeMsgFlag")
            }
        }
        // The event is posted for every strategy value, including ones with no branch above.
        Sly.post(IMQueryFreeMsgNumEvent())
    }

    //系统触发后更新本地状态
    fun updateSystemTriggerTime(msg: Msg) {
        // Adjusts the cache after a system-triggered message without any RPC. Clearing isInit
        // makes the next queryUserFreeMsgNum fetch from the server.
        when (strategyType) {
            0 -> {
                // Under strategy 0, isInit is cleared only when the remaining count still equals
                // the initial count. Otherwise nothing changes.
                if (totalFreeMsgNum == initTotalFreeMsgNum) {
                    Logger2.info(TAG, "updateSystemTriggerTime totalFreeMsgNum == initTotalFreeMsgNum")
                    isInit = false
                }
            }
            else -> {
                // While slots remain, the receiver is recorded with usedNum 1. An existing entry
                // for the same uid is replaced, and the map size stays the same.
                if (freeMsgUserInfoMap.size < initFreeUserNum) {
                    freeMsgUserInfoMap[msg.recieveUid] = FreeMsgUsedInfo().apply {
                        usedNum = 1
                        toUid = msg.recieveUid
                    }
                    isInit = false
                    Logger2.info(TAG, "updateSystemTriggerTime freeMsgUserInfoMap.size < initFreeUserNum")
                }
            }
        }
    }
}
