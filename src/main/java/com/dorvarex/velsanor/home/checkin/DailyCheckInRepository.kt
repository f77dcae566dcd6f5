/*
 * Sends two remote calls to the spfMission service: one checks in a mission and one fetches the
 * check-in mission list. Each outcome is reported through a callback supplied by the caller. Both
 * methods build a ServiceRequest that names the function and the server. They pass it to
 * VelsaNorRpcService.sendMsg with an anonymous CallBack, whose get() gives an empty response
 * object for the reply. Every result is then posted to the main thread through MainThreadExecutor.
 * Success is reported only when the reply code is 0, and for the list only when it also holds
 * exactly maxMissionCount entries; every other outcome reports false.
 */
package com.dorvarex.velsanor.home.checkin

import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

object DailyCheckInRepository {
    private val tag = "DailyCheckInRepository"
    /**
     * This is the exact number of entries fetchMissionList requires, so a list of 13 or 15 entries
     * is reported as a failure even when the code is 0.
     */
    val maxMissionCount = 14

    /**
     * 今日签到
     */
    fun checkInTodayMission(
            missionId: Long,
            missionType: Int,
            callback: (Boolean, Int, msg: String) -> Unit
    ) {
        Logger2.info(tag, "maleCheckInTodayMission start")
        val req = SpfMission.MaleCheckInTodayMissionReq().apply {
            this.missionId = missionId
            this.missionType = missionType
        }
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "maleCheckInTodayMission"
            serverName = "spfMission"
            protoMessage = req
        }, object : VelsaNorRpcService.CallBack<SpfMission.MaleCheckInTodayMissionResp> {
            override fun get(): SpfMission.MaleCheckInTodayMissionResp {
                return SpfMission.MaleCheckInTodayMissionResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, cause: Exception?) {
                Logger2.info(tag, "maleCheckInTodayMission fail $errorCode")
                // A transport failure has no server code, so the callback gets -1 as its code and
                // the failure description as its message, on the main thread.
                val desc = errorCode.description
                MainThreadExecutor.execute {
                    callback(false, -1, desc)
                }
            }

            override fun onMessageSuccess(response: ProtoResponse<SpfMission.MaleCheckInTodayMissionResp>) {
                // A missing reply message gives code -1 and an empty message, so it is reported as
                // a failure.
                val code = response.message?.code ?: -1
                val msg = response.message?.message ?: ""
                if (code == 0) {
                    MainThreadExecutor.execute {
                        callback(true, code, msg)
                    }
                } else {
                    MainThreadExecutor.execute {
                        callback(false, code, msg)
                    }
                }
                Logger2.info(tag, "maleCheckInTodayMission success $code  ${response.message}")
            }
        })
    }

    /**
     * 获取签到任务数据
     */
    fun fetchMissionList(callback: (Boolean, Int, data: ArrayList<SpfMission.MaleCheckInMissionInfo>) -> Unit) {
        Logger2.info(tag, "getMaleCheckInMissionList start")
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "getMaleCheckInMissionList"
            serverName = "spfMission"
            protoMessage = SpfMission.GetMaleCheckInMissionListReq()
        }, object : VelsaNorRpcService.CallBack<SpfMission.GetMaleCheckInMissionListResp> {
            override fun get(): SpfMission.GetMaleCheckInMissionListResp {
                return SpfMission.GetMaleCheckInMissionListResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, cause: Exception?) {
                Logger2.info(tag, "getMaleCheckInMissionList fail $errorCode")
                MainThreadExecutor.execute {
                    // A failure passes a new empty list to the callback, never null.
                    callback(false, -1, ArrayList())
                }
            }

            override fun onMessageSuccess(response: ProtoResponse<SpfMission.GetMaleCheckInMissionListResp>) {
                val code = response.message?.code ?: -1
                // A missing message or list becomes an empty
                // list and then fails the size check.
                val data = response.message?.missionList?.toCollection(ArrayList<SpfMission.MaleCheckInMissionInfo>())
                        ?: ArrayList()
                if (code == 0 && data.size == maxMissionCount) {
                    MainThreadExecutor.execute {
                        callback(true, code, data)
                    }
                } else {
                    MainThreadExecutor.execute {
                        // A bad code or a wrong count drops the fetched entries and passes an
                        // empty list instead; for example, code 0 with 13 entries gives (false, 0,
                        // empty).
                        callback(false, code, ArrayList())
                    }
                }
                Logger2.info(tag, "getMaleCheckInMissionList success $code | checkIn day：${data.size} ${response.message}")
            }
        })
    }
}
