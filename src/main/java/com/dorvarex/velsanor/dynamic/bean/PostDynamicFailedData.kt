/*
 * Holds a content string and a title as an immutable data class.
 */
package com.dorvarex.velsanor.dynamic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PostDynamicFailedData(
        val content: String,
        val title: String
)
