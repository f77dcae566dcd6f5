/*
 * Wraps four calls to the spfMission service through VelsaNorRpcService.sendMsg. Each method
 * builds a ServiceRequest holding a request proto, function name and server name, and passes an
 * anonymous CallBack whose get() supplies an empty response of the expected type. Transport
 * failures arrive in onMessageFail. Replies arrive in onMessageSuccess, where a response code of 0
 * counts as success and any other code is passed on as a failure. The object keeps no state beyond
 * its log tag, so the calls may be made in any order.
 */
package mission

import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

object MissionRepository {

    /**
     * Log tag used by every message in this object.
     */
    private val TAG: String = "TaskRepository"

    /**
     * 获取用户资料任务信息
     */
    fun fetchUserInformationMissionInfo(callback: IDataCallback<SpfMission.GetUserInformationMissionInfoResp>) {
        Logger2.error(TAG, "start getUserInformationMissionInfo")
        // The request carries an empty GetUserInformationMissionInfoReq, and the server and
        // function names select the remote method.
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            protoMessage = SpfMission.GetUserInformationMissionInfoReq()
            functionName = "getUserInformationMissionInfo"
            serverName = "spfMission"
        }, object : VelsaNorRpcService.CallBack<SpfMission.GetUserInformationMissionInfoResp> {
            // Supplies a new, empty response object of the type this call expects.
            override fun get(): SpfMission.GetUserInformationMissionInfoResp {
                return SpfMission.GetUserInformationMissionInfoResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.error(
                    TAG,
                    "getUserInformationMissionInfo error,errorCode = $errorCode,ex = $e"
                )
                // On a transport failure, the service result's code and description go to
                // onDataNotAvailable.
                callback.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }

            override fun onMessageSuccess(response: ProtoResponse<SpfMission.GetUserInformationMissionInfoResp>) {
                val resp = response.message
                // A reply counts as a success only when its code is 0. For example, code 0 sends
                // resp to onDataLoaded, while code 5 calls onDataNotAvailable(5, "") with an empty
                // message.
                if (resp.code == 0) {
                    Logger2.info(TAG, "getUserInformationMissionInfo success,result = $resp")
                    callback.onDataLoaded(resp)
                } else {
                    Logger2.info(
                        TAG,
                        "getUserInformationMissionInfo error,errorCode = $resp data empty"
                    )
                    callback.onDataNotAvailable(resp.code, "")
                }
            }
        })
    }


    /**
     * 是否存在任务
     */
    fun fetchUserMissionExist(callback: (SpfMission.GetUserMissionExistResp?) -> Unit) {
        // Unlike the other fetch, results go to a plain lambda, and null stands for any failure,
        // whether a transport error or a non-zero code.
        Logger2.info(TAG, "start getUserMissionExist")
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            protoMessage = SpfMission.GetUserMissionExistReq()
            functionName = "getUserMissionExist"
            serverName = "spfMission"
        }, object : VelsaNorRpcService.CallBack<SpfMission.GetUserMissionExistResp> {
                override fun get(): SpfMission.GetUserMissionExistResp {
                return SpfMission.GetUserMissionExistResp()
            }


            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.info(
                    TAG,
                    "getUserMissionExist error,errorCode = $errorCode,ex = $e"
                )
               // A transport failure gives the caller null, with no error code or message.
               callback.invoke(null)
             }

            override fun onMessageSuccess(response: ProtoResponse<SpfMission.GetUserMissionExistResp>) {
                val resp = response.message
                // Code 0 passes the response through. Any other code becomes null, so callers
                // cannot tell one failure code from another.
                if (resp.code == 0) {
                    Logger2.info(TAG, "getUserMissionExist success,result = $resp")
                    callback.invoke(resp)
                } else {
                    Logger2.error(TAG, "getUserMissionExist error,errorCode = ${resp.code}")
                   callback.invoke(null)
                }
            }

        })
    }

    /**
     * 完成日历任务
     */
    fun completeCalendarMission() {
        Logger2.info(TAG, "start completeCalenderMission")
        // Takes no callback, so success and failure are only logged and the caller learns nothing
        // of the outcome.
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            protoMessage = SpfMission.CompleteCalenderMissionReq()
            functionName = "completeCalenderMission"
            serverName = "spfMission"
        }, object : VelsaNorRpcService.CallBack<SpfMission.CompleteCalenderMissionResp> {
            override fun get(): SpfMission.CompleteCalenderMissionResp {
                return SpfMission.CompleteCalenderMissionResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<SpfMission.CompleteCalenderMissionResp>) {
                val resp = response.message
                Logger2.info(TAG, "completeCalenderMission success $resp")
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.error(
                    TAG,
                    "completeCalenderMission error,errorCode = $errorCode,ex = $e"
                )
            }
        })
    }

    /**
     * 任务完成上报
     */
    fun reportTouchMission(
        missionType: Int,
        secondTargetId: Long,
        addScore: Int,
        callback: IDataCallback<SpfMission.TouchMissionReportResp>?
    ) {
        // Request fields are copied straight from the arguments, with no range checks.
        val req: SpfMission.TouchMissionReportReq = SpfMission.TouchMissionReportReq()
        req.missionType = missionType
        req.addScore = addScore
        req.secondTargetId = secondTargetId
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            protoMessage = req
            functionName = "touchMissionReport"
            serverName = "spfMission"
        }, object : VelsaNorRpcService.CallBack<SpfMission.TouchMissionReportResp> {
            override fun get(): SpfMission.TouchMissionReportResp {
                return SpfMission.TouchMissionReportResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.error(TAG, "reportTaskComplete error,errorCode = $errorCode,ex = $e")
                // The callback is optional, and when it is null the results are only logged. The
                // message is e.toString(), which gives the text "null" when no exception came with
                // the failure.
                callback?.onDataNotAvailable(errorCode.resultCode, e.toString())
            }

            override fun onMessageSuccess(response: ProtoResponse<SpfMission.TouchMissionReportResp>) {
                val resp = response.message
                // As in the other calls, code 0 goes to onDataLoaded; for example, code 3 becomes
                // onDataNotAvailable(3, "").
                if (resp.code == 0) {
                    Logger2.error(TAG, "reportTaskComplete success,result = $resp")
                    callback?.onDataLoaded(resp)
                } else {
                    Logger2.error(TAG, "reportTaskComplete error,errorCode = ${resp.code}")
                    callback?.onDataNotAvailable(resp.code, "")
                }
            }
        })
    }
}
