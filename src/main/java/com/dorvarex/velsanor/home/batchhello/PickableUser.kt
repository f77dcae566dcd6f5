/*
 * Holds one user row that can be picked or unpicked. The companion turns two kinds of proto user
 * lists into these rows, keeping their order, and marks every row as picked at first.
 */
package com.dorvarex.velsanor.home.batchhello

import android.text.TextUtils
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser

open class PickableUser(
    val uid: Long,
    val avatarUrl: String,
    val nickName: String,
    var picked: Boolean
) {
    companion object {
        fun fromOldFriendInfos(userInfos: MutableList<VelsanorNotice.OldFriendUserInfo>): MutableList<PickableUser> {
            return mutableListOf<PickableUser>().apply {
                userInfos.forEach {
                    // The old-friend path always shows nickName.
                    add(PickableUser(it.uid, it.avatarUrl, it.nickName, true))
                }
            }
        }

        fun fromUserInfos(userInfos: MutableList<VelsanorUser.UserInfo>): List<PickableUser> {
            return mutableListOf<PickableUser>().apply {
                userInfos.forEach {
                    add(
                        PickableUser(
                            it.uid,
                            it.avatarUrl,
                            if (TextUtils.isEmpty(it.remarkName)) it.nickName else it.remarkName,
                            true
                        )
                    )
                }
            }
        }
    }
}
