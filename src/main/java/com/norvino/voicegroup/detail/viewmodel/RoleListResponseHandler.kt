/*
 * Serves as a role-list response callback whose invoke ignores the response entirely.
 */
package com.norvino.voicegroup.detail.viewmodel

import com.yy.spf.groupchat.client.ClientChat

/**
 * RoleList 回调
 */
internal object RoleListResponseHandler : (ClientChat.GetRoleListResp) -> Unit {
    override fun invoke(resp: ClientChat.GetRoleListResp) {
    }
}
