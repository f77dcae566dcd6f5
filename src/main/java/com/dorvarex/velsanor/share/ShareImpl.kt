/*
 * Connects the app's share requests to the share SDK's ShareManager and turns its success and
 * failure reports into calls on a caller-supplied OnResultCallBack. share() takes the title, link
 * and description from the passed ShareData, or from the remote SHARE_DATA config keyed by the
 * default country code. It then either calls shareMedia directly or first loads the cover bitmap
 * through requestBitmapAndShare. For Snapchat and Instagram that bitmap is written to a file on a
 * worker coroutine and shared as a file or a FileProvider Uri. The mSharing flag, retryCount and
 * the weak activity and callback references are shared by these paths and by onShareSuccess and
 * onShareFail, so share() must run first to set the activity and callback.
 */
package com.dorvarex.velsanor.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.location.LocationService
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.api.ShareDataBean
import com.dorvarex.velsanor.share.api.ShowType
import com.lorranex.meta.privacy.fix.ClipboardHook
import share.ShareManager
import share.model.ShareMediaLink
import share.model.ShareMediaPhotos
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareFailResult
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMedia
import tv.athena.share.api.model.ShareMediaContent
import tv.athena.share.api.model.ShareMixContent
import tv.athena.share.api.model.ShareSnapchatContent
import tv.athena.util.AppContextUtil
import tv.athena.util.taskexecutor.CoroutinesTask
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference

/**
 * Each ShareManager.share call passes this instance as the listener, so its fields hold the state
 * of the most recent share only.
 */
class ShareImpl : IShareListener {

    /**
     * Counts BaseActivity success-hook calls for Twitter: the first call is ignored and the second
     * clears mSharing. It is reset to 0 at the start of each share and on each SDK result.
     */
    private var retryCount: Int = 0 //防止twitter重复调用回调
    /**
     * Set by share(); its showType picks the media type in shareMedia. When it is null, shareMedia
     * falls back to mix content.
     */
    private var shareData: ShareData? = null
    /**
     * True from the start of shareMedia or shareSnapchatFile until an SDK result, the activity
     * success hook or an exception. SDK results arriving while it is false are only logged, except
     * for VK.
     */
    private var mSharing: Boolean = false
    /**
     * Held weakly so the caller is not kept alive. It is set to null after the first reported
     * result, so later reports reach nobody.
     */
    private var mCallback: WeakReference<OnResultCallBack<ShareProduct>>? = null
    private var mActivity: WeakReference<Activity>? = null

    override fun onShareSuccess(product: ShareProduct) {
        // VK results are accepted even when no share is marked in progress. A Snapchat success
        // during a share returns early, leaving mSharing and the callback untouched.
        if (this.mSharing || product == ShareProduct.VK){
            if (this.mSharing && product == ShareProduct.SNAPCHAT) {
                Logger2.info(TAG,"share is snapchat must be return")
                return
            }
            this.retryCount = 0
            this.mCallback?.get()?.onSuccess(product)
            this.mCallback = null
            this.mSharing = false
        } else {
            Logger2.info(TAG,"mSharing onShareSuccess wrong")
        }
    }

    /**
     * Result codes: 300001 reports "no install"; 100001 reports failure only for QQ; any other
     * code reports "share fail". For example, WhatsApp failing with 100001 clears mSharing but
     * keeps the callback and calls no onFail.
     */
    override fun onShareFail(product: ShareProduct, fail: ShareFailResult) {
        Logger2.infoFormat(TAG,"share fail current procuct = %s ", product.key)
        if ((this.mSharing || product == ShareProduct.VK)){
            this.retryCount = 0
            // Twitter's 100001 shows the room_shared toast before the code checks below.
            if (ShareProduct.TWITTER == product && fail.resultCode == 100001) {
                ToastUtil.showToastResId(R.string.room_shared)
            }
            this.mSharing = false
            Logger2.info(TAG,"shareFailResult code = ${fail.resultCode}")
            if (fail.resultCode == 300001) {//not install
                mCallback?.get()?.onFail(-1,"no install")
                mCallback = null
                return
            }
            if (fail.resultCode == 100001) {
                if (ShareProduct.QQ == product && fail.resultCode == 100001) {
                    mCallback?.get()?.onFail(-1,"share fail")
                    mCallback = null
                }
            }else{
                mCallback?.get()?.onFail(-1,"share fail")
                mCallback = null
            }
        } else {
            Logger2.info(TAG,"mSharing onShareFail wrong")
        }
    }

