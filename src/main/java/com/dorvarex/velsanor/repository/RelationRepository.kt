/*
 * RelationRepository is a process-wide singleton that wraps five relationship RPCs: changing a
 * follow relationship, a follow-event check, a pairwise relationship flag query, a paged
 * relationship list and relationship statistics. Each method returns early without sending or
 * calling back when AccountManager reports user id 0. Otherwise it builds a nano proto request and
 * sends it through VelsaNorRpcService.sendMsg with an anonymous CallBack. A response code of 0
 * goes to onDataLoaded; any other code, or a transport failure, goes to onDataNotAvailable. The
 * first three methods post their callbacks to mainScope, while the list and statistics queries
 * call back directly on the delivering thread.
 */
package com.dorvarex.velsanor.repository

import app.account.AccountManager
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfRelationshipchain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log3.Logger2
import personal.model.UserFollowInfo
import service.ProtoResponse
import tv.athena.core.axis.Axis
import tv.athena.service.api.ServiceFailResult

object RelationRepository {
    const val TAG = "RelationRepository"

    /**
     * The scope is built lazily on first use and shared by every method that posts results.
     * Dispatchers.Main makes those callbacks run on the main thread. SupervisorJob keeps a
     * callback that throws in one launched coroutine from cancelling the scope, so later results
     * are still delivered.
     */
    private val mainScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }
    /**
     * 用户关系操作
     * @param operatorUid 操作用户ID
     * @param oppositeUid 被操作用户ID
     * @param relationshipType 关系类型
     * @param opeType 操作类型
     */
    fun userOpeRelationshipReq(operatorUid: Long, oppositeUid: Long, relationshipType: Int, opeType: Int, sid: Long?, callback: IDataCallback<Int>?) {
        // When the current user id is 0, nothing is sent and the callback is never invoked, so a
        // caller waiting on the callback gets no signal at all.
        if (AccountManager.getCurrentUserId() == 0L) {
            return
        }
        val req = SpfRelationshipchain.OpeFollowRelationshipReq().apply {
            this.operatorUid = operatorUid
            this.oppositeUid = oppositeUid
            this.relationshipType = relationshipType
            this.opeType = opeType
            // A null sid is sent as 0L because the proto field takes a non-null Long.
            this.sid = sid ?: 0L
        }
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            this.functionName = "opeFollowRelationship"
            this.serverName = "spfRelationshipChain"
            this.protoMessage = req
            // This log runs inside apply after all three fields are assigned, so it records the
            // complete request.
            Logger2.info(RelationRepository.TAG, "mFunctionName: ${this.functionName} mServerName: ${this.serverName} mReqParam: ${this.protoMessage}")
        }, object : VelsaNorRpcService.CallBack<SpfRelationshipchain.OpeFollowRelationshipResp> {
            // Returns a fresh, empty response instance of the type this call expects; a new object
            // is created on each call.
            override fun get(): SpfRelationshipchain.OpeFollowRelationshipResp {
                return SpfRelationshipchain.OpeFollowRelationshipResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<SpfRelationshipchain.OpeFollowRelationshipResp>) {
                // The same code check decides both the log label and the callback branch below.
                // For example, code 0 logs "Success" and loads, while code 5 logs "onError" and
                // reports 5 with the server message.
                Logger2.info(RelationRepository.TAG,"opeFollowRelationship ${(if(response.message.code == 0) {"Success "} else {"onError"})}code : ${response.message.code} - " +
                        " ${response.message.message}]")
                mainScope.launch {
                    if(response.message.code == 0) {
                        // On success the caller receives the response code itself, which on this
                        // branch is always 0, rather than any payload.
                        callback?.onDataLoaded(response.message.code)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

            }

            // Covers failures where no server response was decoded. The ServiceFailResult code and
            // description reach the caller, but the exception is only logged.
            override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                Logger2.info(RelationRepository.TAG,"opeFollowRelationship errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                mainScope.launch {
                    callback?.onDataNotAvailable(errorCode.resultCode,errorCode.description)
                }
            }
        })
    }

    /**
     * 关注事件检查
     */
    fun queryFollowEventCheck(callback: IDataCallback<Int>?) {
        if (AccountManager.getCurrentUserId() == 0L) {
            return
        }
        // The apply block is empty, so the request is sent with every field at its default.
        val req = VelsanorNotice.FollowEventCheckReq().apply {

        }
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            this.functionName = "followEventCheck"
            this.serverName = "velsanorNotice"
            this.protoMessage = req
            Logger2.info(RelationRepository.TAG, "mFunctionName: ${this.functionName} mServerName: ${this.serverName} mReqParam: ${this.protoMessage}")
        }, object : VelsaNorRpcService.CallBack<VelsanorNotice.FollowEventCheckResp> {
            override fun get(): VelsanorNotice.FollowEventCheckResp {
                return VelsanorNotice.FollowEventCheckResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.FollowEventCheckResp>) {
                Logger2.info(RelationRepository.TAG,"followEventCheck ${(if(response.message.code == 0) {"Success "} else {"onError"})}code : ${response.message.code} - " +
                        " ${response.message.message}]")
                mainScope.launch {
                    if(response.message.code == 0) {
                        // As with opeFollowRelationship, the success payload is just the code 0,
                        // so this call acts as a pass/fail signal.
                        callback?.onDataLoaded(response.message.code)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                Logger2.info(RelationRepository.TAG,"followEventCheck errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                mainScope.launch {
                    callback?.onDataNotAvailable(errorCode.resultCode ,errorCode.description)
                }
            }
        })
    }


    /**
     * 查询目标用户之间的交互关系
     * @param operatorUid 操作用户ID
     * @param oppositeUid 查询用户ID
     */
    fun queryRelationshipFlagReq(operatorUid: Long, oppositeUid: Long, callback: IDataCallback<SpfRelationshipchain.RelationshipStatusInfo>?) {
        if (AccountManager.getCurrentUserId() == 0L) {
            return
        }
        val req = SpfRelationshipchain.QueryRelationshipFlagReq().apply {
            this.operatorUid = operatorUid
            this.oppositeUid = oppositeUid
        }
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            this.functionName = "queryRelationshipFlag"
            this.serverName = "spfRelationshipChain"
            this.protoMessage = req
            Logger2.info(RelationRepository.TAG, "mFunctionName: ${this.functionName} mServerName: ${this.serverName} mReqParam: ${this.protoMessage}")
        }, object : VelsaNorRpcService.CallBack<SpfRelationshipchain.QueryRelationshipFlagResp> {
            override fun get(): SpfRelationshipchain.QueryRelationshipFlagResp {
                return SpfRelationshipchain.QueryRelationshipFlagResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<SpfRelationshipchain.QueryRelationshipFlagResp>) {
                Logger2.info(RelationRepository.TAG,"queryRelationshipFlag ${(if(response.message.code == 0) {"Success "} else {"onError"})}code : ${response.message.code} - " +
                        " ${response.message.message}]")
                mainScope.launch {
                    if(response.message.code == 0) {
                        // Only the nested relationshipStatusInfo is handed to the caller. The code
                        // and message are used here only to choose the branch.
                        callback?.onDataLoaded(response.message.relationshipStatusInfo)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                Logger2.info(RelationRepository.TAG,"queryRelationshipFlag errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                mainScope.launch {
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            }
        })
    }

    /**
     * 用户关系列表查询
     * @param operatorUid 操作用户ID
     * @param relationshipType 关系类型
     * @param relationshipStatus 关系状态
     * @param page 分页
     * @param pageSize 每页大小
     */
    fun queryRelationshipList(operatorUid: Long, relationshipType: Int, relationshipStatus: Int, page: Int, pageSize: Int, callback: IDataCallback<MutableList<UserFollowInfo>>?) {
        if (AccountManager.getCurrentUserId() == 0L) {
            return
        }
        val req = SpfRelationshipchain.NewQueryRelationshipListInfoReq().apply {
            this.operatorUid = operatorUid
            this.relationshipType = relationshipType
            this.relationshipStatus = relationshipStatus
            this.page = page
            this.pageSize = pageSize
        }
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            this.functionName = "newQueryRelationshipListInfo"
            this.serverName = "spfRelationshipChain"
            this.protoMessage = req
            Logger2.info(RelationRepository.TAG, "mFunctionName: ${this.functionName} mServerName: ${this.serverName} mReqParam: ${this.protoMessage}")
        }, object : VelsaNorRpcService.CallBack<SpfRelationshipchain.NewQueryRelationshipListInfoResp> {
            override fun get(): SpfRelationshipchain.NewQueryRelationshipListInfoResp {
                return SpfRelationshipchain.NewQueryRelationshipListInfoResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<SpfRelationshipchain.NewQueryRelationshipListInfoResp>) {
                Logger2.info(RelationRepository.TAG,"queryRelationshipListInfo ${(if(response.message.code == 0) {"Success "} else {"onError"})}code : ${response.message.code} - " +
                        " ${response.message.message}]")
                // Unlike the calls above, this callback is not posted to mainScope. It runs on
                // whatever thread VelsaNorRpcService delivers on.
                if(response.message.code == 0) {
                    //通过IMediaCenter转换用户信息，取不到的跳过
                    var result = mutableListOf<UserFollowInfo>()
                    // Each server entry is converted through the IMediaCenter service found via
                    // Axis. Entries that convert to null are dropped. For example, 3 infos with
                    // one failed conversion give a 2-item list. If the service lookup itself
                    // returns null, every entry is skipped and an empty list is still delivered as
                    // success.
                    for (info in response.message.infos) {
                        val userItemInfo = Axis.getService(IMediaCenter::class.java)?.convertUserInfo(info.userInfo
                        ) ?: continue
                        // Each kept item pairs the converted user with that entry's
                        // followRelationshipStatus. The order follows the server's infos order,
                        // minus the skipped entries.
                        result.add(UserFollowInfo(userItemInfo, info.followRelationshipStatus))
                    }
                    callback?.onDataLoaded(result)
                } else {
                    // The message is concatenated onto an empty string before being passed to
                    // onDataNotAvailable.
                    callback?.onDataNotAvailable(response.message.code, "" + response.message.message)
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                Logger2.info(RelationRepository.TAG,"queryRelationshipListInfo errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                // The failure is reported directly on the delivering thread, matching the success
                // path of this method rather than the mainScope methods above.
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }
        })
    }

    /**
     * 用户关系统计查询
     * @param operatorUid 操作用户ID
     * @param relationshipType 关系类型
     */
    fun queryRelationshipStatistics(operatorUid: Long, relationshipType: Int, callback: IDataCallback<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp>?) {
        // The same user-id guard as the other methods applies: with id 0 the statistics request is
        // never sent and the callback is never called.
        if (AccountManager.getCurrentUserId() == 0L) {
            return
        }
        val req = SpfRelationshipchain.QueryRelationshipStatisticsInfoReq().apply {
            this.operatorUid = operatorUid
            this.relationshipType = relationshipType
        }
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            this.functionName = "queryRelationshipStatisticsInfo"
            this.serverName = "spfRelationshipChain"
            this.protoMessage = req
            Logger2.info(RelationRepository.TAG, "mFunctionName: ${this.functionName} mServerName: ${this.serverName} mReqParam: ${this.protoMessage}")
        }, object : VelsaNorRpcService.CallBack<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp> {
            override fun get(): SpfRelationshipchain.QueryRelationshipStatisticsInfoResp {
                return SpfRelationshipchain.QueryRelationshipStatisticsInfoResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp>) {
                // Log lines in this method use the label queryRelationshipListInfo. When searching
                // logs, that text matches both the list query and this statistics query.
                Logger2.info(RelationRepository.TAG,"queryRelationshipListInfo ${(if(response.message.code == 0) {"Success "} else {"onError"})}code : ${response.message.code} - " +
                        " ${response.message.message}]")
                if(response.message.code == 0) {
                    // The whole response message is delivered, so the caller reads the statistics
                    // fields, the code and the message straight from the proto object.
                    callback?.onDataLoaded(response.message)
                } else {
                    callback?.onDataNotAvailable(response.message.code, response.message.message)
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                Logger2.info(RelationRepository.TAG,"queryRelationshipListInfo errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                // This failure path also calls the callback without switching to mainScope, so
                // callers that touch UI must move to the main thread themselves.
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }
        })
    }

}
