/*
 * Function object that reads the result code from a QueryStrikeUpV3NumResp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.notice.nano.Notice

private object StrikeUpV3NumCode : (Notice.QueryStrikeUpV3NumResp) -> Int {
    override fun invoke(resp: Notice.QueryStrikeUpV3NumResp): Int = resp.code
}
