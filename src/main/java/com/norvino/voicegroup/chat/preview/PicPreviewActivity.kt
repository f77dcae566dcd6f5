/*
 * Shows one picture full screen. The picture's URL arrives as an intent extra. start launches the
 * screen, and each exit path plays the same fade-in/fade-out transition pair: the back press and
 * tapping the image both do.
 */
package com.norvino.voicegroup.chat.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.util.GlideImageLoader
import com.zennorix.huijiao.support.selectpicture.ZoomImageView

class PicPreviewActivity : BaseActivity() {

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super has finished the activity, so the closing transition uses the fade
        // animators instead of the default one.
        overridePendingTransition(R.animator.groupchat_activity_fade_in, R.animator.groupchat_activity_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.groupchat_activity_pic_preview)
        val url = intent.getStringExtra(urlKey)
        // A null or empty URL finishes the screen right away, so nothing is loaded.
        if (url.isNullOrEmpty()) {
            finish()
        } else {
            val imageView = findViewById<ZoomImageView>(R.id.zivPic)
            GlideImageLoader.loadRoundedImage(url, imageView)
        }
        // Tapping the zoom view is the in-screen way to close the preview.
        findViewById<ZoomImageView>(R.id.zivPic).setOnClickListener { v -> closeWithFade(this, v) }
    }

    companion object {

        private const val URL_EXTRA_KEY = "key_url"

        /**
         * start and onCreate both use this key, so the writer and the reader of the extra agree on
         * its name.
         */
        val urlKey: String
            get() = URL_EXTRA_KEY

        /**
         * The context must be an Activity, because the transition override casts it.
         */
        fun start(context: Context, pic: String) {
            val intent = Intent(context, PicPreviewActivity::class.java)
            intent.putExtra(urlKey, pic)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.animator.groupchat_activity_fade_in, R.animator.groupchat_activity_fade_out)
        }

        private fun closeWithFade(activity: PicPreviewActivity, v: View?) {
            activity.finish()
            activity.overridePendingTransition(R.animator.groupchat_activity_fade_in, R.animator.groupchat_activity_fade_out)
        }
    }
}
