/*
 * Activity result payload carrying request code, result code and intent, posted as a Sly message.
 */
package com.dorvarex.velsanor.framework.bean

import android.content.Intent
import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class OnActivityResultData(var requestCode: Int, var resultCode: Int,var data: Intent?): SlyMessage {

}
