/*
 * Extension functions that attach a ThrottledClickListener to a view and run a lambda only for
 * throttled clicks. onRapidClick is left empty, so repeat clicks arriving too fast are dropped.
 * setNoDoubleClickListener also checks connectivity before it runs the lambda, and onClick and
 * click both pass through setClickListener.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import app.log3.Logger2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import tv.athena.util.AppContextUtil

fun View.setNoDoubleClickListener(listener: () -> Unit) {
    setOnClickListener(object : ThrottledClickListener(){
        override fun onRapidClick() {
        }

        override fun onThrottledClick(v: View?) {
            // Connectivity is checked on each click; when there is no active network, or it is
            // neither connected nor connecting, a toast is shown and the listener is skipped.
            val activeNetwork: NetworkInfo? = (AppContextUtil.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting ?: false
            if (!isTrueValue(isConnected)) {
                ToastWrapUtil.showToastResId(R.string.network_error)
                Logger2.info("noDoubleClick", "onNoDoubleClick network_error")
                return
            }
            listener()
        }

    })
}

fun View.setClickListener(listener: () -> Unit) {
    setOnClickListener(object: ThrottledClickListener() {
        override fun onRapidClick() {
        }

        override fun onThrottledClick(v: View?) {
            listener()
        }

    })
}

/**
 * Same as [setClickListener]: rapid repeat clicks are dropped.
 */
fun View.onClick(listener: () -> Unit) {
    setClickListener(listener)
}

/**
 * Same throttling as [setClickListener]; the block receives the clicked view.
 */
fun <T : View> T.click(block: (T) -> Unit) {
    // `this` is the typed receiver T, so the block gets the view without a cast.
    setClickListener { block(this) }
}
