/*
 * Reads the message text out of a gift send mission response, usable as a function value.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfMission

object GiftSendMessageMapper : Function1<SpfMission.GetGiftSendMissionResp, String> {
    override fun invoke(resp: SpfMission.GetGiftSendMissionResp): String {
        return resp.message
    }
}
