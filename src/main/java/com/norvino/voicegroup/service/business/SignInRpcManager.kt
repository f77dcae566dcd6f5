/*
 * Wraps the sign-in calls of the family_biz_play service as suspend functions. Each one sends a
 * request carrying the base request header through VoiceGroupService.sendRequest, and a
 * ProtoResponseCallback resumes the coroutine. The two functions report failure differently.
 * signin folds the outcome into a VResult, so the caller checks for Success or Failure.
 * getSignInStatus returns the bare response and cancels the coroutine on error.
 */
package com.norvino.voicegroup.service.business

import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.VoiceGroupService
import kotlinx.coroutines.suspendCancellableCoroutine

object SignInRpcManager {

    /**
     * 签到
     */
    suspend fun signin(): VResult<FamilySvcPlaySignin.SigninResp> {
        // Both the success and the error handler resume with a value, so a server error surfaces
        // as a VResult rather than as an exception.
        return suspendCancellableCoroutine { continuation ->
            VoiceGroupService.sendRequest("family_biz_play", "signin", FamilySvcPlaySignin.SigninReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildBaseReq())
                .build().toByteArray(), null, ProtoResponseCallback(
                FamilySvcPlaySignin.SigninResp::class.java).apply {
                setOnSuccess {
                    continuation.resume(VResult.Success(it), null)
                }
                setOnError { errCode, errString ->
                    Logger2.info("MemberRpcManager", "signin errCode$errCode, errString=$errString")
                    // A null error string becomes an empty string, so Failure always holds a
                    // non-null message; the error code passes through unchanged.
                    continuation.resume(VResult.Failure(errCode, errString ?: ""), null)
                }
            })
        }
    }

    /**
     * 获取签到状态
     */
    suspend fun getSignInStatus():FamilySvcPlaySignin.GetSigninStatusResp{
        // No failure value exists here: on error the awaiting call throws CancellationException,
        // so a caller that must react to a failed fetch has to catch it.
        return suspendCancellableCoroutine { continuation ->
            VoiceGroupService.sendRequest("family_biz_play", "getSigninStatus", FamilySvcPlaySignin.GetSigninStatusReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildBaseReq())
                .build().toByteArray(), null, ProtoResponseCallback(
                FamilySvcPlaySignin.GetSigninStatusResp::class.java).apply {
                setOnSuccess {
                    continuation.resume(it, null)
                }
                setOnError { errCode, errString ->
                    Logger2.info("SignInRpcManager", "getSignInStatus errCode$errCode, errString=$errString")
                    // Cancelling ends the caller quietly; an exception would crash its viewModelScope.launch.
                    continuation.cancel()
                }
            })
        }
    }
}
