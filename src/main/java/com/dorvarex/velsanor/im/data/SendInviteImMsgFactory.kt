/*
 * Function object that creates a fresh, empty SendInviteImMsgResp on each call.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock.SendInviteImMsgResp

internal object SendInviteImMsgFactory : () -> SendInviteImMsgResp {
        override fun invoke(): SendInviteImMsgResp = SendInviteImMsgResp()
}
