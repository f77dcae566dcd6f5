/*
 * Runs a polling loop once per second. Each pass drains up to 20 uids from the user info queue,
 * fetches those users remotely and sorts them. Logged-off users are kept apart for deletion, and
 * all others are inserted. A user with userType 2 also has an existing session marked official.
 * When enabled by config, the pass then drains up to 20 uids from the intimacy queue and writes
 * the fetched intimacy into existing local sessions.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import kotlinx.coroutines.delay

/**
 * 启动用户请求任务
 */
suspend fun startUserRequestJob() {
    // The loop only ends when the coroutine is cancelled at delay or an exception propagates.
    while (true) {
        delay(1_000)
        val uids = arrayListOf<Long>()
        for (i in 0 until 20) {
            // A null queue or an empty queue both yield null, which ends the batch early.
            val uid = IMDataRepository.userInfoRequestQueue?.poll()
            uid ?: break
            uids.add(uid)
        }
        if (uids.isNotEmpty()) {
            Logger2.info(IMDataRepository.TAG, "addUserRequest $uids")
            // If the remote source or its result is null, both lists stay empty, and insertUser
            // still gets an empty array.
            val users = IMDataRepository.remotelDataSouce?.getUsers(uids)
            val updateUsers = mutableListOf<User>()
            val deleteUsers = mutableListOf<User>()
            users?.let {
                for (user in it) {
                    if (user.logOff) {
                        deleteUsers.add(user)
                    } else {
                        updateUsers.add(user)
                        if (user.userType == 2) {
                            val session = IMDataRepository.localDataSouce.getSessionByUid(user.uid)
                            // The continue only skips the official flag, because the user was
                            // already added to updateUsers.
                            session ?: continue
                            session.isOfficial = 1
                            IMDataRepository.updateSessions(arrayOf(session))
                        }
                    }
                }
            }
            Logger2.info(
                IMDataRepository.TAG,
                "insertUser size:${updateUsers.size} deleteUsers size:${deleteUsers.size}"
            )
            IMDataRepository.insertUser(updateUsers.toTypedArray())
            if (AppConfigV2.getBoolean(AppConfigKey.DELETE_ALL_TABLE_BY_USER)) {
                // With the flag off, logged-off users are neither inserted nor deleted.
                IMDataRepository.deleteUser(deleteUsers.toTypedArray())
            }
        }

        if (AppConfigV2.getBoolean(AppConfigKey.QUERY_INTIMACY_INSERT_SESSION)) {
            val queryUids = mutableListOf<Long>()
            for (i in 0 until 20) {
                val uid = IMDataRepository.intimacyRequestQueue.poll()
                uid ?: break
                queryUids.add(uid)
            }
            if (queryUids.isNotEmpty()) {
                val queryIntimacyInsertSession =
                    ChatRepository.getUserIntimacyMap(queryUids.toLongArray())
                if (!queryIntimacyInsertSession.isNullOrEmpty()) {
                    val sessions = mutableListOf<Session>()
                    // Only uids that already have a local session are updated, and no new session
                    // is created here.
                    IMDataRepository.localDataSouce.getSessions(queryIntimacyInsertSession.keys.toList())
                        .forEach { session ->
                            queryIntimacyInsertSession[session.sessionUid]?.run {
                                session.intimateValue = intimacy.toInt()
                                sessions.add(session)
                            }
                        }
                    if (sessions.isNotEmpty()) {
                        IMDataRepository.updateSessions(sessions.toTypedArray())
                    }
                }
            }
        }
    }
}
