/*
 * Two VIP tiers, each carrying its numeric level: NORMAL 1, SENIOR 2.
 */
package com.dorvarex.velsanor.profile.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class UserVipLevel(val level: Int) {
    NORMAL(1),
    SENIOR(2)
}
