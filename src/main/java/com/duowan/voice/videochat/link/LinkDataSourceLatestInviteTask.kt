/*
 * Forwards a latest-invite query, with its config and wait flag, to queryInviteHandExt.
 */
package com.duowan.voice.videochat.link

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect.ConfigInfo2

internal fun LinkDataSource.queryLatestInvite(inviteInfo: ConfigInfo2, needWait: Boolean) =
    queryInviteHandExt(inviteInfo, needWait)
