/*
 * Shares links, photos or mixed content to QQ through the Tencent SDK. share stores the caller's
 * listener, builds a Bundle with buildParams and passes it to shareToQQ together with uiListener.
 * The SDK's cancel, error and complete events then reach the stored listener through uiListener.
 * onActivityResult feeds result intents back into the SDK so they follow the same route.
 * Validation failures are reported to the listener from inside buildParams, so the listener must
 * be set before building; release clears it, and any later SDK events are dropped.
 */
package app.share.qq

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.Tencent
import share.ShareLogger
import share.model.ShareMediaLink
import share.model.ShareMediaPhotos
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareMixContent
import tv.athena.share.impl.ShareAction
import tv.athena.share.impl.ShareImageUtil
import tv.athena.util.AppContextUtil

open class QQShareHandler(private val product: ShareProduct) : ShareAction(product) {
    /**
     * This is created once when the handler is built; share calls it with a safe call, so it does
     * nothing if the value is null.
     */
    var tencent: Tencent? = null
    private var shareListener: IShareListener? = null

    init {
        tencent = createTencent()
    }

    companion object {
        private const val TAG = "QQShare"
    }

    /**
     * Maps SDK outcomes onto the listener. Cancel becomes SHARE_ARCH 300005, error becomes
     * NATIVE_SDK 100001 with the SDK's code, message and detail, and complete becomes success.
     * Each uses a safe call, so they do nothing after release.
     */
    private val uiListener: DefaultUiListener = object : DefaultUiListener() {
        override fun onCancel() {
            shareListener?.onShareFail(product, ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300005, "share qq cancel."))
        }

        override fun onError(e: com.tencent.tauth.UiError?) {
            ShareLogger.error(TAG, "share qq error errorCode=${e?.errorCode}, message:${e?.errorMessage}, detail:${e?.errorDetail}")
            shareListener?.onShareFail(product, ShareFailResult(ShareFailResult.FailType.NATIVE_SDK, 100001, "share qq fail. code:${e?.errorCode}, message:${e?.errorMessage}, detail:${e?.errorDetail}"))
        }

