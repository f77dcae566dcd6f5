/*
 * Chat room bottom bar that sends images, opens room settings and opens gifts. On attach it
 * subscribes to Sly events and wires its buttons. It also observes the user's channel role through
 * the main view set by setMainView, which decides whether the more button shows. Sending an image
 * follows this path: storage permission, a phone-binding check, a send-permission check, the
 * picker, compression, a local echo to the public screen, an upload, and finally a second send
 * with the uploaded URL. Detach removes the role observer, drops the main view and unsubscribes,
 * so setMainView must run before each attach.
 */
package com.dorvarex.velsanor.chatroom

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.chatroom.image.ImageDataParser
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.onClick
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.orderreview.SendPicStatusData
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.publicscreen.IPublicScreen
import com.dorvarex.velsanor.revenui.IRevenue
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import com.dorvarex.velsanor.video.living.dialog.MoreSettingDialog
import com.lorranex.renlera.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.custom.CallBackRepository
import com.yy.imagepicker.image.custom.ImagePickerUtil
import com.yy.simpleui.common.RedPointView
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 *  Chatroom Bottom Bar
 */
class ChatRoomBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Built once in init and passed to the picker on every open; it takes only the first picked
     * image, so the picker's single-select setting keeps nothing from being dropped.
     */
    private val imageCallback: CallBackRepository.IImagePickerCallback
    private var mLivingMainView: ILivingRoomMainView? = null
    /**
     * Undo hook for the current role observation; observeRole replaces it and detach runs it, so
     * at most one role observer stays registered.
     */
    private var removeRoleObserver: (() -> Unit)? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, this, true)
        imageCallback = object : CallBackRepository.IImagePickerCallback {
            override fun callback(imgList: ArrayList<ImageItem>?) {
                // A null or empty selection ends here with nothing sent.
                imgList ?: return
                if (imgList.isNotEmpty()) {
                    val imgItem = imgList[0]
                    // Example flow: a picked image is compressed, echoed to the screen with its
                    // local path and toSelf = true, then uploaded; when the upload returns a URL
                    // the same image is sent again with that URL and without toSelf.
                    compressImageFile(imgItem.path) { newFilePath ->
                        Logger2.i(TAG, "compressImageFile() callback path: $newFilePath")
                        // An empty path from compression stops both the local echo and the upload.
                        if (newFilePath.isEmpty()) {
                            return@compressImageFile
                        }

                        val publicScreen = RoomManager.getInstance().getService(IPublicScreen::class.java)
                        publicScreen?.sendImageMessage(
                            ImageDataParser.parse(
                                newFilePath,
                                imgItem
                            ),
                            toSelf = true
                        )
                        uploadImageFile(newFilePath, imgItem)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor there are no services, so subscription and wiring are skipped.
        if (isInEditMode) {
            return
        }
        // While subscribed, Sly delivers SendPicStatusData to handleSendPicStatusEvent; the
        // subscription lasts until detach.
        Sly.subscribe(this)
        initView()
    }

    private fun initView() {
        // Runs only if setMainView was called before attach; without a main view the chain yields
        // null, no role is observed, and the more button keeps its layout visibility.
        mLivingMainView?.getRoomApiService(ILiveMidPlatform::class.java)?.adminApi?.getChannelRole(
            mLivingMainView?.sid() ?: 0L,
            AuthApi.getUid()
        )?.let { roleData -> observeRole(roleData, Observer {
            // Roles 1 and 3 show the more button; any other value, including later role changes,
            // hides it.
            if (it.role == 1 || it.role == 3) {
                findViewById<ImageView>(R.id.bottom_more)?.visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.bottom_more)?.visibility = View.GONE
            }
        }) }
        findViewById<ImageView>(R.id.bottom_image)?.onClick {
            // The cast assumes the host is a FragmentActivity; the result is true only when both
            // storage permissions are granted.
            RxPermissions(context as FragmentActivity)
                .request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                ?.subscribe(Consumer {
                    if (it) {
                        Logger2.i(TAG, "camera permission granted.")
                        openPhotoPicker()
                    } else {
                        Logger2.i(TAG, "camera permission denied.")
                        // The string resource is a format template filled with the literal.
                        val tips = ResourceUtil.getString(R.string.store_publish).format("发送图片")
                        ToastUtil.show(tips)
                    }
                })
        }
        findViewById<ImageView>(R.id.bottom_more)?.onClick {
            Logger2.d(TAG, "click bottom more")
            // The dialog gets the current main view, which is null after a detach without a new
            // setMainView.
            MoreSettingDialog().also {
                it.setMainView(mLivingMainView)
                it.show(context)
            }
            Axis.getService(IWellato::class.java)?.sendEvent("21602", "0003")
        }
        findViewById<RedPointView>(R.id.rpv_gift)?.onClick {
            mLivingMainView?.getRoomApiService(IRevenue::class.java)?.showGift()
        }
    }


    private fun openPhotoPicker() {
        // The bind check is skipped only when the user service reports true; a missing service
        // counts as unbound.
        if (Axis.getService(IUserService::class.java)?.isPhoneBinded() != true) {
            Logger2.i(TAG, "not bindPhone")
            // A non-null result from the bind flow stops here without opening the picker; a null
            // result lets the flow continue to the send check.
            if (Axis.getService(IAccountService::class.java)?.oneKeyBind(
                    (context as FragmentActivity),
                    5
                ) != null
            ) {
                Logger2.i(TAG, "need to bindPhone")
                return
            }
        }
        // The picker opens only when isTrue holds for the punish service's answer; otherwise the
        // cant_send_pic toast is shown.
        if (Axis.getService(IOrderPunish::class.java)?.canSendPubScreenMsg().isTrue()) {
            initImagePicker()
            // The picker is reset to single, non-cropping selection right before each open, with
            // an empty preselection list.
            ImagePickerUtil.pickPhoto(context as FragmentActivity, arrayListOf(), imageCallback)
        } else {
            ToastUtil.show(R.string.cant_send_pic)
        }
    }

    private fun setImageVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.bottom_image)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Observation is tied to the host activity's lifecycle, so it also stops when that activity is
     * destroyed.
     */
    private fun <T> observeRole(data: LiveData<T>, observer: Observer<T>) {
        // Drops the previous observer first, so repeated attaches don't stack observers.
        removeRoleObserver?.invoke()
        data.observe(context as FragmentActivity, observer)
        removeRoleObserver = { data.removeObserver(observer) }
    }

    private fun initImagePicker() {
        ImagePickerUtil.initDefaultPicker(
            crop = false,
            selectLimit = 1,
            multi = false
        ).setShowCamera(false)
    }

    /**
     * completeBlock receives the compressed file path only on success; launch starts the work and
     * the listener reports back.
     */
    private fun compressImageFile(originFilePath: String, completeBlock: (String) -> Unit) {
        // With ignoreBy(100), Luban leaves images under 100 KB uncompressed and reports the
        // original file.
        Luban.with(context)
            .load(originFilePath)
            .ignoreBy(100)
            .setCompressListener(object : OnCompressListener {
                override fun onSuccess(file: File) {
                    completeBlock(file.path)
                }

                override fun onStart() {}
                // On a compression error completeBlock never runs and no message or upload
                // happens; the user is told the image could not be sent.
                override fun onError(e: Throwable) {
                    Logger2.i(TAG, "compressImageFile() error: ${e.message}")
                    ToastUtil.show(R.string.upload_fail)
                }
            }).launch()
    }

    /**
     * This is the second stage of a send: the uploaded URL replaces the local path in the message
     * sent to the public screen.
     */
    private fun uploadImageFile(newFilePath: String, imgItem: ImageItem) {
        UploadUtil.instance.uploadSimple(
            newFilePath,
            object : UploadUtil.UploadCallBack {
                override fun onSuccess(fileUrl: String?) {
                    // A success without a URL is treated like a failure.
                    if (fileUrl == null) {
                        ToastUtil.show(R.string.upload_fail)
                        return
                    }
                    val publicScreen = RoomManager.getInstance().getService(IPublicScreen::class.java)
                    publicScreen?.sendImageMessage(
                        ImageDataParser.parse(
                            fileUrl,
                            imgItem
                        )
                    )
                }

                override fun onFail() {
                    ToastUtil.show(R.string.upload_fail)
                }
            })
    }

    /**
     * Must be called before the view attaches for role observation to start; detach clears it, so
     * a later attach needs it again.
     */
    fun setMainView(mainView: ILivingRoomMainView) {
        this.mLivingMainView = mainView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the reference stops a detached view from holding the room. The Sly
        // registration made at attach is also released.
        removeRoleObserver?.invoke()
        // Nulling the hook keeps a later attach or detach from removing the same observer again.
        removeRoleObserver = null
        mLivingMainView = null
        Sly.unsubscribe(this)
    }

    @MessageBinding
    fun handleSendPicStatusEvent(event: SendPicStatusData) {
        // Events arriving while detached are ignored.
        if (!isAttachedToWindow) return

        // Status 1 shows the image button; any other value hides it.
        setImageVisible(event.sendPicStatus == 1)
    }

    companion object {
        private const val TAG = "BottomBar"
    }
}
