/*
 * Shows the members of one circle by putting a MembersFragment for the circle id from the launch
 * intent into the layout's container.
 */
package com.zennorix.huijiao.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.circle.support.MembersFragment
import com.lorranex.renlera.R

class CircleMembersActivity : BaseActivity() {
    private var circleId = 0L

    companion object MembersLauncher {
        fun skipToCircleMembers(context: Context, circleId: Long) {
            val intent = Intent(context, CircleMembersActivity::class.java)
            intent.putExtra("circleId", circleId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle)
        title = "圈内成员"
        // A missing extra yields 0, which is passed to the fragment unchanged.
        circleId = intent.getLongExtra("circleId", 0)

        // replace rather than add, so when onCreate runs again after recreation the restored
        // fragment is swapped out instead of stacked.
        supportFragmentManager.beginTransaction()
            .replace(R.id.rlContainer, MembersFragment.newInstance(circleId, -1))
            .commitAllowingStateLoss()
    }
}
