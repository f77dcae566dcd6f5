/*
 * Fetches one page of a channel's online users as a suspending call. getChannelUsers launches the
 * SDK lookup on the SDK's own coroutine scope and suspends until its callback answers. Success
 * resumes with the page's record count and records, while failure resumes with 0 and an empty
 * list, so an empty page and an error look alike to callers.
 */
package com.duowan.voice.zeus.repo

import app.log3.Logger2
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class ZeusUsersRepository {
    private val tag = "ZeusUsersRepository"

    suspend fun getChannelUsers(sid: Long, page: Int, pageSize: Int) =
        suspendCancellableCoroutine<Pair<Long, List<Lpfm2ClientChannel.CachedRecord>>> { s ->
            LiveSdk.instance.scope.launch {
                LiveSdk.instance.liveSdkRepo.getOnlineUserList(
                    sid,
                    page,
                    pageSize,
                    object : ILiveCallback<Lpfm2ClientChannel.MessageWithItems> {
                        override fun onDataLoaded(result: Lpfm2ClientChannel.MessageWithItems) {
                            Logger2.info(tag, "getChannelUsers suc ${result.header.code}")
                            val items = result.channelUser
                            val itemsList = listOf(*items)
                            // The count is the size of this page only. For example, a page that
                            // returns 20 records gives 20, not a channel-wide total.
                            s.resume(Pair(itemsList.size.toLong(), itemsList), null)
                        }

                        override fun onDataNotAvailable(code: Int, desc: String) {
                            Logger2.info(tag, "getChannelUsers fail $code $desc")
                            s.resume(Pair(0L, ArrayList<Lpfm2ClientChannel.CachedRecord>()), null)
                        }
                    }
                )
            }
        }
}
