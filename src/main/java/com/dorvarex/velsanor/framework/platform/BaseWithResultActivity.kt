package com.dorvarex.velsanor.framework.platform

import android.content.Intent
import com.dorvarex.velsanor.framework.bean.OnActivityResultData
import tv.athena.core.sly.Sly

/**
 * Extend this instead of BaseActivity when other components need to see this screen's activity
 * results.
 */
open class BaseWithResultActivity: BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Broadcast the result so other components can react to it
        Sly.post(OnActivityResultData(requestCode,resultCode,data))
    }
}
