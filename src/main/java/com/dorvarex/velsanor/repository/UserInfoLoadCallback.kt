/*
 * Adapts a list-based user info load to a single-user callback. Only the first entry is read, so
 * the result must not be empty. That entry may be cached, and the caller is notified unless the
 * flag marks the reply as redundant.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import kotlin.jvm.internal.Ref

class UserInfoLoadCallback(
    private val uid: Long,
    private val flag: Ref.BooleanRef,
    private val source: Int,
    private val callback: IDataCallback<VelsanorUser.UserInfo>?) : IDataCallback<List<VelsanorUser.UserInfo>> {

    override fun onDataNotAvailable(i: Int, desc: String) {
        Logger2.debug(UserRepository.tag, "getUserInfo onDataNotAvailable, errorCode: $i, desc: $desc")
        callback?.onDataNotAvailable(i, desc)
    }

    override fun onDataLoaded(result: List<VelsanorUser.UserInfo>) {
        Logger2.debug(UserRepository.tag, "getUserInfo onDataLoaded")
        val oldInfo = UserRepository.userInfoCache[uid]
        // With the flag set, an entry whose text equals the cached one ends here with no cache
        // write and no callback.
        if (oldInfo != null && oldInfo.toString() == result[0].toString() && flag.element) {
            return
        }
        if (AppConfigV2.getBoolean(AppConfigKey.SAVE_USER_CACHE_DUPLICATE)) {
               UserRepository.saveUserInfoToCache(result[0])
        }
        if (flag.element) {
            when (source) {
                // With the flag set, source 3 can still be cached but is never forwarded to the
                // caller.
                3 -> return
            }
        }
        callback?.onDataLoaded(result[0])
    }

}