    /**
     * 分享图文
     * @param product 目标分享平台
     * @param sharecontent 分享的内容文案
     * @param coverUri 封面Uri
     * @param h5Url 跳转链接
     */
    fun shareMedia(
        product: ShareProduct, sharecontent: String,
        copyContent: String, coverUri: Uri, h5Url: String,
        bitmap: Bitmap? = null,
        shareDescription: String,
    ) {
        Logger2.info(TAG,"product:$product,shareContent:$sharecontent,copyContent:$copyContent,coverUri:$coverUri,h5Url:$h5Url" +
                "shareDescription:$shareDescription")
        // Without a network the method only shows a toast; it returns before mSharing is set and
        // notifies no callback.
        if (!isNetworkConnected()) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        this.mSharing = true
        try {
            this.retryCount = 0
            val baseActivity = this.mActivity?.get()
            if (baseActivity != null && baseActivity is BaseActivity) {
                // Replaces any earlier hook on the activity. The hook removes itself once it has
                // handled a call.
                baseActivity.shareSuccessCallback = object : BaseActivity.ShareSuccessCallback {
                    override fun onSuccess() {
                        if (mSharing) {
                            // For Twitter, the first onSuccess raises retryCount to 1 and returns
                            // with the hook still installed. The second raises it to 2, resets it
                            // to 0, clears mSharing and removes the hook.
                            if (product == ShareProduct.TWITTER) {
                                retryCount += 1
                                if (retryCount == 1) {
                                    return
                                }
                                retryCount = 0
                            }
                            mSharing = false
                        }
                        (mActivity?.get() as BaseActivity?)?.shareSuccessCallback = null
                    }
                }
            }
            var shareMedia: ShareMedia? = null
            // IMAGE shares only the cover as a photo list. LINK with WeChat becomes a link whose
            // description holds the cover Uri string, and LINK with QQ becomes Uri-mode mix
            // content. Every other case, including a null shareData, gets mix content below.
            if (shareData?.showType == ShowType.IMAGE){
                val mediaUris = arrayListOf<Uri>()
                mediaUris.add(coverUri)
                shareMedia = ShareMediaPhotos(mediaUris)
            }else if (shareData?.showType == ShowType.LINK){
                if (product == ShareProduct.WECHAT_FRIENDS || product == ShareProduct.WECHAT_MOMENTS) {
                    shareMedia = ShareMediaLink(Uri.parse(h5Url)).apply {
                        description = coverUri.toString()
                    }
                }else if (product == ShareProduct.QQ) {
                    shareMedia = ShareMixContent(
                        text = sharecontent,
                        contentUrl = Uri.parse(h5Url),
                        image = coverUri
                    ).apply {
                        mixMode = ShareMixContent.MixMode.Uri
                    }
                }
            }
            shareMedia = if (shareMedia == null) {
                ShareMixContent(
                    text = sharecontent,
                    contentUrl = Uri.parse(h5Url),
                    image = coverUri
                ).apply {
                    mixMode = ShareMixContent.MixMode.Uri
                }
            } else {
                shareMedia
            }
            val shareMediaContent = ShareMediaContent(sharecontent,shareDescription, shareMedia)
            // A bitmap is passed only on the WeChat/QQ path from requestBitmapAndShare.
            if (bitmap != null) {
                shareMediaContent.bitmap = bitmap
            }
            // The clipboard is written before handing off to the SDK, so the text is already
            // copied when the target app opens.
            copyToClipboard(copyContent, product) // 复制到剪切板
            val fragmentActivity =  mActivity?.get()
            // If the activity is gone or is not an AeFragmentActivity, no SDK call is made, yet
            // onShare still fires and mSharing stays true.
            if (fragmentActivity != null && fragmentActivity is AeFragmentActivity) {
                ShareManager.share(
                    fragmentActivity,
                    product,
                    shareMediaContent,
                    this
                )
            }
            mCallback?.get()?.onShare()
        } catch (e: Exception) {
            mCallback?.get()?.onFail(-1,e.message)
            mCallback = null
            this.mSharing = false
            Logger2.infoFormat(TAG,"share fail current procuct = %s,exception = %s ", product.key,e.toString())
        }
    }

