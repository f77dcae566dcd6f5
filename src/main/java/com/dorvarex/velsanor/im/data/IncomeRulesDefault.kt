/*
 * Function producing a new empty income decay rule response object.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

private val IncomeRulesDefault: () -> SpfImdock.GetImChatIncomeDecayRuleResp = {
    SpfImdock.GetImChatIncomeDecayRuleResp()
}
