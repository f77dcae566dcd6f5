/*
 * Turns a ShareMediaContent into a WeChat SendMessageToWX request, hands it to ThirdPartyManager,
 * and reports the outcome to the caller's IShareListener. share() stores the listener first.
 * convertShareContent then picks a WeChat media object by the media's runtime type and fills in
 * title, description, thumbnail and transaction. Each path ends in sendRequest, which sets the
 * scene from getScene() and invokes the callback. Some branches reach the callback only after an
 * async thumbnail load, so the outcome can arrive after share() returns. Subclasses change only
 * the scene, and thirdPartyListener relays the SDK result and then unregisters itself.
 */
package tv.athena.share.impl.wechat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import app.log3.Logger2
import share.model.ShareMediaLink
import share.model.ShareMediaPhotos
import share.model.ShareMediaText
import share.model.ShareMediaVideo
import share.model.ShareMediaWeb
import share.ShareLogger
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMedia
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareMixContent
import tv.athena.share.impl.ShareAction
import tv.athena.share.impl.ShareImageUtil
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyManager
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.AuthModel as ThirdPartyUserInfo

open class WeChatShare(private val product: ShareProduct) : ShareAction(product) {

    public companion object {
        private const val TAG = "WeChatShare"
    }

    /**
     * Set by share() and read by both the conversion callback and thirdPartyListener; release()
     * clears it, so any later result is dropped by the safe calls.
     */
    private var listener: IShareListener? = null

