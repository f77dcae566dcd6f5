/*
 * Creates a new empty gift send mission response each time it is invoked, as a no-argument
 * function value.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfMission

object GiftSendMissionResultFactory : Function0<SpfMission.GetGiftSendMissionResp> {
    override fun invoke(): SpfMission.GetGiftSendMissionResp {
        return SpfMission.GetGiftSendMissionResp()
    }
}
