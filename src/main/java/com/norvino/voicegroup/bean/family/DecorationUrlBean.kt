/*
 * Immutable pair of strings: a family title and a decoration value.
 */
package com.norvino.voicegroup.bean.family

data class DecorationUrlBean (val familyTitle: String, val familyDecorate: String)
