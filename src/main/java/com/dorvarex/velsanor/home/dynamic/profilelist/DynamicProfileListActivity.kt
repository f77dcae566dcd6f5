/*
 * Shows the list of one user's dynamics on its own screen. `start` checks the uid and passes the
 * uid and nickname as extras. `onCreate` sets the layout, titles the page and hosts a
 * `DynamicProfileListFragment` that is given the same uid. The title uses a fixed first-person
 * label when the uid is the current user's, and the other user's nickname otherwise.
 */
package com.dorvarex.velsanor.home.dynamic.profilelist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.platform.BaseWithResultActivity
import com.dorvarex.velsanor.framework.util.FragmentUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.view.ensureClickable

class DynamicProfileListActivity : BaseWithResultActivity() {
    companion object {
        fun start(
            context: Context,
            uid: Long,
            nickName: String
        ) {
            Logger2.i("DynamicProfileListActivity", "startAct() uid id: $uid, nickName: $nickName")

            // A zero uid only logs an error and returns, so no screen is opened.
            if (uid == 0L) {
                Logger2.e("DynamicProfileListActivity", "startAct() uid must not be zero")
                return
            }

            val intent = Intent(context, DynamicProfileListActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("nickName", nickName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_dynamic_list)

        setupContent()
        initBackButton()
    }

    private fun initBackButton() {
        val backButton = findViewById<ImageView>(R.id.back)
        backButton.ensureClickable {
            finish()
        }
    }

    private fun setupContent() {
        // If the extra is missing, the current user's uid is used, so the screen falls back to
        // showing the viewer's own list.
        val uid = intent.getLongExtra("uid", AuthApi.getMyUid())

        if (uid == AuthApi.getMyUid()) {
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = String.format(ResourceUtil.getString(R.string.home_dynamic_list_title), "我")
        } else {
            // The user service is looked up at run time through `Axis`. Because of the safe calls,
            // a missing service or missing info falls through to the nickname extra.
            val userInfoService = Axis.getService(IUserService::class.java)
            // Falls back to the passed nickname, then to an empty one, when the user service or
            // its cached info is unavailable.
            var nickName: String = userInfoService?.getUserInfo(uid, null)?.nickName
                ?: intent.getStringExtra("nickName") ?: ""
            // Shorten long nicknames for the title
            if (nickName.length > 6) {
                // Keeps the first 6 characters and appends an ellipsis. For example, "abcdefgh"
                // (8) becomes "abcdef...", while a name of 6 characters or fewer is left
                // unchanged.
                nickName = nickName.take(6) + "..."
            }
            Logger2.i("DynamicProfileListActivity", "initView() uid: $uid, nickName: $nickName")
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = String.format(ResourceUtil.getString(R.string.home_dynamic_list_title), nickName)
        }


        // The fragment reads this "uid" argument in `initView` to decide whose list to load.
        val fragment = DynamicProfileListFragment()
        val bundle = Bundle()
        bundle.putLong("uid", uid)
        fragment.arguments = bundle

        // The fragment is added into `fl_container` under a fixed tag.
        FragmentUtil.addFragment(
            supportFragmentManager,
            fragment,
            R.id.fl_container,
            "DynamicProfileListFragment"
        )
    }
}
