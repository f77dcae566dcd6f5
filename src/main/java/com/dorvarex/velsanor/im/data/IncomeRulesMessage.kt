/*
 * Function reading the message text from an income decay rule response.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

private val IncomeRulesMessage :(SpfImdock.GetImChatIncomeDecayRuleResp) -> String = { send -> send.message}
