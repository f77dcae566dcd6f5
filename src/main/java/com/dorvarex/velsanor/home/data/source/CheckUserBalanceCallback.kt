/*
 * Turns a video-chat cost lookup into a balance query. When a cost arrives, it asks the video chat
 * service for the one-to-one account balance, and UserBalanceCallback carries that cost along to
 * the caller's callback. A missing cost skips the query and reports a null balance with the null
 * cost.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

internal class CheckUserBalanceCallback(
    private val callback: ((VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp?, LpfExtbzPayphone.CostStandard?) -> Unit)?,
    private val videoChatService: IVideoChatService
) : (LpfExtbzPayphone.CostStandard?) -> Unit {
    override fun invoke(videoChatCost: LpfExtbzPayphone.CostStandard?) {
        if (videoChatCost == null) {
            Logger2.info("HomeRepository", "video chat cost is null, ignored.")
            callback?.invoke(null, videoChatCost)
        } else {
            videoChatService.getOne2oneUserAccountBalance(
                UserBalanceCallback(
                    callback,
                    videoChatCost
                )
            )
        }
    }
}
