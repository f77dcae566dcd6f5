/*
 * Function object that reads the integer code of a ReportNewUserNoActInTimeResp response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser.ReportNewUserNoActInTimeResp

internal object ReportNewUserNoActInTimeCode : (ReportNewUserNoActInTimeResp) -> Int {
        override fun invoke(resp: ReportNewUserNoActInTimeResp): Int = resp.code
}
