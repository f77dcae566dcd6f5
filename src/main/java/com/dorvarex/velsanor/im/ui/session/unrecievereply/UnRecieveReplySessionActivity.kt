/*
 * Hosts UnReceiveReplySessionFragment on its own screen, with a back button that closes it. start
 * launches the screen with no extras, and onCreate places the fragment in the fl_session
 * container.
 */
package com.dorvarex.velsanor.im.ui.session.unrecievereply

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.lorranex.renlera.R

class UnRecieveReplySessionActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UnRecieveReplySessionActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unrecievereply_session)
        // commitNow runs the transaction before onCreate returns. replace also swaps out any
        // fragment restored into the container after recreation, so a fresh one is shown.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_session, UnReceiveReplySessionFragment())
            .commitNow()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