    fun share(
        activity: Activity?, product: ShareProduct,
        coverUrl: String? = null, back: OnResultCallBack<ShareProduct>?, data: ShareData? = null,
    ) {
        // Both references are replaced before the destroyed check, so an earlier callback is
        // dropped even when this call returns early without notifying anyone.
        mCallback = WeakReference(back)
        mActivity = WeakReference(activity)
        if (activity == null || activity.isDestroyed) {
            return
        }
        try {
            shareData = data
            if (data != null) {
                var shareTitle = data.shareTitle?:""
                val shareLink = data.shareLink?:""
                val linkDesc = data.linkDesc?:""
                val imageUrl = data.imageUrl?: ""
                // For WhatsApp and Snapchat the link is appended to the title, so the copy text
                // holds it twice. For example, title "Hi " and link "u" give shareTitle "Hi u" and
                // copyContent "Hi uu".
                if (product == ShareProduct.WHATSAPP || product == ShareProduct.SNAPCHAT) {
                    shareTitle = "$shareTitle$shareLink"
                }
                // In this branch the cover comes from data.imageUrl and the coverUrl parameter is
                // not used.
                if (product == ShareProduct.SNAPCHAT || product == ShareProduct.INSTAGRAM ||
                    product == ShareProduct.WECHAT_FRIENDS || product == ShareProduct.WECHAT_MOMENTS || product == ShareProduct.QQ){
                    requestBitmapAndShare(product,shareTitle,"$shareTitle$shareLink",imageUrl,shareLink,linkDesc) // 先请求Bitmap
                }else{
                    // Uri.EMPTY stands in for the cover when no bitmap is loaded.
                    shareMedia(product,shareTitle,"$shareTitle$shareLink", Uri.EMPTY,shareLink,null,linkDesc)
                }
            }else{
                // Without a ShareData the text comes from remote config. If the config is missing,
                // the method returns without any callback.
                val appConfig: ShareDataBean? = AppConfigV2.get2(AppConfigKey.SHARE_DATA, ShareDataBean::class.java)
                appConfig?: return
                val appUrl: String = appConfig.sharelinkurl
                val countryCode = LocationService.getDefaultCountryCode()
                // A country code missing from multilaunage gives an empty title.
                var shareTitle: String = if (appConfig.multilaunage.containsKey(countryCode)) {
                    appConfig.multilaunage.get(countryCode)?:""
                } else {
                    ""
                }
                Logger2.info(TAG,"shareTitle = $shareTitle")

                if (product == ShareProduct.WHATSAPP || product == ShareProduct.SNAPCHAT) {
                    shareTitle = "$shareTitle$appUrl"
                }
                // In the config path only Snapchat and Instagram load a bitmap; WeChat and QQ go
                // straight to shareMedia without one. A null coverUrl becomes an empty string.
                if (product == ShareProduct.SNAPCHAT || product == ShareProduct.INSTAGRAM){
                    requestBitmapAndShare(product,shareTitle,"$shareTitle$appUrl",coverUrl?:"",appUrl,"") // 先请求Bitmap
                }else{
                    shareMedia(product,shareTitle,"$shareTitle$appUrl", Uri.EMPTY,appUrl,null,"")
                }
            }
        } catch (e: Throwable) {
            if (mCallback?.get() != null) {
                mCallback?.get()?.onFail(-1,"share fail")
                mCallback = null
            }
            Logger2.error(TAG,"error e =$e")
        }
    }

    /**
     * 复制到剪切板
     * @param copyContent 分享的内容文案
     */
    private fun copyToClipboard(copyContent: String?, product: ShareProduct) {
        // Facebook clears the clipboard by passing null. Other products set it only when
        // copyContent is non-empty, so empty text leaves the previous clipboard content.
        val clipboardManager: ClipboardManager =
            ActivityStack.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (product != ShareProduct.FACEBOOK) {
            if (!TextUtils.isEmpty(copyContent)) {
                ClipboardHook.setText(clipboardManager, copyContent)
            }
        } else {
            ClipboardHook.setText(clipboardManager, null)
        }
    }

