package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 *
 * @Description:页面通用数据配置
 */
@DontProguardClass
data class PageConfig(
        val home: HomeConfig = HomeConfig(),
        val profile: ProfileConfig = ProfileConfig(),
        val dynamic: DynamicConfig = DynamicConfig(),
        val im: ImConfig = ImConfig(),
        val me: MeConfig = MeConfig(),
)
