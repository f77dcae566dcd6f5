/*
 * Shows a dimmed full-screen backdrop with a loading dialog, then accepts a quick match invite
 * taken from the launching intent and closes. onCreate builds the view and starts one coroutine on
 * lifecycleScope. That coroutine first stops early if the phone is in a call, then calls the
 * repository's pickupMatch. Every exit path ends in finishSelf, which finishes the activity with a
 * fade transition.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.kt.withPrefix
import com.dorvarex.velsanor.framework.kt.isPhoneInUse
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.LoginLayoutHelper
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchFemaleRepo
import com.norvino.queue.scene.IScene
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import scene.QuickMatchScene
import tv.athena.core.axis.Axis

/**
 * Translucent activity that picks up a quick match invite and then closes itself.
 */
class QuickMatchRedirectActivity : BaseActivity() {

    private val logTag = "RedirectActivity".withPrefix("QVM")

    /**
     * Links this activity to QuickMatchScene for the base class.
     */
    override fun currentScene(): Class<out IScene> {
        return QuickMatchScene::class.java
    }

    /**
     * Back presses never close the screen; they only show a toast, so the activity ends only
     * through finishSelf.
     */
    override fun onBackPressed() {
        ToastUtil.showToast("匹配中")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginLayoutHelper.attach(this)
        val content = FrameLayout(baseContext)
        content.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        content.background = ContextCompat.getDrawable(baseContext, R.color.black_alpha_90)
        setContentView(content)
        LoadingDialogV2Helper.showLoadingDialog2(
            this@QuickMatchRedirectActivity,
            5000L,
            false,
            false,
            "接通中. . ."
        )
        lifecycleScope.launch {
            // check system phone status - is in use
            if (isPhoneInUse(ActivityStack.getCurrentActivity() ?: this@QuickMatchRedirectActivity)) {
                ToastUtil.showToastResId(R.string.home_video_quick_phone_return)
                Logger2.info(logTag, "系统电话状态电话通话中，请结束后再拨打")
                finishSelf()
                return@launch
            }
            // A missing extra yields 0, which is still passed to pickupMatch.
            val inviteId = intent.getIntExtra("inviteId", 0)
            // When the service exists and returns a result, the screen closes at once. Only an
            // explicit false is reported; a failed Result gives null from getOrNull and goes
            // unreported.
            Axis.getService(IVQuickMatchFemaleRepo::class.java)?.pickupMatch(inviteId)?.let { result ->
                if (result.getOrNull() == false) {
                    Axis.getService(IReportCode::class.java)
                        ?.reportReturnCode(ReportCodeURI.PICKUP_FAILED_INVALID, "-1")
                }
                finishSelf()
                return@launch
            }
            // no repository or no result: wait briefly before closing
            delay(500)
            // Reached only when the service or its result is null.
            finishSelf()
        }
    }

    private fun finishSelf() {
        Logger2.info(logTag, "finishSelf")
        finish()
        // Called after finish so the closing uses the fade animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

}
