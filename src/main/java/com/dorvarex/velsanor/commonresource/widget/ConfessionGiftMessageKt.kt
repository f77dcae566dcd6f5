/*
 * Extensions read the first two user ids of a confession gift message, using 0 when a user is
 * absent, and check whether either id equals the current user's id.
 */
package com.dorvarex.velsanor.commonresource.widget

import app.account.AccountManager
import com.velsanor.proto.nano.VelsanorNotice

fun VelsanorNotice.ConfessionGiftMessage.firstUid(): Long =
    if (userInfos.isNotEmpty()) userInfos[0].uid else 0L

fun VelsanorNotice.ConfessionGiftMessage.secondUid(): Long =
    if (userInfos.size > 1) userInfos[1].uid else 0L

/**
 * When fewer than two users are present, the 0 default matches a current user id of 0.
 */
fun VelsanorNotice.ConfessionGiftMessage.hasZeroUid(): Boolean =
    firstUid() == AccountManager.getCurrentUserId() || secondUid() == AccountManager.getCurrentUserId()
