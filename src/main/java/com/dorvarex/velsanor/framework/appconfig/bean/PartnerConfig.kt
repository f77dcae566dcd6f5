/*
 * Immutable data class of twelve required settings: three Boolean flags, seven Strings and two
 * Long values, compared by value through generated equals and hashCode.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * No parameter has a default or is nullable, so every construction must supply all twelve values,
 * and the male and female variants are separate fields.
 */
@DontProguardClass
data class PartnerConfig(val showEnter: Boolean,
                         val partnerApplyUrl: String,
                         val showChatCharMale: Boolean,
                         val showChatCharFemale: Boolean,
                         val partnerDire: String,
                         val partnerCharges: String,
                         val partnerChargesMaleUrl: String,
                         val partnerChargesFemaleUrl: String,
                         val normalCharges: String,
                         val showSetChargesAfterRegisterTips: String,
                         val showSetChargesAfterRegisterMinuteMale: Long,
                         val showSetChargesAfterRegisterMinuteFeMale: Long)
