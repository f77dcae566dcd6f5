/*
 * Copies a channel record's uid, role, nickname and portrait into a UserRoleInfo.
 */
package com.duowan.voice.room.more.settings

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

fun Lpfm2ClientChannel.CachedRecord.convertManager(): UserRoleInfo {
    return UserRoleInfo(uid, role, nickName, portrait)
}
