/*
 * Handles one login-status reply. It refreshes the status fields of each queried user whose status
 * changed and caches that user in the view model's userMap. It then requests the invisible list
 * for the queried uids, and either queries the next batch of target users or saves the cached
 * users.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.impl.InvisibleManager
import com.dorvarex.velsanor.im.impl.InvisibleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2

internal class ChatSessionListViewModelLoginStatusResult(
    private val queryUsers: List<User>,
    private val viewModel: ChatSessionListViewModel,
    private val targetUsers: List<User>
) : (Map<Long, Int>) -> Unit {
    override fun invoke (queryResult : Map<Long, Int>): Unit {
        queryUsers.forEach {
            // A uid missing from the reply is treated as status 3.
            val userStatus = queryResult[it.uid] ?: 3
            if (userStatus != it.userStatus) {
                it.userStatus = userStatus
                val isOnline = InvisibleManager.isOnlineAndVisible(it.uid, userStatus)
                it.onlineStatus = if (isOnline) {
                    1
                } else {
                    0
                }
                val userMap = viewModel.userMap
                userMap[it.uid] = it
            }
        }
        // This runs off the main thread for every reply, whether or not any status changed.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            InvisibleRepository.queryInvisibleListReq(queryUsers.map {it.uid})
        }
        // Targets from index 20 on go to another query. For example, 45 targets lead to a call
        // with the remaining 25, and the insert waits for a reply with 20 or fewer targets.
        if (targetUsers.size > 20) {
            viewModel.queryUserLoginStatus(targetUsers.subList(20, targetUsers.size))
        } else if (viewModel.userMap.isNotEmpty()) {
            Logger2.info("ChatSessionListViewModel", "queryUserLoginStatus insertUser " + viewModel.userMap.size)
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // Saves every user in userMap, including users cached from earlier batches.
                IMDataRepository.insertUser(viewModel.userMap.values.toTypedArray())
            }
        }
    }
}
