/*
 * Function object that creates a new, empty ReportNewUserNoActInTimeResp on each call.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser.ReportNewUserNoActInTimeResp

internal object ReportNewUserNoActInTimeFactory : () -> ReportNewUserNoActInTimeResp {
        override fun invoke(): ReportNewUserNoActInTimeResp = ReportNewUserNoActInTimeResp()
}
