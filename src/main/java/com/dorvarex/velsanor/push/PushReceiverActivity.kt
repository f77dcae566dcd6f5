/*
 * Opened by a notification's PendingIntent: it reads the link from the extra, clears the
 * notifications recorded under the same key, passes the URL-encoded link to handleUriToSplash and
 * finishes at once.
 */
package com.dorvarex.velsanor.push

import android.app.Activity
import android.os.Bundle
import com.dorvarex.velsanor.framework.util.handleUriToSplash
import app.log3.Logger2
import java.net.URLEncoder

class PushReceiverActivity : Activity() {

    companion object {
        val EXTRA_URI_KEY = "extra_uri"
        val TAG = PushReceiverActivity::class.java.simpleName
    }

    private var currentUri: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.debug(TAG, "PushReceiverActivity onCreate")
        currentUri = this.intent?.getStringExtra(EXTRA_URI_KEY)
        Logger2.info(TAG, "current uri is = $currentUri")
        currentUri?.let {
            PushMsgCallbackImpl.clearIdenticalPush(it)
            // The whole link is encoded as one value, e.g. "a b/c" becomes "a+b%2Fc".
            val encodeUri = URLEncoder.encode(it, "UTF-8")
            handleUriToSplash(this, encodeUri)
        }

        // Runs even when no link was passed, so the activity always closes right away.
        finish()
    }
}
