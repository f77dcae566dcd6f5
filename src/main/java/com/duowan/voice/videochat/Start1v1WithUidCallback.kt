/*
 * Turns the result of an empty-room sid lookup into a 1v1 chat start. A successful load passes the
 * sid to handleEmptyRoomSid, which builds ChatParams from the uid, source, business type, play
 * type and match id captured at construction. A failure toasts the error text and hides the
 * loading indicator on the stored context.
 */
package com.duowan.voice.videochat

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ToastUtil

internal class Start1v1WithUidCallback(
    private val service: VideoChatServiceImpl,
    private val context: Context,
    private val uid: Long,
    private val from: VideoChatFrom,
    private val businessType: BusinessType,
    private val playType: Int?,
    private val matchId: Long
) : IDataCallback<Long> {
    override fun onDataNotAvailable(i: Int, desc: String) {
        Logger2.info(service.TAG, "1v1trace start1v1WithUid onDataNotAvailable $i $desc")
        ToastUtil.showToast(desc)
        service.hideLoading(context)
    }

    /**
     * Only a sid above zero counts as usable; for example, 0 or -1 skips the start and just hides
     * loading.
     */
    fun handleEmptyRoomSid(sid: Long) {
        Logger2.info(service.TAG, "1v1trace getEmptyRoomSid() result: $sid")
        if (sid > 0L) {
            val fragmentActivity = ActivityStack.getNotDestroyedTopFragmentActivity()
            if (fragmentActivity != null) {
                Logger2.info(
                    service.TAG,
                    "getEmptyRoomSid getNotDestroyedTopFragmentActivity $fragmentActivity"
                )
                // The permission request and call wait until this activity is at least resumed, so
                // they are not started over a paused screen.
                fragmentActivity.lifecycleScope.launchWhenResumed {
                    service.requestPermissionThenCall(
                        fragmentActivity,
                        ChatParams(
                            true, uid, sid, false, from,
                            businessType, playType,
                            matchId = matchId
                        )
                    )
                }
            }
        } else {
            service.hideLoading(context)
        }
    }

    override fun onDataLoaded(result: Long) {
        handleEmptyRoomSid(result)
    }
}
