/*
 * Shows a screen with three verification rows (identification, age and face), each with a status
 * tip, and sends taps to services looked up through Axis. On create, the face and age tips are
 * filled from the cached current user info. They are updated again whenever the user service's
 * user-info LiveData emits. The identification tip is driven only by authStatusLiveData, which
 * setupUserInfo observes. Every onResume requests the real-name auth status and writes the result
 * into that LiveData, so the tips are refreshed each time the screen comes back to the foreground.
 */
package com.dorvarex.velsanor.personal.activity

import app.account.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.dialog.DialogUtil
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

class InformationVerifyActivity : BaseActivity() {

    companion object {

        private const val TAG = "InformationVerifyActivity"

        /**
         * Opens the screen with a plain intent and no extras, because all data is read from the
         * user service at runtime.
         */
        fun start(context: Context) {
            val intent = Intent(context,InformationVerifyActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * Written only by the real-name query in refreshVerifyStatus and observed in setupUserInfo;
     * only values 1 and 0 change the identification tip, and any other value leaves the previous
     * text.
     */
    private val authStatusLiveData = SafeLiveData<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_infomation_verify_activity)
        // setupUserInfo also registers the authStatus observer, so when IUserService is absent the
        // identification tip is never updated.
        Axis.getService(IUserService::class.java)?.let {
            val userInfo = it.getCurrentUserInfo()
            setupUserInfo(userInfo)
        }
        // Re-runs updateVerifyTips whenever the service emits new user info, while this activity's
        // lifecycle allows observers to be notified.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfoLivaData()?.observe(this){
            updateVerifyTips(it)
        }
        // Must run after setContentView because every click target is found with findViewById in
        // the inflated layout.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-queried on each resume, including after returning from pages opened by the rows, so
        // the tip reflects the latest server status.
        refreshVerifyStatus()
    }

    private fun refreshVerifyStatus() {
        Axis.getService(IUserService::class.java)?.getUserInfo(AccountManager.getCurrentUserId(),object : IDataCallback<VelsanorUser.UserInfo>{
            override fun onDataNotAvailable(code: Int, desc: String) {

            }

            override fun onDataLoaded(result: VelsanorUser.UserInfo) {

            }
        })
        Axis.getService(IUserService::class.java)?.isUserVerifyRealName(AccountManager.getCurrentUserId(), object : IDataCallback<VelsanorUser.GetSaAuthInfoResp> {
            override fun onDataNotAvailable(code: Int, desc: String) {

            }

            // A failed query leaves authStatusLiveData and the tip as they were.
            override fun onDataLoaded(result: VelsanorUser.GetSaAuthInfoResp) {
                authStatusLiveData.value = result.authStatus
            }
        })
    }

    private fun handleAgeVerifyClick() {
        // Uses the cached user info rather than fetching it again; if the service or info is null,
        // or the status is not 1, 2 or 3 (for example 0), the tap does nothing.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            Logger2.info(TAG,"handleAgeVerifyClick ageIdentificationStatus ${it.ageIdentificationStatus}.")
            when(it.ageIdentificationStatus) {
                1 -> {
                    ToastWrapUtil.showToastResId(R.string.age_verify_finished)
                }
                2 -> {
                    CommonDialog
                        .Builder()
                        .content(AppContext.getString(R.string.age_verify_first_tip))
                        .cancelText(AppContext.getString(R.string.cancel))
                        .confirmText(AppContext.getString(R.string.enter_authentication))
                        .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                Axis.getService(ICertificationService::class.java)?.toCertificationPage(this@InformationVerifyActivity,ICertificationService.CertificationFrom.DEFAULT,true)
                            }
                        })
                        .build().show(this)
                }
                3 -> {
                    // When the guide dialog reports true, the age tip is set to the pass string
                    // locally without refetching user info; launching on Dispatchers.Main keeps
                    // the view write on the main thread whatever thread the callback uses.
                    DialogUtil.showAgeVerifyGuideDialog(this, 2) {
                        if (it) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                findViewById<TextView>(R.id.tv_age_verify_tips).text = getString(R.string.me_aicertification_me_pass)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.go_back).setClickListener { finish() }

        findViewById<LinearLayout>(R.id.ll_identification).let {
            it.setNoDoubleClickListener {
                // While isIn1v1Function reports true, a toast is shown and the listener returns
                // before the certification page is opened.
                if(Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()){
                    ToastWrapUtil.showToast("正在通话中，此功能暂无法使用")
                    return@setNoDoubleClickListener
                }
                Axis.getService(ICertificationService::class.java)?.toCertificationPage(this)
            }
        }

        findViewById<LinearLayout>(R.id.ll_age_verify).let {
            it.setNoDoubleClickListener {
                handleAgeVerifyClick()
            }
        }
        findViewById<LinearLayout>(R.id.ll_face_identify).let {
            it.setNoDoubleClickListener {
                // Same call guard as the identification row, applied before opening the page of
                // ICaldeTorService.
                if(Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()){
                    ToastWrapUtil.showToast("正在通话中，此功能暂无法使用")
                    return@setNoDoubleClickListener
                }
                Axis.getService(ICaldeTorService::class.java)?.toCaldeTorPage(this,ICaldeTorService.From.ME)
            }
        }

    }

    private fun setupUserInfo(userInfo: VelsanorUser.UserInfo?) {
        updateVerifyTips(userInfo)

        // setupUserInfo is called once from onCreate, so there is a single observer, bound to this
        // activity's lifecycle.
        authStatusLiveData.observe(this, androidx.lifecycle.Observer {
            Logger2.info(TAG, "authStatus $it.")
            when(it) {
                1 -> {
                    findViewById<TextView>(R.id.tv_identification_verify_tips).text = getString(R.string.me_aicertification_me_pass)
                }
                0 -> {
                    findViewById<TextView>(R.id.tv_identification_verify_tips).text = getString(R.string.me_aicertification_me_uncertified)
                }
            }
        })
    }

    private fun updateVerifyTips(userInfo: VelsanorUser.UserInfo?) {
        // A null userInfo leaves all tips untouched; an identificationStatus outside 0–3 leaves
        // the face tip unchanged.
        userInfo?.let {

            when(it.identificationStatus) {
                0 -> {
                    findViewById<TextView>(R.id.tv_face_identify_tips).text = getString(R.string.me_aicertification_me_uncertified)
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_face_identify_tips).text = getString(R.string.me_aicertification_me_certificating)
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_face_identify_tips).text = getString(R.string.me_aicertification_me_pass)
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_face_identify_tips).text = getString(R.string.me_aicertification_me_failed)
                }
            }

            // The age tip has only two states: 1 shows the pass string and any other value shows
            // the uncertified string. For example, ageIdentificationStatus 3 displays as
            // uncertified, although tapping the row in that state opens the guide dialog.
            if(it.ageIdentificationStatus == 1) {
                findViewById<TextView>(R.id.tv_age_verify_tips).text = getString(R.string.me_aicertification_me_pass)
            } else {
                findViewById<TextView>(R.id.tv_age_verify_tips).text = getString(R.string.me_aicertification_me_uncertified)
            }
        }
    }

}
