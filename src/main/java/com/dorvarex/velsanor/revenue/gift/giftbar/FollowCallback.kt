/*
 * Receives the outcome of a follow request started by FollowClickAction. It shows the dialog's
 * tv_follow view again when the request fails or returns false. A true result leaves the view as
 * FollowClickAction set it.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.widget.TextView
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.revenue.R
import app.log3.Logger2

class FollowCallback(private val dialog: GiftBarDialog) : IDataCallback<Boolean> {
    override fun onDataNotAvailable(requestCode: Int, desc: String) {
        Logger2.info("GiftBarDialog", "onDataNotAvailable $requestCode $desc")
        // When the dialog has no view, both handlers only log.
        dialog.view?.findViewById<TextView>(R.id.tv_follow)?.let {
            it.setVisible()
        }
    }

    override fun onDataLoaded(isSuccess: Boolean) {
        Logger2.info("GiftBarDialog", "follow result:$isSuccess")
        if (!isSuccess) {
            dialog.view?.findViewById<TextView>(R.id.tv_follow)?.let {
                it.setVisible()
            }
        }
    }
}
