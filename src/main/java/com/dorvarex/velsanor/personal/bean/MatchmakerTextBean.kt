/*
 * Holds the male and female matchmaker text strings as a read-only pair.
 */
package com.dorvarex.velsanor.personal.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MatchmakerTextBean(val male_matchmaker_text: String, val female_matchmaker_text: String)
