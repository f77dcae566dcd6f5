/*
 * Function reading the result code from an income decay rule response.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

private val IncomeRulesCode :(SpfImdock.GetImChatIncomeDecayRuleResp) -> Int = { send -> send.code}
