/*
 * Starts SplashActivity with the URL-decoded uriString in the "extra_uri" extra, and any Throwable
 * raised inside the first lambda goes to the second, which logs it.
 */
package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.log3.Logger2
import com.dorvarex.velsanor.SplashActivity
import crash.trycatch.TryCatchUtils
import java.net.URLDecoder

public fun handleUriToSplash(context: Context, uriString: String) {
    Logger2.info("handleUriToSplash", "uriString $uriString context:$context")
    TryCatchUtils.tryCatch({
        val CLAZZ = SplashActivity
        Logger2.info("handleUriToSplash", "getClazz")
        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra("extra_uri", URLDecoder.decode(uriString, "UTF-8"))
        // Starting an activity from a context that is not an Activity, such as an Application or
        // Service, requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }, { cause: Throwable ->
        Logger2.error("handleUriToSplash", "handleUriToSplash exception $cause")
    })
}
