/*
 * Maps a role id to a badge drawable and rank checks. It compares against RoleManager's id fields
 * at call time, so results follow whatever ids the server config last wrote there.
 */
package com.norvino.voicegroup.role

import com.norvino.voicegroup.R

object RoleBadgeHelper {

    fun getRoleBadgeRes(roleId: Int): Int {
        // Ids matching none of the three ranks yield 0 rather than a drawable.
        return when (roleId) {
            RoleManager.ownerRoleId -> {
                R.drawable.groupchat_role_owner_bg
            }
            RoleManager.subOwnerRoleId -> {
                R.drawable.groupchat_role_subowner_bg
            }
            RoleManager.elderRoleId -> {
                R.drawable.groupchat_role_elder_bg
            }
            else -> 0
        }
    }

    fun isOwner(roleId: Int): Boolean {
        return roleId == RoleManager.ownerRoleId
    }

    fun isSubOwner(roleId: Int): Boolean {
        return roleId == RoleManager.subOwnerRoleId
    }

    fun isElder(roleId: Int): Boolean {
        return roleId == RoleManager.elderRoleId
    }

    /**
     * Pure numeric test: with the default ids, sub-owner 200 gives true and member 100 gives
     * false.
     */
    fun isBelowElder(roleId: Int): Boolean {
        return roleId > RoleManager.elderRoleId
    }

    fun isBelowMember(roleId: Int): Boolean {
        return roleId > RoleManager.memberRoleId
    }
}
