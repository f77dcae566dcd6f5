package com.dorvarex.velsanor

import java.io.Serializable

/**
 * SDK 角色类型
 */
enum class RoleType(value: Int) : Serializable {
    /**
     * value is a constructor parameter, not a property, so it cannot be read later. The ordinals 0
     * to 4 happen to equal the listed values.
     */
    UnKnown(0),    //未知
    Owner(1),      //房主
    Manager(2),    //管理员
    SuperManager(3),   // 超级管理员
    Audience(4)    //观众
}
