/*
 * Hosts the member management list for one group. start stores the group id, the caller's role id
 * and the group's user count in the intent. onCreate copies them into the arguments of the
 * layout's first fragment, which reads them in onViewCreated.
 */
package com.norvino.voicegroup.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.role.RoleManager

class GroupMemberManagerActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, groupId: String, roleId: Int, groupUserCount: Int) {
            val intent = Intent(context, GroupMemberManagerActivity::class.java)
            intent.putExtra("key_group_id", groupId)
            intent.putExtra("key_role_id", roleId)
            intent.putExtra("key_group_user_count", groupUserCount)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.groupchat_activity_member_manager)
        val fragment = supportFragmentManager.fragments[0] as GroupMemberManagerFragment
        fragment.arguments = Bundle().apply {
            putString("key_group_id", intent.getStringExtra("key_group_id"))
            // A missing role extra falls back to RoleManager.memberRoleId and a missing count
            // falls back to 0. With a count of 0, the title reads zero members until the last page
            // has loaded.
            putInt("key_role_id", intent.getIntExtra("key_role_id", RoleManager.memberRoleId))
            putInt("key_group_user_count", intent.getIntExtra("key_group_user_count", 0))
        }
    }
}
