/*
 * Shows the stored online notices in a list, marks the unread ones as read, and fits the title and
 * empty-state text to the current user. Loading runs in lifecycleScope on the IO dispatcher. The
 * list goes to OnlineNoticeAdapter on the main thread, and the read flags are then written back
 * through IMDataRepository.
 */
package com.dorvarex.velsanor.im.ui.onlinenotice

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.EmptyContainerView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import tv.athena.core.axis.Axis

class OnlineNoticeActivity : BaseActivity() {
    val tag = "OnlineNoticeActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_online_notice)
        // The labelled run block lets return@emptyView skip only the user-dependent title and
        // empty text. The empty view binding and the back button below are still set up.
        run emptyView@{
            val onlineNoticeAdapter = OnlineNoticeAdapter(this)
            findViewById<RecyclerView>(R.id.rv_online_notice).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_online_notice).adapter = onlineNoticeAdapter
            // If the repository returns null, the coroutine ends. The adapter stays empty and
            // nothing is marked read.
            lifecycleScope.launch(Dispatchers.IO) {
                val onlineNoticeList = IMDataRepository.getOnlineNoticeList() ?: return@launch
                Logger2.info(tag, "getOnlineNoticeList ${onlineNoticeList.size}")
                // Adapter data is set on the main thread. The read-flag update that follows
                // carries on in the IO coroutine.
                withContext(Dispatchers.Main) {
                    onlineNoticeAdapter.setData(onlineNoticeList)
                }
                // Once shown, the unread notices are stored as read
                val toUpdate = onlineNoticeList.filter { it.hasReaded == 0 }
                // The flags are changed on the notice objects already passed to the adapter. Only
                // the changed notices are sent for update, and an empty list is sent when none
                // were unread.
                toUpdate.forEach { it.hasReaded = 1 }
                IMDataRepository.updateOnlineNotice(toUpdate)
            }
            // With no user service or no current user, the layout's own empty text and title stay
            // in place.
            val userInfo: VelsanorUser.UserInfo = Axis.getService(
                IUserService::class.java
            )?.getCurrentUserInfo() ?: return@emptyView
            // A gender value of 1 selects the intimate variant, for this empty text and for the
            // title below.
            findViewById<EmptyContainerView>(R.id.emptyContainerView).updateEmptyRes(
                getString(
                    if (userInfo.gender == 1) R.string.im_online_notice_intimate_empty else R.string.im_online_notice_empty
                ),
                R.drawable.ico_list_empty
            )
            findViewById<TextView>(R.id.tv_title).setText(
                if (userInfo.gender == 1) R.string.im_online_notice_intimate_title else R.string.im_online_notice_title
            )
        }
        findViewById<EmptyContainerView>(R.id.emptyContainerView).bindViewGroup(findViewById<RecyclerView>(R.id.rv_online_notice))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