    override fun share(activity: Activity, listener: IShareListener, content: ShareMediaContent) {
        this.listener = listener
        // The callback receives either a request with a null message or a null request with an
        // error text. A non-empty text fails with 100001, and a request passing checkArgs is sent.
        // Anything else fails with 300004, including a null request with a null text.
        convertShareContent(activity, content) { req, msg ->
            if (!TextUtils.isEmpty(msg)) {
                this.listener?.onShareFail(getProduct(), ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 100001, msg!!))
            } else if (req != null && req.checkArgs()) {
                // The listener is registered before the SDK call, so a receiver is already in
                // place when the result comes back.
                ThirdPartyManager.setEventListener(thirdPartyListener)
                ThirdPartyManager.thirdPartyBySdkApi(activity, ThirdPartyProduct.WECHAT, req)
            } else {
                this.listener?.onShareFail(getProduct(), ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300004, "Unsupported share content."))
            }
        }
    }

    /**
     * Returning false leaves the activity result unhandled here; the share outcome is delivered
     * through thirdPartyListener instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        return false
    }

    override fun getProduct(): ShareProduct {
        return product
    }

    override fun release() {
        listener = null
    }

    /**
     * The default is a chat session. sendRequest reads this at send time, so subclasses override
     * only this to target the timeline or favorites.
     */
    protected open fun getScene(): Int {
        return SendMessageToWX.Req.WXSceneSession
    }

    /**
     * Every branch ends by calling callback, either through sendRequest or directly with an error
     * text. The photo and mix-image branches do so from inside getThumbnailAsync's callback.
     */
    private fun convertShareContent(activity: Activity, content: ShareMediaContent,
                                    callback: (req: BaseReq?, errMsg: String?) -> Unit) {
        val req = SendMessageToWX.Req()
        val msg = WXMediaMessage()
        msg.title = content.title
        msg.description = content.description

        val shareMedia: ShareMedia? = content.media
        when (shareMedia) {
            is ShareMediaLink -> {
                val obj = WXWebpageObject()
                obj.webpageUrl = shareMedia.contentUrl.toString()
                msg.mediaObject = obj

                // The thumbnail comes only from content.bitmap, with its longer side scaled to
                // 120; with no bitmap the message carries no thumbData.
                setThumbnail(msg, content.bitmap, 120)

                req.transaction = createTransaction("webpage")
                sendRequest(req, msg, callback)
            }

            is ShareMediaText -> {
                val obj = WXTextObject()
                obj.text = shareMedia.text

                req.transaction = createTransaction("text")
                msg.mediaObject = obj
                sendRequest(req, msg, callback)
            }

            is ShareMediaPhotos -> {
                ShareLogger.info(TAG, "sharePhotoContent")
                // An empty list is reported as an error and no request is built.
                if (shareMedia.photos.isEmpty()) {
                    ShareLogger.info(TAG, "photos is empty")
                    callback(null, "photos is empty")
                } else {
                    try {
                        // Only the first photo is shared; any further entries are ignored.
                        val uri: Uri = shareMedia.photos[0]
                        // Read access is granted before the async load so the URI is readable once
                        // WeChat receives the request.
                        grantWeChatUriPermission(activity, uri)
                        // The bitmap loaded at 1000 becomes the image payload, and a copy scaled
                        // down to 120 becomes thumbData.
                        ShareImageUtil.getThumbnailAsync(uri, 1000) { thumbnail ->
                            val mark = if (thumbnail == null) "thumbnail is null" else "thumbnail not null"
                            ShareLogger.info(TAG, "uri: $uri, $mark")
                            if (thumbnail != null) {
                                val obj = WXImageObject(thumbnail)
                                // remote images are not passed as a local path
                                if (uri.scheme != "https" && uri.scheme != "http") {
                                    obj.imagePath = uri.toString()
                                }

                                req.transaction = createTransaction("img")
                                setThumbnail(msg, thumbnail, 120)

                                msg.mediaObject = obj
                            }
                            // This runs even when thumbnail is null. In that case msg has no media
                            // object and req has no transaction, and share()'s checkArgs decides
                            // the outcome.
                            sendRequest(req, msg, callback)
                        }
                    } catch (e: Exception) {
                        ShareLogger.error(TAG, "parse image fail: $e")
                        // An exception while starting the load still sends the bare message rather
                        // than reporting an error.
                        sendRequest(req, msg, callback)
                    }
                }
            }
            is ShareMixContent -> {
                // Blankness is tested on the string form, so a Uri whose text is empty counts as
                // no image.
                if (shareMedia.image.toString().isNotBlank()) {
                    grantWeChatUriPermission(activity, shareMedia.image)
                }

                // Priority: no image and no link gives a text share, any link gives a web page
                // share, and otherwise the image alone gives an image share.
                if (shareMedia.image.toString().isBlank() && shareMedia.contentUrl.toString().isBlank()) {
                    val obj = WXTextObject()
                    obj.text = shareMedia.text
                    req.transaction = createTransaction("text")
                    msg.mediaObject = obj
                    sendRequest(req, msg, callback)
                } else if (shareMedia.contentUrl.toString().isNotBlank()) {
                    val obj = WXWebpageObject()
                    obj.webpageUrl = shareMedia.contentUrl.toString()
                    msg.mediaObject = obj

                    // The link's thumbnail comes from the caller's bitmap first. Failing that, it
                    // comes from the image loaded at 150 and scaled to 120; otherwise there is
                    // none.
                    if (content.bitmap != null) {
                        ShareLogger.info(TAG, "ShareMixContent user cover")
                        setThumbnail(msg, content.bitmap, 120)
                        sendRequest(req, msg, callback)
                    } else if (shareMedia.image.toString().isNotBlank()) {
                        ShareLogger.info(TAG, "ShareMixContent user image")
                        try {
                            ShareImageUtil.getThumbnailAsync(shareMedia.image, 150) { thumbnail ->
                                if (thumbnail != null) {
                                    setThumbnail(msg, thumbnail, 120)
                                }
                                req.transaction = createTransaction("webpage")
                                sendRequest(req, msg, callback)
                            }
                        } catch (e: Exception) {
                            ShareLogger.error(TAG, "parse image fail: $e")
                            req.transaction = createTransaction("webpage")
                            sendRequest(req, msg, callback)
                        }
                    } else {
                        req.transaction = createTransaction("webpage")
                        sendRequest(req, msg, callback)
                    }
                } else {
                    // This is reached only when image is non-blank and contentUrl is blank.
                    try {
                        ShareImageUtil.getThumbnailAsync(shareMedia.image, 1000) { thumbnail ->
                            if (thumbnail != null) {
                                val obj = WXImageObject(thumbnail)
                                // Unlike the photos branch, the path is set here for every scheme,
                                // including http and https.
                                obj.imagePath = shareMedia.image.toString()

                                req.transaction = createTransaction("img")
                                setThumbnail(msg, thumbnail, 120)

                                msg.mediaObject = obj
                            }
                            sendRequest(req, msg, callback)
                        }
                    } catch (e: Exception) {
                        ShareLogger.error(TAG, "fetchBitmapByUri fail: $e")
                        sendRequest(req, msg, callback)
                    }
                }
            }
            is ShareMediaWeb -> {
                // Fields are taken from the web media exactly as assigned below, and the
                // thumbnail's longer side is scaled to 200 rather than 120.
                val obj = WXMiniProgramObject()
                obj.webpageUrl = shareMedia.imageUri.toString()
                obj.userName = shareMedia.description
                obj.path = shareMedia.title
                obj.miniprogramType = shareMedia.type
                obj.withShareTicket = true

                setThumbnail(msg, content.bitmap, 200)

                req.transaction = createTransaction("miniprogram")
                msg.mediaObject = obj
                sendRequest(req, msg, callback)
            }
            is ShareMediaVideo -> {
                val obj = WXFileObject()
                try {
                    // The whole file is copied into memory in 1024-byte chunks, so the payload is
                    // as large as the file.
                    val inputStream = activity.contentResolver.openInputStream(shareMedia.uri)
                    val baos = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    inputStream!!.use { stream ->
                        var len: Int = stream.read(buffer)
                        while (len != -1) {
                            baos.write(buffer, 0, len)
                            len = stream.read(buffer)
                        }
                    }
                    obj.fileData = baos.toByteArray()
                } catch (e: FileNotFoundException) {
                    Logger2.warn(TAG, "File not found")
                    callback(null, e.message)
                    return
                } catch (e: OutOfMemoryError) {
                    Logger2.warn(TAG, "Not enough memory")
                    callback(null, e.message)
                    return
                }

                req.transaction = createTransaction("file")
                msg.mediaObject = obj
                sendRequest(req, msg, callback)
            }
            else -> {
                // Null media or an unrecognised type sends only title and description, leaving
                // checkArgs in share() to decide.
                sendRequest(req, msg, callback)
            }
        }
    }

    /**
     * This is the common exit after a successful conversion. The scene is read from getScene() at
     * this moment, and the error argument is null.
     */
    private fun sendRequest(req: SendMessageToWX.Req, msg: WXMediaMessage,
                            callback: (req: BaseReq?, errMsg: String?) -> Unit) {
        req.scene = getScene()
        req.message = msg
        callback(req, null)
    }

    /**
     * Grants read access to the WeChat package only when its reported SDK version is at or above
     * the threshold below and the device is Nougat or later. Otherwise nothing is granted.
     */
    private fun grantWeChatUriPermission(activity: Activity, uri: Uri) {
        val version: Int = ShareImageUtil.getOpenSdkVersion(activity)
        val OPEN_SDK_VERSION_SUPPORT_URI: Int = 0x27000D00

        if (version >= OPEN_SDK_VERSION_SUPPORT_URI) {
            if (ShareImageUtil.isNougatOrLater()) {
                //授权微信访问您的uri
                activity.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }

    /**
     * Keeps the aspect ratio and makes the longer side equal THUMB_SIZE, using integer division.
     * At 120, a 400x300 bitmap gives 120x90, 300x600 gives 60x120, and a square falls into the
     * else branch as 120x120. A null bitmap leaves thumbData untouched.
     */
    private fun setThumbnail(msg: WXMediaMessage, bitmap: Bitmap?, THUMB_SIZE: Int) {
        if (bitmap == null) {
            return
        }

        val width = bitmap.width
        val height = bitmap.height
        val newHeight: Int
        val newWidth: Int
        if (width > height) {
            newWidth = THUMB_SIZE
            newHeight = newWidth * height / width
        } else {
            newHeight = THUMB_SIZE
            newWidth = newHeight * width / height
        }

        val thumbBmp = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        msg.thumbData = ShareImageUtil.bitmapToByteArray(thumbBmp, true)
        ShareLogger.info(TAG, "this.thumbData.length > 32768 ${msg.thumbData.size} ")
    }

    /**
     * Relays the SDK outcome to the stored listener and unregisters itself after every callback,
     * so each registration made in share() serves one result.
     */
    private val thirdPartyListener = object : IThirdPartyListener {
        override fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo) {
            listener?.onShareSuccess(getProduct())
            ThirdPartyManager.removeEventListener()
        }

        override fun onCancel(product: ThirdPartyProduct) {
            listener?.onShareFail(getProduct(), ShareFailResult(ShareFailResult.FailType.SHARE_ARCH, 300005, "cancel share"))
            ThirdPartyManager.removeEventListener()
        }

        override fun onTPLFailed(product: ThirdPartyProduct, result: ThirdPartyFailResult, e: Throwable) {
            listener?.onShareFail(getProduct(), ShareFailResult(ShareFailResult.FailType.AUTH_ARCH, 200001, "cancel share"))
            ThirdPartyManager.removeEventListener()
        }
    }

    /**
     * The id is the type prefix followed by the current time in milliseconds, so "img" becomes
     * "img" plus the millisecond count.
     */
    private fun createTransaction(type: String): String {
        return "$type${System.currentTimeMillis()}"
    }
}
