/*
 * Handles the reply to saving a third-party media record for the user. A zero code notifies the
 * caller, copies the submitted media into the cached current user and starts a profile refresh. A
 * nonzero code or a transport failure goes to onDataNotAvailable with the code and a description.
 */
package com.dorvarex.velsanor.repository

import app.account.AccountManager
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class Save3rdPartyMediaCallback(
    private val callback: IDataCallback<Int>?,
    private val media: VelsanorUser.ThirdPartyMultiMedia
) : VelsaNorRpcService.CallBack<VelsanorUser.Save3rdPartyMultiMediaResp> {

    override fun get(): VelsanorUser.Save3rdPartyMultiMediaResp {
        return VelsanorUser.Save3rdPartyMultiMediaResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.tag,
                "save3rdPartyMultiMedia onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        Logger2.info("instagram token", "instagram token   更新ins 数据失败")

        callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

    override fun onMessageSuccess(message: ProtoResponse<VelsanorUser.Save3rdPartyMultiMediaResp>) {
        Logger2.info(UserRepository.tag, "save3rdPartyMultiMedia " +
                (if (message.message.code == 0) "Success " else "onError") +
                "，code : ${message.message.code} -  ${message.message.thirdPartyMultiMedia}]")
        val response = message.message

        if (response.code == 0) {
            Logger2.info("instagram token", "instagram token   更新ins 数据成功")

            // The caller is told before the cache is updated.
            callback?.onDataLoaded(response.code)
            // Skipped when no current user info is loaded, so neither the media copy nor the
            // refresh happens then.
            UserRepository.getCurrentUserInfoLiveData().value?.run {
                this.instagram = media
                UserRepository.refreshUserInfo(AccountManager.getCurrentUserId(), null)
            }
        } else {
            Logger2.info("instagram token", "instagram token   更新ins 数据失败")
            callback?.onDataNotAvailable(response.code, ("" + response.message))
        }
    }
}
