/*
 * Handles a tap on the grab button by disabling it and posting the animation's red packet id as
 * "packId" to the given url.
 */
package com.zennorix.huijiao.ui

import android.view.View
import bilin.mktemplate.Templatemakefriend.MKFallInLoveResult
import com.zennorix.huijiao.httpapi.EasyApi
import kotlinx.android.synthetic.main.fragment_sweet.*

internal class GrabClickListener(
    private val animInfo: MKFallInLoveResult,
    private val url: String,
    private val callback: GrabResultCallback,
    private val fragment: SweetFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Disabling first keeps repeated taps from sending more grab requests while one is
        // pending.
        fragment.textBtn?.setEnabled(false)
        val params = EasyApi.post("packId", animInfo.redPacketID)
        params.setUrl(url).enqueue(callback)
    }
}
