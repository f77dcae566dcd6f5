/*
 * Holds mutable maximum and minimum video limits, both required at construction.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class DynamicVideoLimit(
        var video_max_limit: Int,
        var video_min_limit: Int
)