    /**
     * A null file reports "requestBitmapAndShare failed". shareSnapchatFile catches Exception
     * itself, so this catch only sees other Throwables.
     */
    private fun shareFile(backFile:File?,product : ShareProduct,content: String,copyContent:String,h5Url:String){
        if (backFile != null) {
            try {
                Logger2.info(TAG,"beginShare resource")
                shareSnapchatFile(product, content, copyContent, backFile, h5Url)
            } catch (e: Throwable) {
                Logger2.info(TAG,"$e")
                mCallback?.get()?.onFail(-1,"share fail")
                mCallback = null
            }
        } else {
            Logger2.info(TAG,"requestBitmapAndShare failed")
            mCallback?.get()?.onFail(-1,"requestBitmapAndShare failed")
            mCallback = null
        }
    }

    /**
     * 下载文件获取Bitmap并分享
     * @param product 分享的渠道
     * @param coverUrl 图片的url
     * @param h5Url H5的跳转链接
     */
    private fun requestBitmapAndShare(
        product: ShareProduct, content: String,
        copyContent: String, coverUrl: String, h5Url: String,shareDescription: String
    ) {
        Logger2.infoFormat(TAG,"requestBitmapAndShare content = %s,coverUri = %s,h5Url = %s",content,coverUrl,h5Url)
        // The load result arrives later in the listener below, which decides between the direct
        // bitmap share and the save-to-file paths.
        GlideUtilsKt.loadBitmap(
            AppContextUtil.getAppContext(),
            coverUrl,
            listener = object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                override fun onLoadFailed() {
                    Logger2.info(TAG,"getBitmap failed")
                    // A failed load reports "getBitmap failed" only while a callback is still
                    // referenced, and then drops it.
                    if (mCallback?.get() != null) {
                        mCallback?.get()?.onFail(-1,"getBitmap failed")
                        mCallback = null
                    }
                }

                override fun onLoadCleared(errorDrawable: Drawable?) {}

                override fun onLoadSucceeded(bitmap: Bitmap?) {
                    // WeChat and QQ share the bitmap in memory, with coverUrl parsed as the cover
                    // Uri.
                    if (product == ShareProduct.WECHAT_FRIENDS || product == ShareProduct.WECHAT_MOMENTS || product == ShareProduct.QQ) {
                        shareMedia(product,content,copyContent, Uri.parse(coverUrl),h5Url,bitmap,shareDescription)
                    }else{
                        // For the other products a null bitmap, or a null saved file, ends the
                        // flow without a share or a callback.
                        if (bitmap != null) {
                            saveToLocal(product, bitmap
                            ){file ->
                                if (file != null){
                                    if (product == ShareProduct.SNAPCHAT) {
                                        shareFile(file,product,content,copyContent,h5Url)
                                    }else if (product == ShareProduct.INSTAGRAM){
                                        // The Instagram file is exposed as a content Uri through
                                        // the FileProvider authority, so the target app can read
                                        // it.
                                        val imageUrl = FileProvider.getUriForFile(
                                            AppContextUtil.getAppContext(),
                                            "com.lorranex.renlera.share.provider",
                                            file)
                                        shareMedia(product,content,copyContent,imageUrl,h5Url,null,shareDescription)
                                    }
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * 保存Bitmap到本地
     * @param product 分享的渠道
     */
    private fun saveToLocal(product: ShareProduct,bitmap:Bitmap,function1:(file:File?)->Unit):File? {
        // The block runs on the work context and its result is passed to function1 on the success
        // context. The method itself returns null at once, so callers get the file only through
        // function1.
        CoroutinesTask({
            Logger2.info(TAG,"saveToLocal bitmap")
            var backFile :File? = null
            try {
                // Snapchat writes a file named "snap" in the activity's cache directory.
                if (product == ShareProduct.SNAPCHAT) {
                    val dir = mActivity?.get()?.cacheDir
                    backFile = File(dir, "snap")
                }else if (product == ShareProduct.INSTAGRAM) {
                    // Instagram always uses the same external-storage path: an existing file is
                    // deleted before being rewritten; otherwise the root and Camera folders are
                    // created one level at a time.
                    backFile = File(shareImagePath)
                    if (backFile.exists()){ //判断文件是否存在
                        backFile.delete()
                    } else {
                        val shareRoot = File(shareRootDir)
                        if (!shareRoot.exists()){ //判断文件是否存在
                            shareRoot.mkdir()
                        }
                        val picture = File(cameraDir)
                        if (!picture.exists()){ //判断文件是否存在
                            picture.mkdir()
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                Logger2.info(TAG,"$e")
            }
            var fos: FileOutputStream? = null
            try {
                Logger2.info(TAG,"saveToLocal bitmap begin")
                // For products other than Snapchat and Instagram backFile is still null, and the
                // stream constructor throws a NullPointerException. That is caught below, giving a
                // null result.
                fos =  FileOutputStream(backFile)
                // PNG is lossless, so the quality value 100 has no effect. The stream is closed
                // again in finally, which covers the case where compress returns false; then no
                // file is handed on.
                if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush()
                    fos.close()
                } else {
                    // A failed compress yields a null result, so no file is handed on.
                    backFile = null
                }
            } catch (e: java.lang.Exception) {
                Logger2.info(TAG,"saveToLocal failed $e")
                backFile = null
            } finally {
                try {
                    fos?.close()
                } catch (e: java.lang.Exception) {
                    Logger2.info(TAG,"close File error!")
                }
            }
            // This last expression is the coroutine's result passed to function1.
            backFile
        }).withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
            .withWorkContext(CoroutinesTask.DEFAULT_WORK_CONTEXT)
            .onResponse(
                function1
            ).run()
        return null
    }

    /**
     * 分享图片
     * @param product 目标分享平台
     * @param sharecontent 分享的内容文案
     * @param coverUri Uri
     * @param h5Url 跳转链接
     */
    private fun shareSnapchatFile(
        product: ShareProduct, sharecontent: String,
        copyContent: String, coverUri: File, h5Url: String
    ) {
        Logger2.info(TAG,"product:$product,shareContent:$sharecontent,copyContent:$copyContent,coverUri:$coverUri,h5Url:$h5Url")
        if (!isNetworkConnected()) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        this.mSharing = true
        try {
            this.retryCount = 0
            val baseActivity = this.mActivity?.get()
            if (baseActivity is BaseActivity) {
                baseActivity.shareSuccessCallback = object : BaseActivity.ShareSuccessCallback {
                    override fun onSuccess() {
                        if (mSharing) {
                            mSharing = false
                        }
                        (mActivity?.get() as BaseActivity?)?.shareSuccessCallback = null
                    }
                }
            }
            val shareSnapchat = ShareSnapchatContent(sharecontent,h5Url).apply {
                file = coverUri
            }
            // The description is left empty on this path.
            val shareMediaContent = ShareMediaContent(sharecontent,"", shareSnapchat)
            copyToClipboard(copyContent, product)
            // A live activity that is not an AeFragmentActivity makes this cast throw, which the
            // catch below reports as a failure.
            val fragmentActivity = mActivity?.get() as AeFragmentActivity?
            if (fragmentActivity != null) ShareManager.share(fragmentActivity, product, shareMediaContent, this)
            mCallback?.get()?.onShare()
        } catch (e: Exception) {
            if (mCallback?.get() != null) {
                mCallback?.get()?.onFail(-1,e.message)
                mCallback = null
            }
            mSharing = false
            Logger2.infoFormat(TAG,"share fail current procuct = %s,exception = %s ", product.key,e.toString())
        }
    }

    companion object {
        private const val TAG = "ShareImpl"
        /**
         * The paths are built once from the external storage root. Instagram saves always go to
         * shareImagePath, so each save replaces the previous image.
         */
        private val shareRootDir = Environment.getExternalStorageDirectory().path + "/GIRGIRSHARE/"
        private val cameraDir = shareRootDir + "Camera/"
        private val shareImagePath = cameraDir+"girgirshareimage.jpg"
    }
}
