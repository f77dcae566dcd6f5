/*
 * Observes (user id, flag) pairs and starts a link invite for one user. If the pair names this
 * user and its flag is true, it shows a toast and stops. Otherwise it loads the user's info
 * through IUserService, and the user's userStatus chooses between an offline invite and an in-room
 * invite on LinkImpl. The invite options given to the constructor are passed through unchanged to
 * the in-room invite.
 */
package com.dorvarex.velsanor.video.living.link

import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

class InviteUserStatusObserver(
    private val link: LinkImpl,
    private val userId: Long,
    private val showToast: Boolean?,
    private val inviteType: Int?,
    private val sourceType: Int?,
    private val roomId: Long?,
    private val callback: IDataCallback<Int>?
) : Observer<kotlin.Pair<Long, Boolean>> {

    override fun onChanged(value: kotlin.Pair<Long, Boolean>) {
        onUserStatusChanged(value)
    }

    private fun onUserStatusChanged(pair: kotlin.Pair<Long, Boolean>?) {
        // A pair for another user, or one with a false flag, also falls through to a fresh
        // user-info lookup, so each such change can send an invite.
        if (pair != null && pair.first == userId && pair.second) {
            ToastUtil.show(R.string.cannot_invite_broadcasters_in_live)
            return
        } else {
            Axis.getService(IUserService::class.java)?.getUserInfos(longArrayOf(userId), object : IDataCallback<List<VelsanorUser.UserInfo>> {

                override fun onDataLoaded(data: List<VelsanorUser.UserInfo>) {
                    onUserInfoLoaded(data)
                }

                // A failed lookup is only reported, with code "1001". No invite is sent.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    //上报错误码
                    Axis.getService(IReportCode::class.java)?.reportReturnCode(
                        ReportCodeURI.INVITE_TO_LINK,
                        "1001"
                    )
                }

                private fun onUserInfoLoaded(result: List<VelsanorUser.UserInfo>) {
                    // Only the first entry is used; an empty list sends nothing.
                    result.firstOrNull()?.let { userInfo ->
                        // 状态 1、3 发离线邀请，其余状态发房间内邀请
                        when (userInfo.userStatus) {
                            1,
                            3 -> {
                                link.sendOffLineInvite(userInfo)
                                // The offline toast shows only when showToast is exactly false.
                                // Both true and null skip it.
                                if (showToast == false) {
                                    ToastUtil.show(R.string.user_offline_message)
                                }
                            }
                            // Status 2 and every status other than 1 and 3 take the same in-room
                            // path.
                            2 -> {
                                link.sendInRoomInvite(userInfo, inviteType, sourceType, roomId, callback, showToast)
                            }
                            else -> {
                                link.sendInRoomInvite(userInfo, inviteType, sourceType, roomId, callback, showToast)
                            }
                        }
                    }
                }
            })
        }
    }
}
