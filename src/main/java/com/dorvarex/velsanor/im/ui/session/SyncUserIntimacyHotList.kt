/*
 * Applies a server intimacy hot list to chat sessions. Sessions that already exist get the new
 * intimacy value and are written back at once. A uid with no session gets a new Session, held in a
 * local list. Those new uids are partitioned with a size of 20, and the user service is asked for
 * their user info. Each callback stores the users on an IO coroutine in viewModelScope, then
 * inserts only the new sessions whose uid came back.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ListSplitUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.impl.InvisibleRepository
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

private const val TAG = "ChatSessionListViewModel"

internal suspend fun ChatSessionListViewModel.syncUserIntimacyHotList(intimateHotList: List<VelsanorNotice.UserIntimacy>) {
    Logger2.info(TAG, "intimateHotList ${intimateHotList.size}")
    val sessions = ArrayList<Session>()
    // Despite its name, this collects sessions, not uids. Uids without a session add null, which
    // filterNotNull drops, so the array holds only existing sessions.
    val uidList = mutableListOf<Session?>().apply {
        intimateHotList.forEach {
            val session = IMDataRepository.getSessionByUid(it.targetUid)
            if (session == null) {
                // A new session is built only when a current user is available. Otherwise the uid
                // is skipped entirely.
                val curUser = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
                if (curUser != null) {
                    // New sessions are dated one day back
                    Session(it.targetUid).apply {
                        intimateValue = it.intimacy.toInt()
                        updateTime = (Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()) -86400*1000
                    }.let(sessions::add)
                }
            } else {
                session.apply {
                    intimateValue = it.intimacy.toInt()
                }
            }
            add(session)
        }
    }.filterNotNull().toTypedArray()

    // Only existing sessions are written here. New ones wait until their user info has been
    // stored.
    IMDataRepository.insertSession(*uidList)
    if (sessions.isNotEmpty()) {
        val splitList = ListSplitUtil.partition(sessions, 20)
        Logger2.info(TAG, "getUserIntimacyHotList splitList size:${splitList?.size}")
        if ((splitList?.isNotEmpty()).isTrueValue()) {
            splitList?.forEach { curList->
                val userService = Axis.getService(IUserService::class.java) ?: return@forEach
                userService.getUserInfos(LongArray(curList.size) {
                    curList.get(it).sessionUid
                }, object : IDataCallback<List<VelsanorUser.UserInfo>> {
                    // A failed lookup is only logged, and this group's new sessions are not
                    // stored.
                    override fun onDataNotAvailable(code: Int, desc: String) {
                        Logger2.info(TAG, "getUserIntimacyHotList getUserInfo onErr $code")
                    }

                    override fun onDataLoaded(result: List<VelsanorUser.UserInfo>) {
                        viewModelScope.launch(Dispatchers.IO) {
                            Logger2.info(TAG, "getUserIntimacyHotList insertSessionList ${result.size}")
                            try {
                                // This shadows the outer array and holds the uids the server
                                // actually returned.
                                val uidList = mutableListOf<Long>()
                                val userList = mutableListOf<User>().apply {
                                    result.forEach {
                                        uidList.add(it.uid)
                                        add(User().covertFromUserInfo(it))
                                    }
                                }.toTypedArray()
                                Logger2.info(TAG, "getUserIntimacyHotList queryInvisibleListReq uids size = ${uidList.size}")
                                InvisibleRepository.queryInvisibleListReq(uidList)
                                // Sessions are inserted in the callback passed to insertUser. The
                                // whole new-session list is filtered by this group's returned
                                // uids, so if 18 of 20 uids come back, 18 sessions are inserted.
                                IMDataRepository.insertUser(userList) {
                                    IMDataRepository.insertSession(*sessions.filter { uidList.contains(it.sessionUid) }.toTypedArray())
                                }
                            } catch (e: Exception) {
                                // Any failure in conversion or storage is logged, and the group's
                                // sessions are dropped.
                                Logger2.info(TAG, "getUserIntimacyHotList insertSessionList error${e.message}")
                            }
                        }
                    }
                })
            }
        }
    }
}
