/*
 * Holds one dynamic's id, content, time and picture, the value IDynamicService caches.
 */
package com.dorvarex.velsanor.dynamic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class DynamicTransInfo(
    val dynamicId: Long,
    val content: String,
    val ctime: Long,
    val pic: String
)
