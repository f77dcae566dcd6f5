/*
 * Hosts a full-screen web page, loaded from a URL built from the user id, inside a
 * GuardWebViewFragment, plus an SVGA animation layer from the gift UI service. Callers open it
 * through start, which packs six ids and types into intent extras. onCreate reads them back with
 * defaults and hands them to the fragment. Back presses go to the fragment's web history first,
 * while the on-screen back button closes the activity at once.
 */
package com.dorvarex.velsanor.revenue.gift.guard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import tv.athena.core.axis.Axis
import app.webconfig.UrlProvider

class GuardActivity : FragmentActivity() {
    private var webViewFragment: GuardWebViewFragment? = null

    companion object {
        private const val ARGS_UID = "ARGS_UID"
        private const val ARGS_SID = "ARGS_SID"
        private const val ARGS_PLAYTYPE = "ARGS_PLAYTYPE"
        private const val ARGS_TARGET = "ARGS_TARGET"
        private const val ARGS_REALANCHORUID = "ARGS_REALANCHORUID"
        private const val ARGS_ROOMTYPE = "ARGS_ROOMTYPE"

        /**
         * Callers should use this rather than a hand-built Intent, since onCreate reads exactly
         * these six keys and falls back to defaults for any that are missing.
         */
        fun start(
            act: Activity,
            uid: Long,
            sid: Long,
            playType: Int,
            target: Long,
            realAnchorUid: Long,
            roomType: Int
        ) {
            val intent = Intent(act, GuardActivity::class.java)
            val args = Bundle().apply {
                putLong(ARGS_UID, uid)
                putLong(ARGS_SID, sid)
                putInt(ARGS_PLAYTYPE, playType)
                putLong(ARGS_TARGET, target)
                putLong(ARGS_REALANCHORUID, realAnchorUid)
                putInt(ARGS_ROOMTYPE, roomType)
            }
            intent.putExtras(args)
            act.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.revenue_activity_guard)
        findViewById<ImageView>(R.id.guard_back).setOnClickListener { onBackClick(it) }

        val uid = intent.getLongExtra(ARGS_UID, 0L)
        val sid = intent.getLongExtra(ARGS_SID, 0L)
        // Missing extras fall back to 0 for the ids and 1 for playType and roomType, so a bare
        // Intent still opens the page, built for user id 0.
        val playType = intent.getIntExtra(ARGS_PLAYTYPE, 1)
        val target = intent.getLongExtra(ARGS_TARGET, 0L)
        val realAnchorUid = intent.getLongExtra(ARGS_REALANCHORUID, 0L)
        val roomType = intent.getIntExtra(ARGS_ROOMTYPE, 1)

        val homeUrl = UrlProvider.buildTopicUserPageUrl(uid)
        webViewFragment = GuardWebViewFragment()
        webViewFragment!!.configure(homeUrl, uid, sid, playType, target, realAnchorUid, roomType)
        // replace swaps out any fragment already in the container, including one restored after
        // recreation, so webViewFragment refers to the fragment that is actually on screen.
        supportFragmentManager.beginTransaction().replace(R.id.fl, webViewFragment!!, "guard")
            .commitAllowingStateLoss()

        installSVGAView()
    }

    private fun installSVGAView() {
        val svgaData = IGiftUIService.SVGAData().apply {
            this.source = IGiftUIService.SVGAData.From.GUARD_WEB
        }
        // If no IGiftUIService is registered, the safe call skips the install and no animation
        // layer is added.
        Axis.getService(IGiftUIService::class.java)?.installSVGAView(
            this,
            svgaData,
            guardTopViewId = R.id.fl_revenue_guard_top
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onBackPressed() {
        // The web page gets the first chance to handle back navigation.
        if (webViewFragment?.goBackIfPossible() != true) {
            super.onBackPressed()
        }
    }

}
