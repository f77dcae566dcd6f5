/*
 * Shows a full-window, bottom-anchored sheet that, for image-type share data, builds a share card
 * from the current user's avatar and nickname, a randomly chosen configured message, the invite
 * code from the share link and a QR code of that link. Each platform button and the save button
 * first ask for storage permission, then draw the laid-out card into a bitmap and save it to the
 * gallery through ImageUtils2. Sharing then hands the saved file to the share service, while
 * saving only reports the result. The fields shareUserInfo and shareData are set by newInstance
 * and read by event reporting, card binding and sharing; before each share request, the saved file
 * overwrites shareData's imageUrl.
 */
package com.dorvarex.velsanor.share

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext.AppResources
import com.dorvarex.velsanor.framework.util.ImageUtils2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.UrlUtils
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.dpValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.share.api.IShareService
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.api.ShowType
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.yy.hiidostatis.defs.obj.Property

import app.log3.Logger2
import com.google.zxing.qrcode.QRCodeWriter
import tv.athena.core.axis.Axis
import app.stats2.WellatoReporter
import user.info.UserProfileInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Hashtable
import java.util.Random

import tv.athena.share.api.ShareProduct

/**
 * Capture reads the card's on-screen size, so it only runs from permission callbacks, after the
 * view has been laid out.
 */
class ShareImageDialog : BaseDialog() {

    companion object {
        private const val DIALOG_TAG = "ShareImageDialog"

        /**
         * Either argument may be null. With a null shareData, the showType and type checks both
         * fail, so the card and the cancel button stay hidden.
         */
        fun newInstance(shareUserInfo: UserProfileInfo?, shareData: ShareData?) : ShareImageDialog {
            return ShareImageDialog().apply {
                this.shareUserInfo = shareUserInfo
                this.shareData = shareData
            }
        }
    }

