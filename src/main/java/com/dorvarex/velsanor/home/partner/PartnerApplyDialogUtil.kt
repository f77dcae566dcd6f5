/*
 * Asks the server whether to show a partner application dialog and shows it at most once per
 * calendar day, and only for users who are not male. tryShowDialog checks connectivity and the
 * per-user last-shown time, then starts one query through PartnerRepository. The answer is shown
 * at once if the top activity is the main activity; otherwise it is kept in pendingResp and shown
 * by a later call. The requesting flag and pendingResp are shared state, and the logout, local
 * logout and kick-out handlers clear both through reset.
 */
package com.dorvarex.velsanor.home.partner

import android.content.Context
import android.net.ConnectivityManager
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.home.api.IHomeService
import com.yy.spf.proto.nano.SpfMission.QueryPartnerApplyResp
import app.account.AccountManager
import tv.athena.core.axis.Axis
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import events.KickOutEvent
import events.LogoutEvent

object PartnerApplyDialogUtil {
    private val TAG = "PartnerApplyDialogUtil"
    private var requesting = false
    // Result kept until a dialog can be shown on the main activity
    private var pendingResp : QueryPartnerApplyResp?= null
    init {
        Sly.subscribe(this)
    }

    @MessageBinding
    fun onLogoutEvent(event: LocalLogoutMessage) {
        reset()
    }


    private fun shouldShow(): Boolean {
        // The key ends with the current user id, so each account on the device has its own daily
        // limit.
        val lastTime = PreferenceHelper.getInstance().getLong("KEY_LAST_PARTNER_APPLY_TIME" + AccountManager.getCurrentUserId())
        val isSameDay = TimeUtils.isSameDay(lastTime, System.currentTimeMillis())
        // For example, a female user who was last shown the dialog yesterday gets true, while a
        // female user already shown it today gets false.
        return !isCurrentUserMale() && !isSameDay
    }

    fun reset(){
        requesting = false
        pendingResp = null
    }

    fun tryShowDialog(context: Context){
        val connectivityManager =  BasicConfig.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo== null || !activeNetworkInfo.isConnectedOrConnecting) {
            Logger2.info(TAG,"net is‘t available")
            return
        }
        if(!shouldShow()){
            Logger2.info(TAG,"show time over one time")
            return
        }
        // Once this flag is set, no new query starts until reset. Later calls only show a response
        // that an earlier query kept.
        if(!requesting){
            requesting = true
            PartnerRepository.queryPartnerApply(object : IDataCallback<QueryPartnerApplyResp> {
                override fun onDataLoaded(result: QueryPartnerApplyResp) {
                    // A missing top activity, or one that is not the main activity class, means
                    // the response is kept instead of being shown on the wrong screen.
                    val top = BasicConfig.getNotDestroyedTopFragmentActivity()
                    if (top == null) {
                        pendingResp = result
                    } else {
                        val homeService = Axis.getService(IHomeService::class.java)
                        if (homeService != null && homeService.isMainActivityClass(top)) {
                            PartnerApplyDialogUtil.showDialog(result,top)
                        } else {
                            pendingResp = result
                        }
                    }
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    // failures are ignored
                }

            })
        }
        // This branch runs on every call that gets past the checks, whether or not a query was
        // started just now.
        pendingResp?.let {
            // The field is cleared before the dialog is shown, so the same response cannot be
            // shown twice.
            pendingResp = null
            showDialog(it,context)
        }

    }

    /**
     * The last-shown time is saved whenever resp.show is true, even if the context is not a
     * BaseActivity and nothing is queued. Either way, the day counts as used.
     */
    private fun showDialog(resp:QueryPartnerApplyResp,context:Context){
        Logger2.info(TAG, "show partner apply dialog, check :${resp.show}")
        if(resp.show){
            Logger2.info(TAG, "show partner apply dialog,${resp}")
            (context as? BaseActivity)?.let {
                val dialog = PartnerApplyDialog()
                dialog.resp = resp
                // The dialog goes through the activity's dialog manager queue rather than being
                // shown directly.
                it.dialogManager?.enqueue(dialog)
            }
            PreferenceHelper.getInstance().putLong("KEY_LAST_PARTNER_APPLY_TIME" + AccountManager.getCurrentUserId(),
                System.currentTimeMillis()
            )
        }
    }



    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        reset()
    }


    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent) {
        reset()
    }
}
