/*
 * Shares a link, a single photo or mixed text-and-image content to QZone through the Tencent SDK
 * and reports the outcome to an IShareListener. share stores the caller's listener and turns the
 * content into a parameter Bundle with buildBundle. Photo shares first try shareImageToQzone and
 * fall back to tencent.shareToQzone if it fails; every other type goes straight to shareToQzone.
 * Results arrive through uiListener2, either directly or when onActivityResult passes request code
 * 10104 to Tencent.handleResultData. The listener field is shared state: share must run before
 * results arrive, and release clears it so later results reach no one.
 */
package app.share.qq

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.log3.Logger2
import com.lorranex.meta.privacy.fix.MethodInvokeFix
import com.lorranex.meta.privacy.fix.ReflectionHook
import com.tencent.connect.share.QzoneShare
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import share.ShareLogger
import share.model.ShareMediaLink
import share.model.ShareMediaPhotos
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareMixContent
import tv.athena.share.impl.ShareImageUtil

class QZoneShareHandler (private val product: ShareProduct,
) : QQShareHandler(product) {

    companion object

    /**
     * Set by share and cleared by release. Every success and failure report goes through it, so
     * nothing is reported while it is null.
     */
    private var listener: IShareListener? = null

    /**
     * Maps SDK callbacks to IShareListener results: a cancel becomes SHARE_ARCH 300005, an error
     * becomes NATIVE_SDK 100001 after the SDK's code, message and detail are logged, and a
     * completion becomes success whatever payload comes with it.
     */
    private val uiListener2 = object : DefaultUiListener() {
        override fun onCancel() {
            listener?.onShareFail(product,
                ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300005, "share qzone cancel."))
        }

        override fun onError(error: UiError?) {
            ShareLogger.info("QZoneShare", "share qzone error errorCode=${error?.errorCode}, message:${error?.errorMessage}," +
                    " detail:${error?.errorDetail}")
            listener?.onShareFail(product,
                ShareFailResult(ShareFailResult.FailType.NATIVE_SDK, 100001, "share qzone fail. onWbShareFail"))
        }

        override fun onComplete(p: Any?) {
            listener?.onShareSuccess(product)
        }
    }
    
    /**
     * Returns null only after it has already reported the failure to the listener, so callers just
     * skip sharing. Defaults (req_type 0, empty imageUrl list) are set first and the branches
     * overwrite them. The branches are tried in order: link, photos, mixed; any other media type
     * fails with 300004. Each let block ends in a Unit-returning call, so a matched branch never
     * falls through to the next one.
     */
    private fun buildBundle(mediaContent: ShareMediaContent): Bundle? {
        val params = Bundle().apply {
            putString("appName", "")
            putInt("req_type", 0)
            putStringArrayList("imageUrl", ArrayList())
        }
        (mediaContent.media as? ShareMediaLink)?.let {
            params.putString("title", mediaContent.title)
            params.putString("summary", mediaContent.description)
            // Link shares reuse the description as both summary and share_qq_ext_str.
            params.putString("share_qq_ext_str", mediaContent.description)
            params.putString("targetUrl", it.contentUrl.toString())
        } ?: (mediaContent.media as? ShareMediaPhotos)?.let {
            // 图片分享代码
            if (it.photos.isEmpty()) {
                // An empty photo list is rejected here, before photos[0] is read below; any photos
                // after the first are ignored.
                listener?.onShareFail(product,
                    ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300003, "Image empty"))
                return null
            }
            if (!isSupportedImageUri(it.photos[0])) {
                listener?.onShareFail(product,
                    ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300003, "Image uri scheme only support http/https/file"))
                return null
            }
            // addImageUrl also fails when a file URI has no existing file behind it, and that case
            // is reported with the same "Image empty" message.
            if (!addImageUrl(it.photos[0], params)) {
                listener?.onShareFail(product,
                    ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300003, "Image empty"))
                return null
            }
            params.putString("title", mediaContent.title)
            params.putString("summary", mediaContent.description)
            params.putInt("req_type", 0)
        } ?: (mediaContent.media as? ShareMixContent)?.let {
            params.putString("title", it.text)
            params.putString("summary", mediaContent.description)
            params.putString("targetUrl", it.contentUrl.toString())
            if (!isSupportedImageUri(it.image)) {
                listener?.onShareFail(product,
                    ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300003, "Image uri scheme only support http/https/file"))
                return null
            }
            if (addImageUrl(it.image, params)) {
                params.putInt("req_type", 1)
            }
        } ?: run {
            listener?.onShareFail(product,
                ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300004, "Unsupported type"))
            return null
        }
        return params
    }

    /**
     * The scheme comparison is case-sensitive, so "HTTP" is rejected, and a URI with no scheme
     * gives null and is rejected too.
     */
    private fun isSupportedImageUri(image: Uri) = (image.scheme == "http" || image.scheme == "https") ||
            image.scheme == "file"

    private fun addImageUrl(imageUri: Uri, params: Bundle): Boolean {
        when {
            imageUri.scheme == "http" || imageUri.scheme == "https" ->
                params.putStringArrayList("imageUrl", arrayListOf(imageUri.toString()))
            imageUri.scheme == "file" -> {
                val file = ShareImageUtil.uriToFile(imageUri)
                when {
                    file != null && file.exists() -> params.putStringArrayList("imageUrl",
                        arrayListOf(file.absolutePath))

                    else -> return false
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Reads the Tencent field "a" from the inherited tencent object to get an appId, then builds a
     * QzoneShare with that appId. It then invokes QzoneShare's method "b" through MethodInvokeFix.
     * Any exception along the way is logged and returns false, so share can fall back to the
     * public SDK call.
     */
    fun shareImageToQzone(activity: Activity, bundle: Bundle, listener: IUiListener): Boolean {
        // 使用反射调用隐藏API
        return try {
            val tencentField = Tencent::class.java.getDeclaredField("a")
            tencentField.isAccessible = true
            // If the field's value is not a Tencent, the cast throws and the catch below returns
            // false.
            val cObj = ReflectionHook.getFieldValue(tencentField, tencent) as Tencent
            val appId = cObj.appId
            val qzoneShare = QzoneShare(activity, appId)
            val method = QzoneShare::class.java.getDeclaredMethod("b", Activity::class.java, Bundle::class.java, IUiListener::class.java)
            method.isAccessible = true
            // 绕过隐私方法调用
            MethodInvokeFix.invoke(method, qzoneShare, activity, bundle, listener)
            true
        } catch (e: Exception) {
            Logger2.warn("QQShare", "shareImageToQzone err: ${e.message}")
            false
        }
    }
    
    override fun share(activity: Activity, listener: IShareListener, mediaContent: ShareMediaContent) {
        // The listener is stored before buildBundle runs, because buildBundle reports its failures
        // through it.
        this.listener = listener
        val params = buildBundle(mediaContent)
        if (params != null) {
            ShareLogger.info("QQShare", "shareToQzone")
            // 仅分享图片时优先使用反射调用
            if (mediaContent.media is ShareMediaPhotos) {
                // When the reflective path returns false, the same bundle is passed on to
                // shareToQzone below.
                if (shareImageToQzone(activity, params, uiListener2)) {
                    return
                }
            }
            // If tencent is null, nothing is shared and no result ever reaches the listener.
            tencent?.shareToQzone(activity, params, uiListener2)
        } else {
            // The failure was already reported to the listener inside buildBundle, so it is only
            // logged here.
            ShareLogger.info("QQShare", "bundle is null, shareToQzone fail")
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        // Only request code 10104 is taken and answered with true; any other code returns false
        // without being handled.
        if (requestCode == 10104) {
            try {
                Tencent.handleResultData(data, uiListener2)
            } catch (e: Exception) {
                // An exception while the result is being handled is reported as NATIVE_SDK 100001,
                // the same result an SDK onError produces.
                ShareLogger.info("QZoneShare", "QZone share fail: $e")
                listener?.onShareFail(product,
                    ShareFailResult(ShareFailResult.FailType.NATIVE_SDK, 100001, "QZone share fail"))
            }
            return true
        }
        return false
    }
    
    override fun release() {
        // Only the listener is dropped; uiListener2 remains, so later SDK callbacks still run but
        // reach no listener.
        listener = null
    }
}
