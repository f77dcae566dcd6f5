/*
 * Shares content directly into one installed app whose package name is carried in content.link. If
 * the name is missing, the app is not installed, or no intent can be built, it reports a distinct
 * failure code to the listener instead. The app is started with startActivity, and
 * onActivityResult never claims a result.
 */
package tv.athena.share.impl

import android.app.Activity
import android.content.Intent
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMediaContent

// 不处理软件不存在时引导用户去应用市场
class AppShare(private val product: ShareProduct) : ShareAction(product) {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        return false
    }

    override fun share(activity: Activity, listener: IShareListener, content: ShareMediaContent) {
        // content.link is read as the target package name here, not as a URL.
        val packageName = content.link
        if (packageName.isNullOrEmpty()) {
            listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300006, "not find extInfo in ShareMediaContent"))
            return
        }
        if (!ShareImageUtil.isPackageInstalled(packageName.toString())) {
            listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300001, "$packageName has not installed"))
            return
        }
        val intent = ShareIntents.createIntent(content, packageName.toString())
        if (intent == null) {
            listener.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300004, "unsupported share type"))
            return
        }
        // Success is reported straight after launching, because startActivity without a request
        // code gives no result back to wait for.
        activity.startActivity(intent)
        listener.onShareSuccess(product)
    }

    override fun release() {
    }

    override fun getProduct(): ShareProduct {
        return product
    }
}
