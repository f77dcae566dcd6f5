/*
 * Maps each of three apply-condition modes to a string code held in its value.
 */
package com.norvino.voicegroup.setting

enum class ApplyConditionSetting(var value: String) {
    AUTO("1"),
    ADMIN("2"),
    CONDITION("3"),
}
