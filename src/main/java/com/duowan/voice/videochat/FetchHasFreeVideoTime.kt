/*
 * Suspends while the target user's one-to-one account balance is fetched; nothing is returned.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.link.LinkRepository

suspend fun fetchHasFreeVideoTime(targetUid: Long) {
    LinkRepository.getOne2oneUserAccountBalance(targetUid)
}
