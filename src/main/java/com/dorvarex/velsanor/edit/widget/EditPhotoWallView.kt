/*
 * A FrameLayout that shows the current user's photo wall as a draggable four-column grid and saves
 * every change to it. A tap on the add tile or on a photo first checks the network and queries the
 * banned status, then opens a bottom sheet; the camera or album choice ends in uploadPhoto, and
 * addPhotoToWall puts the returned URL in place at mClickPosition. Adds, replacements, deletions
 * and drags all call savePhotoWall, which compares the grid with the cached user info and, when
 * they differ, writes the grid back and asks the hosting ProfileEditActivity to send the update.
 * The context is cast to ProfileEditActivity throughout, and mClickPosition is set before a dialog
 * opens and read after the asynchronous image work returns.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorRcs
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.edit.dialog.ProfilePictureTipDialog
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpValue
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.adapter.PhotoWallAdapter
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.been.PhotoItemType
import com.dorvarex.velsanor.profile.been.PhotoWallBeen
import com.dorvarex.velsanor.profile.widget.ItemMoveCallback
import com.dorvarex.velsanor.profile.widget.SpacesItemDecoration
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import java.util.Arrays
import kotlin.jvm.JvmOverloads
import kotlinx.android.synthetic.main.profile_photo_wall.view.*
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import tv.athena.util.file.YYFileUtils

class EditPhotoWallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr),
        PhotoWallAdapter.OnClickListener {
    companion object {
        const val TAG = "EditPhotoWallView"

        /**
         * Number of grid columns; initView also uses it to split the leftover screen width into
         * gaps.
         */
        const val SPAN_COUNT = 4
    }

    /**
     * Null until the first attach; onAttachedToWindow checks for null so that the grid is built
     * only once.
     */
    var mAdapter: PhotoWallAdapter? = null
    var mCallback: PhotoWallCallback? = null
    /**
     * Last banned-status reply, overwritten on each tap before checkBannedThen reads it.
     */
    private var mBannedStatusPhoto : VelsanorRcs.QueryBannedStatusResp? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_photo_wall, this)
    }

    /**
     * 添加图片到列表里
     * @param url 图片地址
     */
    fun addPhotoToWall(url: String) {
        val media = VelsanorUser.MultiMedia()
        // The sn is the grid index that was tapped, not the item's position in a saved list.
        media.sn = mClickPosition

        // The thumbnail is the same URL with a resize query whose width is
        // DisplayUtil.dipToPx(76), so a value of 228 gives
        // "...?x-oss-process=image/resize,w_228,limit_1".
        media.thumbnailUrl = url + "?x-oss-process=image/resize,w_" + DisplayUtil.dipToPx(76) + ",limit_1"
        media.standardUrl = url
        media.type = 0
        val adapter = mAdapter
        // The add tile sits last, so a tap on the last index means the image is inserted. With
        // three photos plus the add tile, itemCount is 4: position 3 gives 3 + 1 == 4 and takes
        // the add branch, while position 1 replaces the second photo.
        if (adapter != null && adapter.itemCount == mClickPosition + 1)
        /*最后一位则直接添加，否则替换*/ {
            adapter.addPhoto(PhotoWallBeen(PhotoItemType.PHOTO, media), mClickPosition)
            // The last analytics argument matches the trigger code passed to savePhotoWall just
            // below.
            Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "11")
            savePhotoWall("11")
        } else {
            adapter?.replacePhoto(PhotoWallBeen(PhotoItemType.PHOTO, media), mClickPosition)
            Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "9")
            savePhotoWall("9")
        }
    }

    /**
     * Only photo items are kept, never the add tile; the !! assumes every photo item carries its
     * MultiMedia.
     */
    fun getAllPhotoWallData(): MutableList<VelsanorUser.MultiMedia> {
        val result = mutableListOf<VelsanorUser.MultiMedia>()
        mAdapter?.getPhotosWithoutAdd()?.forEach {
            result.add(it.data!!)
        }
        return result
    }

    /**
     * Backing list handed to the adapter; initView fills it from the cached user info once.
     */
    private var imageUrls: ArrayList<PhotoWallBeen> = arrayListOf()

    /**
     * Shared across asynchronous steps. A second tap before an upload returns moves the target
     * that addPhotoToWall or deletePhoto will use.
     */
    var mClickPosition = 0 //点击的位置

    /**
     * 添加图片按钮点击
     */
    override fun onAddBtnClick(position: Int) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return  /*没有网则不允许执行*/
        }
        // The query is asynchronous, so the dialog opens only after the reply arrives.
        Axis.getService(IOrderPunish::class.java)?.queryBannedStatus(3, object : IDataCallback<VelsanorRcs.QueryBannedStatusResp> {
            override fun onDataLoaded(data: VelsanorRcs.QueryBannedStatusResp) {
                mBannedStatusPhoto = data
                if (context == null) {
                    return
                }
                // A banned user gets the punish text as a toast; otherwise the position is stored
                // and the dialog opens.
                checkBannedThen(mBannedStatusPhoto) {
                    mClickPosition = position
                    showAddPhotoDialog()
                }
            }

            // When the query fails, the dialog still opens with no ban check.
            override fun onDataNotAvailable(code: Int, message: String) {
                mClickPosition = position
                if (context == null) {
                    return
                }
                showAddPhotoDialog()
            }

        })

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        Logger2.info(TAG, "onAttachedToWindow()")

        // Lets children draw beyond this view's bounds.
        this.clipChildren = false
        this.clipToPadding = false

        // Built on the first attach only, so a later attach adds no second spacing, touch helper
        // or copy of the photos.
        if (mAdapter == null) {
            initView()
        }
        // Runs on every attach, not just the first, so each attach registers another observer.
        observeUserInfo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.info(TAG, "onDetachedFromWindow()")

        mCallback = null
    }

    /**
     * 图片点击
     */
    override fun onPhotoBtnClick(position: Int) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return  /*没有网则不允许执行*/
        }
        // Same flow as onAddBtnClick, but it ends in the options dialog, which also offers delete.
        Axis.getService(IOrderPunish::class.java)?.queryBannedStatus(3, object : IDataCallback<VelsanorRcs.QueryBannedStatusResp> {
            override fun onDataLoaded(data: VelsanorRcs.QueryBannedStatusResp) {
                mBannedStatusPhoto = data
                if (context == null) {
                    return
                }
                checkBannedThen(mBannedStatusPhoto) {
                    mClickPosition = position
                    showPhotoOptionsDialog()
                }
            }

            override fun onDataNotAvailable(code: Int, message: String) {
                mClickPosition = position
                if (context == null) {
                    return
                }
                showPhotoOptionsDialog()
            }

        })

    }

    /**
     * 图片顺序改变
     */
    override fun onPhotoMove() {
        // Offline, the reordered grid stays on screen but is not saved; a later save picks it up,
        // because it compares the whole list.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return  /*没有网则不允许执行*/
        }
        savePhotoWall("0")
    }

    fun showAddPhotoDialog() {
        val bizSwitchService = Axis.getService(IBizSwitchService::class.java)
        // If the service is missing, no switch check is made.
        if (bizSwitchService != null && !bizSwitchService.isBizAvailable(4)) {
            bizSwitchService.toastBizUnavailable()
            return
        }
        // 这里需要做判断
        val activity = context as ProfileEditActivity
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        CommonBottomDialog.Builder(context)
                .addButton(ButtonItem(context.getString(R.string.login_take_photo)) { openCamera() })
                .addButton(ButtonItem(context.getString(R.string.login_album)) { openAlbum() })
                .build().show()
    }

    /**
     * A null status counts as not banned, so func runs.
     */
    fun checkBannedThen(bannedStatus: VelsanorRcs.QueryBannedStatusResp?, func: () -> Unit) {
        val bStatus = bannedStatus
        if (null != bStatus && bStatus.banned) {
            ToastUtil.showToast(bStatus.punishContent)
        } else {
            func()
        }
    }

    /**
     * 保存用户信息改变
     * @param triggerType 0 顺序改变，9 是替换图片，10 是删除图片，11 是添加图片
     */
    fun savePhotoWall(triggerType: String) {

        // The !! throws if the user service is absent. If the user info or its photoWall is null,
        // the old value is "", so an empty grid ("[]") still counts as a change and is saved.
        val oldPhoto = Axis.getService(IUserService::class.java)!!.getCurrentUserInfo()?.photoWall?.contentToString() ?: ""

        // Both sides are compared as strings, so the check depends on each MultiMedia's toString.
        val newPhoto = Arrays.toString(getAllPhotoWallData().toTypedArray())

        if (oldPhoto != newPhoto) {
            Logger2.debug(TAG, "save photo")
            // The cached user info is updated before the activity request is sent, so a later
            // comparison sees the new list even if that request fails.
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.photoWall = getAllPhotoWallData().toTypedArray()
            (context as ProfileEditActivity).requestUserInfo(triggerType, ProfileEditViewModel.UPDATE_PHOTO_WALL)
        }
    }

    /**
     * 打开相机
     */
    fun openCamera() {
        val builder = ImageCameraBuilder()
        // The captured image is cropped first. A denied permission or a failure is ignored without
        // feedback.
        builder.needCrop = true
        builder.callback = object : CameraCallback {
            override fun onSuccess(imageFilePath: String) {
                uploadPhoto(imageFilePath)
            }

            override fun onPermissionDenied() {}
            override fun onFail() {}
        }
        builder.build((context as ProfileEditActivity))
    }

    /**
     * 打开相册
     */
    fun openAlbum() {
        val builder = ImagePickerBuilder()
        builder
                .pickerParam.apply {
                    mode = Mode.PICTURE
                    // Only one image can be picked, so just list[0] is uploaded; an empty result
                    // does nothing.
                    multiSelectAble = false
                    needCrop = true
                    callback = object : PickerCallback {
                        override fun onSuccess(list: ArrayList<ImageItem>) {
                            if (list.isNotEmpty()) {
                                uploadPhoto(list[0].path)
                            }
                        }
                    }
                }
        builder.build((context as ProfileEditActivity))
    }

    /**
     * 选择了的图片点击后显示的操作选项
     */
    fun showPhotoOptionsDialog() {
        val activity = context as ProfileEditActivity
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        CommonBottomDialog.Builder(context)
                .addButton(ButtonItem(context.getString(R.string.login_take_photo)) { openCamera() })
                .addButton(ButtonItem(context.getString(R.string.login_album)) { openAlbum() })
                .addButton(ButtonItem(context.getString(R.string.profile_photo_delete)) { deletePhoto() })
                .build().show()
    }

    /**
     * 观察用户信息数据
     */
    fun observeUserInfo() {
        // The activity is the lifecycle owner; each update rewrites the counter as "n/9", with 0
        // when photoWall is null.
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(context as ProfileEditActivity) {
            // 更新进度
            it?.let { info ->
                tv_progress_photo_wall.text = "${info.photoWall?.size ?: 0}/9"
            }
        }
    }

    fun initView() {
        // Seeds the grid from the cached user info; later changes flow back through savePhotoWall,
        // not through here.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.photoWall?.forEach {
            imageUrls.add(PhotoWallBeen(PhotoItemType.PHOTO, it))
        }

        // The add tile appears only while fewer than nine photos are shown.
        if (imageUrls.size < 9) {
            imageUrls.add(PhotoWallBeen(PhotoItemType.ADD, null))
        }

        mAdapter = PhotoWallAdapter(
                imageUrls
        )
        mAdapter?.onClickListener = this
        recyclerView?.layoutManager = GridLayoutManager(context, SPAN_COUNT)

        // The screen width minus 336dp is split into three gaps. For a 1080px screen where 336dp
        // is 1008px, the margin is (1080 - 1008) / 3 = 24px.
        val margin = (DisplayUtil.getScreenWidth() - 336.dpValue()) / (SPAN_COUNT - 1)
        recyclerView.addItemDecoration(SpacesItemDecoration(SPAN_COUNT, margin))
        // ItemMoveCallback is built on the adapter and attached through ItemTouchHelper, which
        // enables drag reordering.
        val callback = ItemMoveCallback(mAdapter!!)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)

        recyclerView?.adapter = mAdapter
        itv_task_tip.init(21)

        tv_picture_tip.setClickListener {
            ProfilePictureTipDialog().show(context)
        }
    }

    fun uploadPhoto(imageFilePath: String?) {
        Logger2.info("ProfileEditBasicInfo", "imageFilePath: $imageFilePath")
        // Offline, the captured or picked local file is deleted and nothing is uploaded.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToastResId(R.string.network_error)
            YYFileUtils.removeFile(imageFilePath ?: "")
        } else {
            LoadingDialogV2Helper.showLoadingDialog2(context)
            // A null path becomes "". On success the URL goes to addPhotoToWall; on failure the
            // loading dialog is dismissed and a save-failed toast shows.
            Axis.getService(IUploadService::class.java)?.uploadFile(imageFilePath ?: "", null, null, object : IDataCallback<String> {
                override fun onDataLoaded(result: String) {
                    addPhotoToWall(result)
                }

                override fun onDataNotAvailable(errCode: Int, errMsg: String) {
                    LoadingDialogV2Helper.dismissLoadingDialog2(context)
                    ToastUtil.showToastResId(R.string.profile_save_failed)
                }
            }, true)
        }
    }

    /**
     * 删除图片
     */
    fun deletePhoto() {
        // Removes whatever mClickPosition points at, then saves with trigger "10"; this path makes
        // no network check of its own.
        mAdapter?.removePhoto(mClickPosition)
        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "10")
        savePhotoWall("10")
    }


    interface PhotoWallCallback {

        fun showLoadingDialog()
    }

    /**
     * Passes the URLs under review straight to the adapter; with no adapter yet, nothing happens.
     */
    fun updateReviewingList(list: List<String>) {
        mAdapter?.setReviewingUrls(list)
    }

}
