package com.dorvarex.velsanor.framework.platform

import android.content.Intent
import com.dorvarex.velsanor.framework.bean.OnActivityResultData
import tv.athena.core.sly.u798c

/**
 * Extend this instead of BaseActivity when other components need to see this screen's activity
 * results.
 */
open class BaseWithResultActivity: BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Broadcast the result so other components can react to it
        u798c.Ϡ.Ϡ(OnActivityResultData(requestCode,resultCode,data))
    }
}