    /** 被分享的用户信息 */
    private var shareUserInfo: UserProfileInfo? = null
    /** 分享的数据 */
    private var shareData: ShareData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UserCardBottomDialog)
    }

    /**
     * The transparent window background lets the layout's own backgrounds show through. The
     * animation style is written into the window's current attributes object before the layout is
     * inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        val layoutParams = dialog?.window?.attributes
        layoutParams?.windowAnimations = R.style.DialogAnimation
        return inflater.inflate(R.layout.layout_dialog_image_share, container, false)
    }

    /**
     * The window is sized here, once the dialog's window exists. It fills the screen and places
     * its content at the bottom, which gives the bottom-sheet look.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * The show event is reported before anything else. The cancel button and card are bound before
     * the share listeners, so a capture always sees the bound card.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportShowEvent()

        setupCancelButton()
        bindShareContent()

        // Only the renlera flavor offers QQ sharing. On other flavors the button is hidden and
        // never gets a listener.
        if (BuildConfig.FLAVOR == "renlera") {
            requireView().findViewById<TextView>(R.id.qq_share)?.setNoDoubleClickListener {
                requestStoragePermissionAndShare(ShareProduct.QQ)
                WellatoReporter.instance.reportEvent(3, 1)
            }
        } else requireView().findViewById<TextView>(R.id.qq_share).setGone()

        // The first argument of reportEvent differs per button: 1 for WeChat friends, 2 for
        // moments, 3 for QQ and 4 for saving. The second argument is always 1.
        requireView().findViewById<TextView>(R.id.wechat_share)?.setNoDoubleClickListener {
            requestStoragePermissionAndShare(ShareProduct.WECHAT_FRIENDS)
            WellatoReporter.instance.reportEvent(1, 1)
        }

        requireView().findViewById<TextView>(R.id.wechat_moments_share)?.setNoDoubleClickListener {
            requestStoragePermissionAndShare(ShareProduct.WECHAT_MOMENTS)
            WellatoReporter.instance.reportEvent(2, 1)
        }

        // Saving needs the same storage permission and the same card capture as sharing, but it
        // never calls the share service.
        requireView().findViewById<TextView>(R.id.save_local)?.setNoDoubleClickListener {
            saveImageToLocal()
            WellatoReporter.instance.reportEvent(4, 1)
        }
    }

    /**
     * The cancel button is shown and wired only when shareData.type is 1. For any other type, or a
     * null shareData, the layout's default visibility is left untouched.
     */
    private fun setupCancelButton() {
        if (shareData?.type == 1) {
            requireView().findViewById<TextView>(R.id.tv_cancel)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The card is filled in only for ShowType.IMAGE; otherwise it is hidden. Sharing and saving
     * both capture this card, so with a hidden card they find no size and do nothing.
     */
    private fun bindShareContent() {
        if (shareData?.showType == ShowType.IMAGE) {
            // On the honeylove flavor, the logo is made 48dp tall with a 19dp top margin. Its
            // layout params are cast to MarginLayoutParams, which assumes a parent that uses
            // margins.
            if (BuildConfig.FLAVOR == "honeylove") {
                requireView().findViewById<ImageView>(R.id.iv_logo).apply {
                    layoutParams = layoutParams.apply {
                        height = dpValue(48)
                        (this as ViewGroup.MarginLayoutParams).topMargin = dpValue(19)
                    }
                }
                // 设置 inviterCode 的字体颜色特殊，需要重新设置。
                requireView().findViewById<TextView>(R.id.tv_invite_code).setTextColor(Color.parseColor("#9F44FF"))
            }
            requireView().findViewById<ConstraintLayout>(R.id.rl_image).setVisible()

            // 设置页内容
            requireView().findViewById<TextView>(R.id.tv_content).apply {
                // The message comes from a configured list. For example, with three entries,
                // nextInt(3) picks index 0, 1 or 2. A null or empty list, or a picked entry that
                // is not a String, falls back to the fixed text.
                val contents = AppConfigV2.get2(AppConfigKey.SHARE_RANDOM_CONTENT_LIST, ArrayList::class.java)
                if (contents == null || contents.isEmpty()) text = "告别孤单，我在这里等你哦，扫码下载寻你吧"
                else {
                    val content = contents[Random().nextInt(contents.size)] as? String
                    if (content == null) text = "告别孤单，我在这里等你哦，扫码下载寻你吧"
                    else text = content
                }
            }

            // 设置头像
            GlideUtilsKt.loadHeadImage(requireView().findViewById<CircleImageView>(R.id.civ_avatar), Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl)
            // 设置昵称
            requireView().findViewById<TextView>(R.id.tv_nickname).text = String.format("%s：", Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName)

            // 设置邀请码
            val inviterCode = UrlUtils.getParam(shareData?.shareLink, "invitedCode")
            // The invite code is read from the invitedCode query parameter of shareLink and shown
            // in a typeface loaded by file name.
            requireView().findViewById<TextView>(R.id.tv_invite_code).also {
                it.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
                it.text = inviterCode
            }

            // 设置二维码
            Logger2.info(DIALOG_TAG, "start createQRCodeBitmap()")
            // The QR code is built on the main thread while the view is being bound. A null
            // shareLink is encoded as an empty string.
            val qrCodeBitmap = createQrCodeBitmap(shareData?.shareLink ?: "")
            Logger2.info(DIALOG_TAG, "end createQRCodeBitmap()")
            requireView().findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(qrCodeBitmap)
        } else requireView().findViewById<ConstraintLayout>(R.id.rl_image).setGone()
    }

    /**
     * The QR size is 107dp on honeylove and 140dp elsewhere, converted to pixels by dp(). The
     * hints set UTF-8 text, error correction level H and a one-module quiet zone. Because the
     * writer is asked for a width-by-width matrix, the modules are scaled up to fill that square.
     */
    private fun createQrCodeBitmap(content: String): Bitmap {
        val widthDP = if (BuildConfig.FLAVOR == "honeylove") 107 else 140
        val width = widthDP.dp()
        val hints = Hashtable<EncodeHintType, String>().apply {
            put(EncodeHintType.CHARACTER_SET, "UTF-8")
            put(EncodeHintType.ERROR_CORRECTION, "H")
            put(EncodeHintType.MARGIN, "1")
        }
        val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hints)
        val pixels = IntArray(width * width)
        // Here i is the row and j the column, and bitMatrix[j, i] reads column j of row i. Each
        // pixel is stored row by row, so with a 420-pixel width the point at column 5, row 2 lands
        // at index 2*420+5 = 845. Set modules get one fixed colour value and unset modules the
        // other.
        for (i in 0 until width) {
            for (j in 0 until width) {
                if (bitMatrix[j, i]) {
                    pixels[i * width + j] = -0x1000000
                } else {
                    pixels[i * width + j] = -0x1
                }
            }
        }
        // The stride equals the width because pixels has no padding between rows.
        return Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, width, 0, 0, width, width)
        }
    }

    /**
     * The view is drawn at its current measured size onto a fresh ARGB_8888 canvas.
     * Bitmap.createBitmap throws for a zero width or height, which is why both callers filter out
     * zero-sized cards first.
     */
    private fun viewToBitmap(view: View): Bitmap {
        val width = view.width
        val height = view.height
        Logger2.info(DIALOG_TAG, "width: $width height: $height")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    @SuppressLint("CheckResult")
    private fun requestStoragePermissionAndShare(product: ShareProduct) {
        // Both read and write storage permissions are requested together. The result arrives
        // asynchronously in onGranted or onDenied.
        XXPermissions.with(this)
            .permission(
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE
            )
            .request(object : OnPermissionCallback {
                // The all flag is not checked, so capture goes ahead on any grant callback.
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    Logger2.info(DIALOG_TAG, "storage permission granted.")
                    // The card is looked up through the dialog window. If it is not found or has no
                    // size, nothing is saved or shared and no message is shown.
                    dialog?.findViewById<ConstraintLayout>(R.id.rl_image)?.takeIf { it.width > 0 && it.height > 0 }?.let {
                        Logger2.info(DIALOG_TAG, "start viewConversionBitmap()")
                        val bitmap = viewToBitmap(it)
                        Logger2.info(DIALOG_TAG, "end viewConversionBitmap()")
                        // The save runs in the fragment's lifecycleScope, so the coroutine is
                        // cancelled if the fragment's lifecycle is destroyed before the save
                        // finishes.
                        bitmap?.let { bitmap ->
                            lifecycleScope.launch {
                                // 保存到多媒体文件夹
                                val saveFilePath = ImageUtils2.saveBitmapToGallery(bitmap)
                                Logger2.info(DIALOG_TAG, "processShareAction() save success file path: $saveFilePath")
                                // An empty path means the save produced no file. In that case the
                                // share is dropped without a message and the dialog stays open.
                                if (saveFilePath.isEmpty()) {
                                    return@launch
                                }
                                withContext(Dispatchers.Main) {
                                    shareData?.imageUrl = "file://${saveFilePath}"
                                    shareToPlatform(product)
                                }
                            }
                        }
                    }
                }

                // When never is true, the user can no longer be asked in-app, so a confirm dialog
                // offers the system permission page instead. Otherwise a toast shows the same
                // formatted message, filled with the two Chinese arguments.
                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    Logger2.info(DIALOG_TAG, "storage permission denied. is never $never")
                    val dialogContent = String.format(
                        AppResources.getString(R.string.function_not_work_for_permissions),
                        "存储",
                        "分享图片"
                    )
                    if(never) {
                        CommonDialog.Builder()
                            .content(dialogContent)
                            .cancelText(AppResources.getString(R.string.cancel))
                            .confirmText(AppResources.getString(R.string.live_setting))
                            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                override fun onConfirm() {
                                    XXPermissions.startPermissionActivity(context, permissions)
                                }
                            })
                            .build().show(requireActivity())
                    } else {
                        ToastUtil.showToast(dialogContent)
                    }
                }
            })
    }

    /**
     * shareData is passed with the imageUrl just written by the capture step. No extra argument is
     * sent.
     */
    private fun shareToPlatform(product: ShareProduct) {
        Axis.getService(IShareService::class.java)?.shareRequest(
            requireActivity(),
            product,
            shareData,
            null,
            object : OnResultCallBack<ShareProduct> {
                // The dialog closes as soon as the share starts, without waiting for the share
                // result.
                override fun onShare() {
                    dismissAllowingStateLoss()

                }

                override fun onSuccess(result: ShareProduct) {

                }

                // A failed share shows a toast and closes the dialog. Any exception thrown by the
                // dismiss is caught and logged, not rethrown.
                override fun onFail(code: Int, message: String?) {
                    Logger2.info(DIALOG_TAG, "share failed")
                    ToastUtil.showToastResId(R.string.share_share_fail)
                    try {
                        dismissAllowingStateLoss()
                    } catch (e: Throwable) {
                        Logger2.info(DIALOG_TAG, "dismissAllowingStateLoss onFailed")
                    }
                }
            })
    }

    /**
     * The gender defaults to "0" when no user is given. The identity is "0" only when
     * shareUserInfo itself is null; a user with a null identity yields "null". The room sid also
     * becomes "null" when shareData is null.
     */
    private fun reportShowEvent() {
        val genderStr = (shareUserInfo?.gender ?: 0).toString()
        val identityStr = (if (shareUserInfo != null) shareUserInfo?.identity else 0).toString()
        val properties = Property().apply {
            putString("key1", shareData?.roomSid.toString()) // 房间sid
            putString("key2", genderStr) // 性别
            putString("key4", identityStr) // 身份
        }
        // The event is sent only if the IWellato service is registered. The two ids are fixed
        // strings.
        Axis.getService(IWellato::class.java)?.sendEvent("20704", "0002", properties)
    }

    @SuppressLint("CheckResult")
    private fun saveImageToLocal() {
        XXPermissions.with(this)
            .permission(
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE
            )
            .request(object : OnPermissionCallback {
                // This path uses the same size guard and capture as sharing. After the save, it
                // always switches to the main thread, shows a success or failure toast based on
                // whether the path is empty, and then closes the dialog.
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    Logger2.info(DIALOG_TAG, "storage permission granted.")
                    dialog?.findViewById<ConstraintLayout>(R.id.rl_image)?.takeIf { it.width > 0 && it.height > 0 }?.let {
                        Logger2.info(DIALOG_TAG, "start viewConversionBitmap()")
                        val bitmap = viewToBitmap(it)
                        Logger2.info(DIALOG_TAG, "end viewConversionBitmap()")
                        bitmap?.let { bitmap ->
                            lifecycleScope.launch {
                                val saveFilePath = ImageUtils2.saveBitmapToGallery(bitmap)
                                Logger2.info(DIALOG_TAG, "processShareAction() save success file path: $saveFilePath")
                                withContext(Dispatchers.Main) {
                                    val msgContent = if (saveFilePath.isEmpty()) {
                                        "保存失败，请重试"
                                    } else {
                                        "保存成功"
                                    }
                                    ToastUtil.showToast(msgContent)
                                    dismissAllowingStateLoss()
                                }
                            }
                        }
                    }
                }

                // When permission is denied, the save path shows the same message and the same
                // settings dialog as the share path.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    Logger2.info(DIALOG_TAG, "storage permission denied. is never $never")
                    val dialogContent = String.format(
                        AppResources.getString(R.string.function_not_work_for_permissions),
                        "存储",
                        "分享图片"
                    )
                    if(never) {
                        CommonDialog.Builder()
                            .content(dialogContent)
                            .cancelText(AppResources.getString(R.string.cancel))
                            .confirmText(AppResources.getString(R.string.live_setting))
                            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                override fun onConfirm() {
                                    XXPermissions.startPermissionActivity(context, permissions)
                                }
                            })
                            .build().show(requireActivity())
                    } else {
                        ToastUtil.showToast(dialogContent)
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This tag is also used for every log line in the class.
     */
    override fun getDialogTag() = DIALOG_TAG
}
