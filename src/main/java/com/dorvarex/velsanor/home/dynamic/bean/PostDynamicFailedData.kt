package com.dorvarex.velsanor.home.dynamic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 动态发布失败的数据
 */
@DontProguardClass
data class PostDynamicFailedData(val content: String, val title: String)
