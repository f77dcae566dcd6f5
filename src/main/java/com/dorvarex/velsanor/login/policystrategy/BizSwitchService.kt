/*
 * Holds client-side feature switches for login: a set of blocked business codes and three skip
 * flags for phone binding, face and real-name checks. init asks the velsanorRcs server for a
 * blacklist and adds it to bizCodes. addBizCode and removeBizCode edit the same set, and
 * isBizAvailable returns true only for codes absent from it. The constructor subscribes to Sly so
 * that a LogoutEvent resets the skip flags, while bizCodes is kept across logout.
 */
package com.dorvarex.velsanor.login.policystrategy

import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.framework.appconfig.bean.ConfirmInfoRandomAvatarSwitch
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.activity.RandomAvatarSwitchProvider
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.realidentify.RealIdentifySwitchVerify
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import events.LogoutEvent
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.toast.ToastUtil

@ServiceRegister(serviceInterface = IBizSwitchService::class)
class BizSwitchService : IBizSwitchService {
    /**
     * The skip flags start false and change only through the setters or the logout reset.
     */
    private var skipRealNameCertify = false
    private var skipFaceCertify = false
    private var skipBindPhone = false
    /**
     * Codes in this set are unavailable, so an empty set makes every code available.
     */
    val bizCodes = mutableSetOf<Int>()

    init {
        Sly.subscribe(this)
    }

    override fun init() {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "getFunctionSwitchBlackList"
            serverName = "velsanorRcs"
            protoMessage = VelsanorRcs.GetFunctionSwitchBlackListReq()
        }, object : VelsaNorRpcService.CallBack<VelsanorRcs.GetFunctionSwitchBlackListResp> {
            override fun get() = VelsanorRcs.GetFunctionSwitchBlackListResp()

            // Codes are added without clearing the set first, so repeated init calls merge
            // blacklists and never drop entries.
            override fun onMessageSuccess(response: ProtoResponse<VelsanorRcs.GetFunctionSwitchBlackListResp>) {
                response.message.blackList?.also {
                    bizCodes.addAll(it.toList())
                }

            }

            // A failed request only logs, leaving bizCodes unchanged.
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.info(TAG, "GetFunctionSwitchBlackListReq fail,errorCode:$errorCode")
            }
        })

    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        skipBindPhone = false
        skipRealNameCertify = false
        skipFaceCertify = false
    }

    override fun addBizCode(code: Int) {
        bizCodes.add(code)
    }

    override fun createRealIdentifySwitchVerify(): IRealIdentifySwitchVerify = RealIdentifySwitchVerify()

    override fun getConfirmInfoRandomAvatarSwitch(): ConfirmInfoRandomAvatarSwitch = RandomAvatarSwitchProvider()

    override fun hasSkipBindPhone(): Boolean = skipBindPhone

    override fun hasSkipFaceCertify(): Boolean = skipFaceCertify

    override fun hasSkipRealNameCertify(): Boolean = skipRealNameCertify

    /**
     * For example, after addBizCode(5), isBizAvailable(5) returns false until removeBizCode(5) is
     * called.
     */
    override fun isBizAvailable(bizCode: Int): Boolean = bizCode !in bizCodes

    override fun removeBizCode(code: Int) {
        bizCodes.remove(code)
    }

    override fun setHasSkipBindPhone(flag: Boolean) {
        skipBindPhone = flag
    }

    override fun setHasSkipFaceCertify(flag: Boolean) {
        skipFaceCertify = flag
    }

    override fun setHasSkipRealNameCertify(flag: Boolean) {
        skipRealNameCertify = flag
    }

    override fun toastBizUnavailable() {
        ToastUtil.showToast("功能维护中，请稍后再试")
    }

    companion object {
        val TAG = "BizSwitchService"
    }
}
