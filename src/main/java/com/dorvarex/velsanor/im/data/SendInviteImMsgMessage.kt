/*
 * Function object that returns the message string of a SendInviteImMsgResp.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock.SendInviteImMsgResp

internal object SendInviteImMsgMessage : (SendInviteImMsgResp) -> String {
        override fun invoke(resp: SendInviteImMsgResp): String = resp.message
}
