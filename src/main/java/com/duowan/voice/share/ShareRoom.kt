/*
 * Opens a share dialog for a room and counts each successful share towards the task center.
 * showShareDialog runs inside TryCatchUtils.tryCatch and on the activity's UI thread. It looks up
 * the share service through Axis, packs the arguments into ShareData and passes it to doShare
 * together with a UserProfileInfo made from gender, the video chat identity and imageUrl. If the
 * activity is not a FragmentActivity, or no share service is registered, the call does nothing.
 */
package com.duowan.voice.share

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.share.api.IShareService
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.api.ShowType
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import user.info.UserProfileInfo
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.share.api.ShareProduct

class ShareRoom {
    fun showShareDialog(
        activity: Activity,
        url: String,
        title: String,
        imageUrl: String,
        channel: String,
        type: Int,
        description: String,
        schemeUri: String,
        showType: ShowType,
        isFromLiveRoom: Boolean,
        isFromInvite: Boolean,
        roomSid: Long,
        gender: Int,
        linkDesc: String
        ) {
        TryCatchUtils.tryCatch({
            // runOnUiThread runs the block at once when the caller is already on the UI thread,
            // and posts it otherwise, so the dialog may appear after this method returns.
            activity.runOnUiThread {
                (activity as? FragmentActivity)?.let { act ->
                    Axis.getService(IShareService::class.java)?.apply {
                        val shareData = ShareData(
                            shareTitle = title,
                            imageUrl = imageUrl,
                            shareLink = url,
                            type = type,
                            description = description,
                            schemeUri = schemeUri,
                            showType = showType,
                            isFromLiveRoom = isFromLiveRoom,
                            isFromInvite = isFromInvite,
                            roomSid = roomSid,
                            linkDesc = linkDesc,
                        )
                        // A missing video chat service gives identity 0 rather than skipping the
                        // share.
                        val serviceIdentity = Axis.getService(IVideoChatService::class.java)?.getIdentity() ?: 0

                        // Only onSuccess does any work; the share-started and failure callbacks
                        // are left empty.
                        doShare(act,shareData, UserProfileInfo(gender,serviceIdentity,imageUrl), object : OnResultCallBack<ShareProduct> {
                            override fun onShare() {}

                            override fun onSuccess(result: ShareProduct) {
                                // A successful share counts towards the share task
                                Axis.getService(ItaskCenter::class.java)?.reportTaskComplete(2, 0L, 1)
                            }

                            override fun onFail(code: Int, msg: String?) {}
                        })
                    }
                }
            }
        })
    }
}
