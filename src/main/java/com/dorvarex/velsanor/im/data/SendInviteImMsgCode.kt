/*
 * Function object that returns the integer code field of a SendInviteImMsgResp.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock.SendInviteImMsgResp

internal object SendInviteImMsgCode : (SendInviteImMsgResp) -> Int {
        override fun invoke(resp: SendInviteImMsgResp): Int = resp.code
}
