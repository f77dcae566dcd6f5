/*
 * Shares through the Android chooser. It builds an intent with no target package, wraps it in a
 * chooser titled with content.link, and starts the chooser for result under a fixed request code.
 * Failures go to the listener; results carrying that code are only logged and claimed.
 */
package tv.athena.share.impl

import android.app.Activity
import android.content.Intent
import share.ShareLogger
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMediaContent

/**
 * 调用系统分享
 */
class SystemShare(private val product: ShareProduct) : ShareAction(product) {

    private val tag = "SystemShare"

    private val requestCode = 0xC000

    override fun share(activity: Activity, listener: IShareListener, content: ShareMediaContent) {
        val intent = ShareIntents.createIntent(content, "")

        if (intent == null) {
            listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300004, "unsupported share type"))
            return
        }

        // A null link gives the chooser an empty title.
        val chooser = Intent.createChooser(intent, content.link ?: "")
        if (chooser == null) {
            listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300005, "not app to deal with share"))
            return
        }

        activity.startActivityForResult(chooser, requestCode)
        // Success is reported as soon as the chooser opens, before the user picks a target or
        // cancels.
        listener.onShareSuccess(product)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        if (this.requestCode == requestCode) {
            ShareLogger.info(tag, "handleActivityResult resultCode $resultCode, data: $data")
            return true
        }
        return false
    }

    override fun release() {
        //do nothings
    }

    override fun getProduct(): ShareProduct {
        return product
    }
}
