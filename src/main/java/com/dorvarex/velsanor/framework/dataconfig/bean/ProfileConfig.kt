/*
 * Profile page settings, holding a single flag that defaults to false when not set.
 */
package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ProfileConfig(
        //个人主页头像是否可点击展示资料卡
        val profile_showUserCard: Boolean = false,
)
