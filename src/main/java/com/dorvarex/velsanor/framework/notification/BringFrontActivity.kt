package com.dorvarex.velsanor.framework.notification

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.LoginLayoutHelper

class BringFrontActivity : BaseActivity() {

    companion object {

        fun finishSelf(activity: BringFrontActivity) {
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginLayoutHelper.applyLoginLayout(this)
        // An empty, transparent, full-screen layout, so the activity shows nothing while it is in
        // front.
        val content = FrameLayout(baseContext).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            background = ColorDrawable(Color.TRANSPARENT);
        }
        setContentView(content)

        // Captured so the posted block finishes this instance. That block runs only after the
        // decor view is attached.
        val activity = this

        // Finish right after the first frame, once the app has been brought to front
        window.decorView.post {
            BringFrontActivity.finishSelf(activity)
        }
    }
}
