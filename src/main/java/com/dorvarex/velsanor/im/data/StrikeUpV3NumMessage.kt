/*
 * Function object that reads the message text from a QueryStrikeUpV3NumResp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.notice.nano.Notice

private object StrikeUpV3NumMessage : (Notice.QueryStrikeUpV3NumResp) -> String {
    override fun invoke(resp: Notice.QueryStrikeUpV3NumResp): String = resp.message
}
