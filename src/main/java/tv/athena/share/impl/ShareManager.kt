/*
 * Routes each share request to a per-platform ShareAction and sits between that action and the
 * caller. It passes itself as the action's listener, reports click, success, fail and cancel to
 * MatrixReporter, then forwards the outcome to the caller's listener. The listener and
 * currentShare are single fields on this singleton, so a newer share call replaces the listener of
 * any share still pending.
 */
package tv.athena.share.impl

import android.app.Activity
import android.content.Intent
import java.io.IOException
import tv.athena.core.interceptor.ActivityResultCallback
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.hide.IShare
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.impl.copy.CopyShare
import tv.athena.share.impl.dingding.DingDingShareOfJava
import tv.athena.share.impl.facebook.FacebookShare
import tv.athena.share.impl.instagram.InstagramShare
import tv.athena.share.impl.line.LineShare
import tv.athena.share.impl.messenger.MessengerShare
import tv.athena.share.impl.reddit.RedditShare
import tv.athena.share.impl.snapchat.SnapchatShare
import tv.athena.share.impl.twitter.TwitterShare
import tv.athena.share.impl.vk.VKShare
import tv.athena.share.impl.wechat.WeChatShare
import tv.athena.share.impl.wechat.WeChatFavoriteShare
import tv.athena.share.impl.wechat.WeChatTimelineShare
import tv.athena.share.impl.weibo.WeiBoShare
import tv.athena.share.impl.whatsapp.WhatsAppShare
import report.MatrixReporter
import app.share.qq.QQShareHandler
import app.share.qq.QZoneShareHandler
import share.ShareManager as ShareImplManager

object ShareManager : IShare, IShareListener {
    private var moduleId = 50229
    private var listener: IShareListener? = null
    /**
     * Holds the last action built by selectShare, so a repeat share to the same product reuses it
     * and activity results reach it.
     */
    private var currentShare: ShareAction? = null

    private val resultCallback = object : ActivityResultCallback {
        override fun onDestroy() {
            // After the host is destroyed, outcomes from the action are still reported to
            // MatrixReporter but no longer forwarded, because listener is null.
            currentShare?.release()
            listener = null
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
            // With no current action it returns false and leaves the result unclaimed.
            return currentShare?.onActivityResult(requestCode, resultCode, data) ?: false
        }
    }

    override fun onShareFail(product: ShareProduct, result: ShareFailResult) {
        // Result code 300005 is counted as a cancel and every other failure as a fail, both under
        // "share" plus product.key.
        if (result.resultCode == 300005) {
            MatrixReporter.report(moduleId, "share${product.key}", "cancel", 1)
        } else {
            MatrixReporter.report(moduleId, "share${product.key}", "fail", 1)
        }
        listener?.onShareFail(product, result)
    }

    override fun onShareSuccess(product: ShareProduct) {
        MatrixReporter.report(moduleId, "share${product.key}", "suc", 1)
        listener?.onShareSuccess(product)
    }

    @Throws(IOException::class)
    override fun share(activity: AeFragmentActivity, product: ShareProduct, content: ShareMediaContent, listener: IShareListener) {
        // Upcasts and delegates; toShareActivity then wraps the AeFragmentActivity in
        // ActivityShareWrapper.
        share(activity as Activity, product, content, listener)
    }

    /**
     * AeFragmentActivity is checked first, so it is wrapped even if it also implements
     * IShareActivity; any other activity throws IllegalArgumentException before share changes any
     * state.
     */
    private fun toShareActivity(activity: Activity): IShareActivity {
        if (activity is AeFragmentActivity) {
            return ActivityShareWrapper(activity)
        } else if (activity is IShareActivity) {
            return activity
        } else {
            throw IllegalArgumentException("activity must extends AeFragmentActivity or implements IShareActivity ")
        }
    }

    private fun selectShare(product: ShareProduct): ShareAction? {
        // Reuse depends on the product alone: sharing to FACEBOOK twice in a row returns the same
        // FacebookShare instance.
        currentShare?.let {
            if (it.getProduct() == product) {
                return it
            }
        }

        val share: ShareAction = when (product) {
            ShareProduct.FACEBOOK -> {
                FacebookShare(product)
            }
            ShareProduct.INSTAGRAM -> {
                InstagramShare(product)
            }
            ShareProduct.TWITTER -> {
                TwitterShare(product)
            }
            ShareProduct.LINE -> {
                LineShare(product)
            }
            ShareProduct.WHATSAPP -> {
                WhatsAppShare(product)
            }
            ShareProduct.VK -> {
                VKShare(product)
            }
            ShareProduct.MESSENGER -> {
                MessengerShare(product)
            }
            ShareProduct.COPY -> {
                CopyShare(product)
            }
            ShareProduct.WECHAT_FRIENDS -> {
                WeChatShare(product)
            }
            ShareProduct.WECHAT_FAVORITE -> {
                WeChatFavoriteShare(product)
            }
            ShareProduct.WECHAT_MOMENTS -> {
                WeChatTimelineShare(product)
            }
            ShareProduct.WEIBO -> {
                WeiBoShare(product)
            }
            ShareProduct.QQ -> {
                QQShareHandler(product)
            }
            ShareProduct.QZONE -> {
                QZoneShareHandler(product)
            }
            ShareProduct.REDDIT -> {
                RedditShare(product)
            }
            ShareProduct.SNAPCHAT -> {
                SnapchatShare(product)
            }
            ShareProduct.DINGDING -> {
                DingDingShareOfJava(product)
            }
            ShareProduct.APP -> {
                AppShare(product)
            }
            ShareProduct.SYSTEM -> {
                SystemShare(product)
            }
            else -> {
                // Products without their own branch fall back to the system chooser.
                SystemShare(product)
            }
        }
        currentShare = share
        return currentShare
    }

    fun registerShareHolder() {
        ShareImplManager.setShareImpl(this)
        ShareHolder.setShare(this)
    }

    @Throws(IOException::class)
    override fun share(activity: Activity, product: ShareProduct, content: ShareMediaContent, listener: IShareListener) {
        val shareActivity = toShareActivity(activity)
        // The listener is stored before the action starts, so an outcome reported synchronously
        // inside share already finds it.
        this.listener = listener
        MatrixReporter.report(moduleId, "share${product.key}", "click", 1)

        // Registering here lets results from an action's startActivityForResult reach currentShare
        // through resultCallback.
        shareActivity.registerActivityResultInterceptor(resultCallback)

        val share = selectShare(product)
        // Passing this instead of the caller's listener lets each outcome be reported before it is
        // forwarded.
        share?.share(activity, this, content)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        // A host that forwards activity results by hand gets the same routing as the registered
        // interceptor.
        return resultCallback.onActivityResult(requestCode, resultCode, data)
    }
}
