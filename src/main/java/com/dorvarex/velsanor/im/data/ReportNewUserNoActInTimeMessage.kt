/*
 * Function object that reads the message string from a ReportNewUserNoActInTimeResp response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser.ReportNewUserNoActInTimeResp

internal object ReportNewUserNoActInTimeMessage : (ReportNewUserNoActInTimeResp) -> String {
        override fun invoke(resp: ReportNewUserNoActInTimeResp): String = resp.message
}
