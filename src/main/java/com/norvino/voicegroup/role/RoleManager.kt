/*
 * Holds the group's role ids and names, starting from defaults (owner 255, sub-owner 200, elder
 * 150, member 100) and overwriting them from the server. requestRoleConfig runs listRole on a
 * background coroutine and stores the returned list. It then copies ids by position into these
 * fields and into AlphaLevels. Other code reads the fields directly, so their values change once
 * the request completes.
 */
package com.norvino.voicegroup.role

import com.duowan.voice.family.protocol.svc.FamilySvcUser
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import app.family.AlphaLevels
import app.family.Role as RoleInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log3.Logger2

/**
 * 职位等级管理类
 */
object RoleManager {
    // 角色列表
    val roles = mutableListOf<RoleInfo>()

    // 等级和名称的映射
    val roleNames = mutableMapOf<Int, String>()

    // 群主
    var ownerRoleId = 255

    // 管理员
    var subOwnerRoleId = 200

    // 长老
    var elderRoleId = 150

    // 普通成员
    var memberRoleId = 100


    /**
     * Suspends until the role list arrives, then resumes with each Role mapped to a RoleInfo
     * holding only its id and name; a failed request resumes with an empty list.
     */
    suspend fun listRole() = suspendCancellableCoroutine<List<RoleInfo>> { cont ->
        val reqBuild = FamilySvcUser.ListRoleReq.newBuilder()
        // The common request header from VoiceGroupManager must be set on the builder before
        // build(), since the built message cannot be changed.
        reqBuild.baseReq = VoiceGroupManager.buildBaseReq()
        val req = reqBuild.build()
        val callback = ProtoResponseCallback(FamilySvcUser.ListRoleResp::class.java)
        callback.setOnSuccess { resp ->
            val list = resp.rolesList.map { convertRole(it) }
            Logger2.info("RoleManager", "listRole $list")
            cont.resume(list, null)
        }
        // Errors resume normally instead of throwing, so requestRoleConfig carries on and keeps
        // the ids it already has.
        callback.setOnError { code, msg ->
            Logger2.error("RoleManager", "listRole $code, $msg")
            cont.resume(emptyList(), null)
        }
        sendProto(req, "family_biz_grade", "listRole", null, callback)
    }

    private fun convertRole(familyRole: FamilySvcUser.Role): RoleInfo {
        return RoleInfo(familyRole.roleId, familyRole.roleName)
    }

    /**
     * 拉取角色配置，按顺序更新前4个角色的等级ID和名称
     */
    fun requestRoleConfig() {
        // GlobalScope ties this work to no screen or lifecycle, so it runs to completion
        // regardless of who called it.
        GlobalScope.launch(Dispatchers.IO) {
            roles.clear()
            roles.addAll(listRole())
            Logger2.info("RoleManager", "getRole $roles")

            // Position sets rank: index 0 is owner, 1 sub-owner, 2 elder and 3 member. A shorter
            // list leaves later ranks untouched; for example, two returned roles keep elder 150
            // and member 100, and an empty result changes nothing. roleNames is only added to
            // here, never cleared.
            if (roles.size > 0) {
                ownerRoleId = roles[0].roleId
                roleNames[roles[0].roleId] = roles[0].roleName
                AlphaLevels.levelMax = ownerRoleId
            }
            if (roles.size > 1) {
                subOwnerRoleId = roles[1].roleId
                roleNames[roles[1].roleId] = roles[1].roleName
                AlphaLevels.levelHigh = subOwnerRoleId
            }
            if (roles.size > 2) {
                elderRoleId = roles[2].roleId
                roleNames[roles[2].roleId] = roles[2].roleName
                AlphaLevels.levelMid = elderRoleId
            }
            if (roles.size > 3) {
                memberRoleId = roles[3].roleId
                roleNames[roles[3].roleId] = roles[3].roleName
                AlphaLevels.levelLow = memberRoleId
            }
        }
    }
}
