/*
 * Wraps one string, the level rule URL, as immutable data.
 */
package com.norvino.voicegroup.bean.family

data class RuleUrlBean (val levelRuleUrl: String)
