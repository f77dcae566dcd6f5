/*
 * Caches a public-screen notice text from LiveSdk's repository and posts it as a
 * ChatSystemMessageEvent over Sly. requestCommonInfo posts the cached text when there is one.
 * Otherwise it calls getNotice(true), which stores the text on a zero result code and posts it
 * only if it is non-empty.
 */
package tv.athena.live.component.business.channel.repository

import android.text.TextUtils
import app.log3.Logger2
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.core.sly.Sly
import tv.athena.live.ILiveCallback
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent
import tv.athena.livesdk.LiveSdk

object ChannelModelHelper {

    private const val TAG = "ChannelModelHepler"

    var notice: String = ""

    fun requestCommonInfo() {
        if (!TextUtils.isEmpty(notice)) {
            Sly.post(ChatSystemMessageEvent(notice))
        } else {
            getNotice(true)
        }
        Logger2.info(TAG, "systemNotice = $notice")
    }

    fun getNotice(needSend: Boolean = false) {
        LiveSdk.liveSdkRepo.getPublicScreenNotice(object : ILiveCallback<Lpfm2ClientLivepublish.StringWithInfo> {
            override fun onDataLoaded(result: Lpfm2ClientLivepublish.StringWithInfo) {
                // Non-zero codes and onDataNotAvailable leave notice untouched, so while it is
                // still empty a later requestCommonInfo fetches again.
                if (result.info.code == 0) {
                    notice = result.text
                    if (needSend && !TextUtils.isEmpty(notice)) {
                        Sly.post(ChatSystemMessageEvent(notice))
                    }
                }
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
            }

        })
    }
}
