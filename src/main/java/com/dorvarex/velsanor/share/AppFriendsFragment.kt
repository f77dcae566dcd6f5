/*
 * Builds a share-target list from recent chats. It takes up to 50 chat uids, fetches their
 * profiles and intimacy values at the same time, drops user type 2, and pairs each remaining
 * profile with its intimacy. The result goes to the adapter on the main thread, and the first 10
 * entries are cached in ShareDataHolder, which initData reads back.
 */
package com.dorvarex.velsanor.share

import android.util.Log
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.share.bean.AppShareData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.log3.Logger2
import tv.athena.core.axis.Axis
import app.sharedata.ShareDataHolder

class AppFriendsFragment : AbsShareFragment() {
    companion object {
        private const val TAG = "AppFriendsFragment"
    }

    override val emptyText: String
        get() = "最近没有在寻你聊天哦，快去认识让你心动的TA～"

    override val emptyIconRes: Int
        get() = R.drawable.ic_share_no_friends_data

    override val sourcePosition: Int
        get() = 1

    override fun getTags(): String = TAG

    override fun initData() {
        ShareDataHolder.getShareList()?.let {
            notifyDataChanged(it)
        }
    }

    override suspend fun loadData(scope: CoroutineScope) {
        loadCacheChatsAndUserInfos(scope)
    }

    suspend fun loadCacheChatsAndUserInfos(scope: CoroutineScope) {
        // The limit of 50 is applied before null uids are removed, so fewer than 50 may remain. A
        // missing service yields an empty array.
        var ls = Axis.getService(IIMChatService::class.java)?.getAllChatsUid()?.take(50)?.filterNotNull()?.toLongArray() ?: longArrayOf()
        // With no uids, an empty list is posted and neither service is queried.
        if(ls.isEmpty()) {
            notifyData(arrayListOf())
            return
        }
        // Both requests start before either is awaited, so they run concurrently.
        val userInfoList = scope.async { Axis.getService(IUserService::class.java)?.getUserInfosSuspend(ls)
            ?: arrayListOf() }

        val userIntimacyMap = scope.async {
            Axis.getService(IIMChatService::class.java)?.getUserIntimacyMap(ls) ?: hashMapOf()
        }
        val userMap = userIntimacyMap.await()
        val userInfoListResult = userInfoList.await()
        val entityList = userInfoListResult
            .map {
                // Skip system users
                if (it.userType == 2) {
                    Logger2.i("InteractiveFragment", "loadCacheChatsAndUserInfos() is system user")
                    return@map null
                }
                val userIntimacy = userMap[it.uid]
                // A uid with no intimacy entry gets 0.
                val intimacy = userIntimacy?.intimacy ?: 0L
                AppShareData(it, intimacy)
            }.filterNotNull()
        notifyData(entityList)
    }

    suspend fun notifyData(adapterData: List<AppShareData>) = withContext(Dispatchers.Main) {
        notifyDataChanged(adapterData)
        // Only a prefix is cached: 30 entries store 10.
        ShareDataHolder.setShareList(adapterData.take(10).toMutableList())
        Log.i(TAG, "notifyData() start 7, datas: ${adapterData.size}}, thread: ${Thread.currentThread()}")
    }

}
