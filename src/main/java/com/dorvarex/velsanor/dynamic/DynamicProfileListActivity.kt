/*
 * Shows one user's dynamic list in a full-screen activity. startAct2 puts a uid and nickname into
 * the launch intent. onCreate inflates the layout, then initView reads those extras to set the
 * title and attach a DynamicListFragment, and initListener wires the back button. The fragment's
 * source depends on whether the uid belongs to the signed-in user. The layout must be set before
 * initView and initListener, because both look up views in it.
 */
package com.dorvarex.velsanor.dynamic

import app.account.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.FragmentsUtil
import com.dorvarex.velsanor.profile.api.IUserService
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.widget.setClickListener

class DynamicProfileListActivity:BaseActivity() {
    companion object {
        fun startAct2(context: Context, uid: Long, nickName: String) {
            Logger2.info("DynamicProfileListActivity", "startAct() uid id: $uid, nickName: $nickName")
            // A zero uid is rejected with an error log, and no activity is started.
            if (uid == 0L) {
                Logger2.error("DynamicProfileListActivity", "startAct() uid must not be zero")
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
        this.setContentView(R.layout.dynamic_activity_dynamic_list)
        initView()
        initListener()
    }

    fun initView() {
        // Without a uid extra the current user's id is used, so the screen falls back to the
        // signed-in user's own list.
        val viewUid = intent.getLongExtra("uid", AccountManager.getCurrentUserId())
        val fragment:DynamicListFragment
        // For the user's own list, the title is formatted with a fixed literal instead of a
        // nickname, and the fragment gets the PROFILE_ME source.
        if(viewUid == AccountManager.getCurrentUserId()){
            findViewById<TextView>(R.id.tv_title).text =
                String.format(AppContext.getString(R.string.dynamic_profile_list_act_title),"我")
            fragment = DynamicListFragment.newInstance(DynamicDetailSource.PROFILE_ME.source, viewUid)
        } else {
            // A missing user service or user info falls back to the passed nickname, then to "".
            var nick = Axis.getService(IUserService::class.java)?.getUserInfo(viewUid, null)?.nickName
                ?: intent.getStringExtra("nickName") ?: ""
            // Names longer than six characters are cut to six plus an ellipsis, so "abcdefgh"
            // becomes "abcdef...".
            if (nick.length > 6) nick = nick.substring(0,6)+"..."
            Logger2.info("DynamicProfileListActivity", "initView() uid: $viewUid, nickName: $nick")
            findViewById<TextView>(R.id.tv_title).text =
                String.format(AppContext.getString(R.string.dynamic_profile_list_act_title),nick)
            fragment = DynamicListFragment.newInstance(DynamicDetailSource.PROFILE_OTHER.source, viewUid)
        }
        FragmentsUtil.add(supportFragmentManager,fragment, R.id.fl_container, DynamicListFragment.TAG)

    }

    fun initListener() {
        findViewById<ImageView>(R.id.back).setClickListener {
            finish()
        }
    }
}
