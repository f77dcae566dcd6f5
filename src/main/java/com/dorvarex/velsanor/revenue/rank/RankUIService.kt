/*
 * Registered as the IRankUIService implementation. It opens the room rank as a web view dialog
 * built from a configured URL, and it opens the admire rank as the native RankDialog.
 */
package com.dorvarex.velsanor.revenue.rank

import android.app.Activity
import android.content.Context
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.revenue.api.rank.IRankUIService
import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.Axis

@ServiceRegister(serviceInterface = IRankUIService::class)
class RankUIService: IRankUIService {

    override fun showRoomRankDialog(context: Context, sid: Long, roomType: Int) {
        val url = AppConfigV2.getValue<String>(AppConfigKey.LIVEROOM_RANK_URL)
        // A missing URL, or one that does not start with "http", is ignored silently. "https" URLs
        // pass this check.
        if(url == null || url.startsWith("http").not()){
            return
        }
        // The context must be an Activity, since any other Context makes this cast throw. A
        // destroyed activity cannot host the dialog, so the call returns early.
        val activity = (context as Activity)
        if(activity.isDestroyed){
            return
        }
        Axis.getService(IWebViewService::class.java)?.showWebViewDialog(activity, url)
    }

    override fun showAdmireRank(context: Context,  myRole: String, uid: Long) {
        // The role and uid reach the dialog only through the arguments that getInstance sets.
        RankDialog.getInstance( myRole,uid).show(context)
    }

}
