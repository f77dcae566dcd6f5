/*
 * Immutable group id, name, intro and logo, made Serializable by Java serialization.
 */
package com.norvino.voicegroup.bean

import java.io.Serializable

data class GroupInfoEntity(
    val groupId: String,
    val name: String,
    val intro: String,
    val logoUrl: String,
) : Serializable
