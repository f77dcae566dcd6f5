/*
 * Opens the edit screen for one group. start puts the group id into the intent under
 * "key_group_id". onCreate then copies it into the arguments of the fragment that the inflated
 * layout already contains.
 */
package com.norvino.voicegroup.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseActivity

class GroupEditActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, groupId: String) {
            val intent = Intent(context, GroupEditActivity::class.java)
            intent.putExtra("key_group_id", groupId)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.groupchat_activity_group_edit)
        // This requires the layout to declare GroupEditFragment statically, so that it is the
        // first fragment as soon as setContentView returns.
        val fragment = supportFragmentManager.fragments[0] as GroupEditFragment
        fragment.arguments = Bundle().apply {
            putString("key_group_id", intent.getStringExtra("key_group_id"))
        }
    }
}
