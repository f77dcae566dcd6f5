/*
 * Shows a full-screen dimmed notice whose title, message and button text come as intent extras set
 * by start. onCreate lays out the window, fills in the texts, wires up the button and sends a
 * stats event. Pressing the button sends another event and finishes the activity. Back presses are
 * ignored, so the button is the only way out. Each destruction posts a KickOutActivityDestroyEvent
 * on the Sly bus.
 */
package com.dorvarex.velsanor.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.event.KickOutActivityDestroyEvent
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class KickOutActivity : BaseActivity() {
    companion object {
        /**
         * The extras use the keys ARGS_TITLE, ARGS_MSG and ARGS_BT, which initView reads back.
         */
        fun start(activity: Activity, title: String, msg: String, bt: String) {
            val shouInt = Intent(activity, KickOutActivity::class.java).apply {
                putExtra("ARGS_TITLE", title)
                putExtra("ARGS_MSG", msg)
                putExtra("ARGS_BT", bt)
            }
            activity.startActivity(shouInt)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_kickout)
        initView()
        initListener()
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20001", "0010", ""
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        Sly.post(KickOutActivityDestroyEvent())
    }
    // Back is disabled; the screen closes only through the button.
    override fun onBackPressed() {}
    fun initView() {
        // The window takes the full display size in pixels under a 40% dim. For example, a
        // 1080x2340 display gives a 1080x2340 window.
        window.setDimAmount(0.4f)
        var attr = window.attributes
        val dm = resources.displayMetrics
        attr.width = dm.widthPixels
        attr.height = dm.heightPixels
        window.attributes = attr
        // Passing zero for both animations shows the window without a transition animation.
        overridePendingTransition(0, 0)
        var title: String = intent.getStringExtra("ARGS_TITLE") ?: ""
        var msg: String = intent.getStringExtra("ARGS_MSG") ?: ""
        var bt: String = intent.getStringExtra("ARGS_BT") ?: ""
        // Only the title and the button fall back to string resources. An empty or missing message
        // is shown blank.
        if (title.isEmpty()) {
            title = getString(R.string.revenue_tips)
        }
        if (bt.isEmpty()) {
            bt = getString(R.string.login_sure)
        }
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_msg).text = msg
        findViewById<Button>(R.id.btn_sure).text = bt
    }
    fun initListener() {
        findViewById<Button>(R.id.btn_sure).setOnClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20001", "0011", "2"
            )
            finish()
        }
    }
}
