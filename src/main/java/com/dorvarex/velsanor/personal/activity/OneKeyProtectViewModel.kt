/*
 * Sends the updateProtectionSwitch request to the velsanorUser service. The boolean is encoded as
 * 1 or 0. If the reply code is 0, the view model updates CommonSwitchRepository and posts
 * OneKeyProtectSwitchEvent. A failure is only logged.
 */
package com.dorvarex.velsanor.personal.activity

import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.im.event.OneKeyProtectSwitchEvent
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult

class OneKeyProtectViewModel : ViewModel() {
    companion object

    fun updateProtectionSwitch(protectionStatus: Boolean) {
        val req = VelsanorUser.UpdateProtectionSwitchReq()
        // true becomes 1 and false becomes 0.
        req.protectionStatus = if (protectionStatus) 1 else 0
        val request = ServiceRequest()
        request.functionName = "updateProtectionSwitch"
        request.serverName = "velsanorUser"
        request.protoMessage = req
        Logger2.info("OneKeyProtectViewModel",
                "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}")
        VelsaNorRpcService.sendMsg(
                request,
                object : VelsaNorRpcService.CallBack<VelsanorUser.UpdateProtectionSwitchResp> {
                    // Returns a new, empty response object each time it is called.
                    override fun get(): VelsanorUser.UpdateProtectionSwitchResp {
                        return VelsanorUser.UpdateProtectionSwitchResp()
                    }

                    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.UpdateProtectionSwitchResp>) {
                        Logger2.debug("OneKeyProtectViewModel", "updateOneKeyProtect ${response.message.code}")
                        // Only code 0 counts as success. Any other code leaves the repository
                        // unchanged and posts no event.
                        if (response.message.code == 0) {
                            CommonSwitchRepository.openPersonalityRecommend = protectionStatus
                            // The event is posted after the repository is written, so subscribers
                            // that read openPersonalityRecommend get the new value.
                            Sly.post(OneKeyProtectSwitchEvent())
                        }
                    }

                    override fun onMessageFail(errorCode: ServiceFailResult, tr: Exception?) {
                        // There is no retry and no revert, so the settings switch keeps the state
                        // the user toggled to.
                        Logger2.error("OneKeyProtectViewModel", "updateOneKeyProtect onMessageFail $errorCode")
                    }
                })
    }
}
