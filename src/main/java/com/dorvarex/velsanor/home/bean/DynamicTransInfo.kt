/*
 * Immutable value holder for a dynamic's id, content, ctime and pic, annotated DontProguardClass.
 */
package com.dorvarex.velsanor.home.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class DynamicTransInfo(
        val dynamicId: Long,
        val content: String,
        val ctime: Long,
        val pic: String
)
