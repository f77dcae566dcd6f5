/*
 * Holds helpers for turning user objects from several proto types into VelsanorUser.UserInfo.
 * Types that carry an extend JSON are first parsed through convertUserInfoExtend, and their basic
 * fields then overwrite the parsed values. The other helpers check connectivity, map media flags
 * to codes, and test nullable Ints.
 */
package com.duowan.voice.videochat.utils

import android.content.Context
import android.net.ConnectivityManager
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser
import com.google.gson.Gson
import com.yy.liveplatform.proto.nano.LpfUser
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser
import com.yy.spf.proto.nano.SpfRelationshipchain
import crash.trycatch.TryCatchUtils
import tv.athena.util.AppContextUtil

/**
 * Null input, or a parse that leaves the value null, yields a fresh empty UserInfo, so callers
 * always get a non-null object.
 */
fun convertUserInfoExtend(extend: String?): VelsanorUser.UserInfo {
    var userInfoExtend: VelsanorUser.UserInfo? = null
    if (null != extend) {
        val gson = Gson()
        TryCatchUtils.tryCatch(
            {
                userInfoExtend = gson.fromJson(
                    extend,
                    VelsanorUser.UserInfo::class.java
                )
            }
        )
    }
    // This fallback is what makes the non-null assertion below hold.
    userInfoExtend = userInfoExtend ?: VelsanorUser.UserInfo()
    return userInfoExtend!!
}

/**
 * Re-queried on each access. No active network gives false, and a connection still being set up
 * counts as connected.
 */
val isNetworkConnected: Boolean
    get() {
        val mConnectivityManager = AppContextUtil.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        return mNetworkInfo?.isConnectedOrConnecting ?:false
    }

fun toUserInfo(user: Any?): VelsanorUser.UserInfo? {
    // Unknown types, including null, map to null. Callers such as toUserInfoList use that to skip
    // entries.
    return when (user) {
        is SpfRelationshipchain.UserInfo -> {
            convertUserInfoExtend(user.extend).apply {
                // These explicit fields override any values of the same name that came from the
                // extend JSON.
                uid = user.uid
                nickName = user.nickName
                avatarUrl = user.avatarUrl
                gender = user.gender
                birthday = user.birthday
            }
        }
        is Lpfm2ClientUser.UserProfile -> {
            VelsanorUser.UserInfo().apply {
                // For UserProfile, description is used as the avatar URL and priority as the
                // gender.
                uid = user.id
                nickName = user.name
                avatarUrl = user.description
                gender = user.priority
            }
        }
        is LpfUser.UserInfo -> {
            convertUserInfoExtend(user.extend).apply {
                uid = user.uid
                nickName = user.nickName
                avatarUrl = user.avatarUrl
                gender = user.gender
                birthday = user.birthday
            }
        }
        is RenleRaMission.KissUserInfo -> {
            VelsanorUser.UserInfo().apply {
                uid = user.uid
                nickName = user.nickName
            }
        }
        is Lpfm2ClientUser.UserProfile -> {
            VelsanorUser.UserInfo().apply {
                uid = user.id
                nickName = user.name
                avatarUrl = user.description
                gender = user.priority
            }
        }
        is String -> {
            // A bare String is treated as a whole extend JSON document.
            convertUserInfoExtend(user)
        }
        else -> null
    }
}

/**
 * A null list gives an empty list. CachedRecord entries are unwrapped to their header, and entries
 * that convert to null are left out, so the result may be shorter than the input.
 */
fun toUserInfoList(list: List<Any?>?): ArrayList<VelsanorUser.UserInfo> {
    val userInfoList = ArrayList<VelsanorUser.UserInfo>()
    list?.forEach {
        val info = if (it is Lpfm2ClientChannel.CachedRecord) {
            toUserInfo(it.header) ?: return@forEach
        } else {
            toUserInfo(it) ?: return@forEach
        }
        userInfoList.add(info)
    }
    return userInfoList
}

/**
 * Video with audio gives 0, video without audio 2, audio only 1, and neither 3. For example,
 * isVideo=true and isAudioOn=false returns 2.
 */
fun getMediaType(isVideo: Boolean, isAudioOn: Boolean): Int {
    return when {
        isVideo -> if (isAudioOn) 0 else 2
        else -> if (isAudioOn) 1 else 3
    }
}

/**
 * A null play type is never a media type.
 */
fun isMediaPlayType(playType: Int?) = playType == 1 || playType == 2

fun Int?.isZero(): Boolean {
    // A null receiver gives null here, which is not 0L, so null is not zero.
    return this?.toLong() == 0L
}

fun Int?.isOne():Boolean {
    return this?.toLong() == 1L
}