        override fun onComplete(response: Any?) {
            shareListener?.onShareSuccess(product)
        }
    }

    // Uses the keys from the app resources, falling back to the built-in settings when none is configured
    fun createTencent(): Tencent {
        ShareLogger.error(TAG, "init qq api")
        val consumerKey = ShareImageUtil.getResString(AppContextUtil.getAppContext(), "com.tencent.mobileqq.CONSUMER_KEY", "")
        val authority = ShareImageUtil.getResString(AppContextUtil.getAppContext(), "com.tencent.mobileqq.AUTHORITIES_KEY", "")
        if (consumerKey == "") {
            val tencent = Tencent.createInstance(ShareSettings.primary, AppContextUtil.getAppContext(), ShareSettings.secondary)
            return tencent
        } else {
            val tencent = Tencent.createInstance(consumerKey, AppContextUtil.getAppContext(), authority)
            return tencent
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        // Only the QQ share result is handled here
        if (requestCode == 10103) {
            // The code returns true for this request code even when handleResultData throws; in
            // that case the listener gets NATIVE_SDK 100001. Any other code returns false and is
            // left for other handlers.
            try {
                Tencent.handleResultData(data, uiListener)
            } catch (e: Exception) {
                ShareLogger.error(TAG, "QQ share fail: $e")
                shareListener?.onShareFail(product, ShareFailResult(ShareFailResult.FailType.NATIVE_SDK, 100001, "QQ share fail"))
            }
            return true
        }
        return false
    }

    override fun share(activity: Activity, listener: IShareListener, content: ShareMediaContent) {
        // This must come before buildParams, which reports its validation failures to this
        // listener.
        shareListener = listener

        Tencent.setIsPermissionGranted(true)

        val bundle = buildParams(content)
        // A null bundle means the failure has already been reported to the listener, so it is only
        // logged here.
        if (bundle == null) {
            ShareLogger.error(TAG, "bundle is null, shareToQQ fail")
        } else {
            ShareLogger.error(TAG, "shareToQQ")
            tencent?.shareToQQ(activity, bundle, uiListener)
        }
    }

    fun buildParams(content: ShareMediaContent): Bundle? {
        val bundle = Bundle()
        bundle.putString("appName", "")
        bundle.putInt("req_type", 1)

        when (val mediaContent = content.media) {
            is ShareMediaLink -> {
                bundle.putString("title", content.title)
                bundle.putString("summary", content.description)
                bundle.putString("targetUrl", mediaContent.contentUrl.toString())
            }
            is ShareMediaPhotos -> {
                // Each rejection reports to the listener and returns null, so share sends nothing.
                if (mediaContent.photos.isEmpty()) {
                    shareListener?.onShareFail(
                            product,
                            ShareFailResult(
                                    ShareFailResult.FailType.SHARE_ARCH,
                                    300003,
                                    "Image empty"
                            )
                    )
                    return null
                }
                // Only photos[0] is checked and sent; any further photos are not used.
                if (!isSupportedScheme(mediaContent.photos[0])) {
                    shareListener?.onShareFail(
                            product,
                            ShareFailResult(
                                    ShareFailResult.FailType.SHARE_ARCH,
                                    300003,
                                    "Image uri scheme only support http/https/file"
                            )
                    )
                    return null
                }
                // A file uri that cannot be turned into an existing file ends here with the same
                // "Image empty" failure as an empty list.
                if (!addImageToBundle(mediaContent.photos[0], bundle)) {
                    shareListener?.onShareFail(
                            product,
                            ShareFailResult(
                                    ShareFailResult.FailType.SHARE_ARCH,
                                    300003,
                                    "Image empty"
                            )
                    )
                    return null
                }
                bundle.putString("title", content.title)
                bundle.putString("summary", content.description)
            }
            is ShareMixContent -> {
                // The title comes from the mix content's text, not from content.title.
                bundle.putString("title", mediaContent.text)
                bundle.putString("summary", content.description)
                bundle.putString("targetUrl", mediaContent.contentUrl.toString())
                if (!isSupportedScheme(mediaContent.image)) {
                    shareListener?.onShareFail(
                            product,
                            ShareFailResult(
                                    ShareFailResult.FailType.SHARE_ARCH,
                                    300003,
                                    "Image uri scheme only support http/https/file"
                            )
                    )
                    return null
                }
                addImageToBundle(mediaContent.image, bundle)
            }
            else -> {
                // Any other media type is rejected with 300004.
                shareListener?.onShareFail(
                        product,
                        ShareFailResult(
                                ShareFailResult.FailType.SHARE_ARCH,
                                300004,
                                "Unsupported type"
                        )
                )
                return null
            }
        }

        return bundle
    }

    fun isSupportedScheme(image: Uri): Boolean {
        // The scheme must match exactly; a uri without a scheme gives null and so returns false.
        return when (image.scheme) {
            "http", "https", "file" -> {
                true
            }
            else -> false
        }
    }

    // Remote images are passed by url, file images by their local path
    fun addImageToBundle(imageUri: Uri, bundle: Bundle): Boolean {
        // A file uri returns false when uriToFile gives null or the file does not exist. A scheme
        // that is not http, https or file drops through to the final false.
        if (imageUri.scheme != "http" && imageUri.scheme != "https") {
            if (imageUri.scheme == "file") {
                ShareLogger.info(TAG, "hasImage $imageUri")
                val imageFile = ShareImageUtil.uriToFile(imageUri)
                if (imageFile == null || !imageFile.exists()) {
                    return false
                }
                ShareLogger.info(TAG, "hasImage ${imageFile.absolutePath}")
                bundle.putString(getImageKey(imageUri.toString()), imageFile.absolutePath)
                bundle.putInt("req_type", 5)
                return true
            }
        } else {
            ShareLogger.info(TAG, "hasImage $imageUri")
            bundle.putString(getImageKey(imageUri.toString()), imageUri.toString())
            return true
        }
        return false
    }

    override fun getProduct(): ShareProduct = product

    override fun release() {
        // Clearing the listener turns the later uiListener and onActivityResult reports into
        // no-ops.
        shareListener = null
    }

    fun getImageKey(imageUrl: String): String {
        val remoteImageValue = "imageUrl"
        val localImageValue = "imageLocalUrl"
        return if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            remoteImageValue
        } else {
            localImageValue
        }
    }
}
