/*
 * Function object that creates a new, empty QueryStrikeUpV3NumResp on each call.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.notice.nano.Notice

private object QueryStrikeUpV3NumDefault : () -> Notice.QueryStrikeUpV3NumResp {
    override fun invoke(): Notice.QueryStrikeUpV3NumResp = Notice.QueryStrikeUpV3NumResp()
}
