/*
 * Reads the result code out of a gift send mission response, usable as a function value.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfMission

object GiftSendCodeMapper : Function1<SpfMission.GetGiftSendMissionResp, Int> {
    override fun invoke(resp: SpfMission.GetGiftSendMissionResp): Int {
        return resp.code
    }
}
