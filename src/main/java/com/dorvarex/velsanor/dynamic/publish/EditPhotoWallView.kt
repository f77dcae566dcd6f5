/*
 * A publish-page widget that lets the user pick either several photos or one video, showing photos
 * in a draggable three-column grid and a video as a single thumbnail tile. On the first attach it
 * builds the grid with one add tile, hooks up drag handling through ItemMoveCallback and opens the
 * picker straight away. Picker results come back through showSelectedMedia, which switches between
 * grid and video tile, sets type and videoBean, and tells the host through PhotoWallCallback. The
 * host reads the result through getImageBeam, videoBean and hasPic, and must set mCallback again
 * after each detach, since detaching clears it.
 */
package com.dorvarex.velsanor.dynamic.publish

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.DynamicVideoLimit
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.ImageDetailDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.callback.PickerCallback
import dynamic.ImageLayoutHelper
import kotlinx.android.synthetic.main.dynamic_dynamic_photo_wall.view.*

class EditPhotoWallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                       defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PhotoWallAdapter.OnClickListener {

    // Video duration limits from remote config, read once when the picker first opens; the
    // built-in values apply when the config has none.
    private val dynamicVideoSize: DynamicVideoLimit by lazy {
        AppConfigV2.get2(AppConfigKey.DYNAMIC_VIDEO_LIMIT, DynamicVideoLimit::class.java)
                ?: DynamicVideoLimit(60, 10)
    }

    companion object {
        const val SPAN_COUNT = 3

        const val TAG = "EditPhotoWallView"

        const val TYPE_PIC = 1

        const val TYPE_VIDEO = 2
    }

    // Holds TYPE_PIC or TYPE_VIDEO, and is set together with the visible view in
    // showSelectedMedia.
    var type = TYPE_PIC

    private var mAdapter: PhotoWallAdapter? = null

    // The selected video in video mode and null in picture mode; updateVideoView and the preview
    // click both read it.
    var videoBean: ImageItem? = null

    var mCallback: PhotoWallCallback? = null


    // Stays true until the picker returns a non-empty result; while it is true, an empty result or
    // a cancel asks the host to finish.
    private var isFirstEnterPage = true

    init {
        LayoutInflater.from(context).inflate(R.layout.dynamic_dynamic_photo_wall, this)
    }

    // Collects the items of PHOTO entries in adapter order, so drag reordering is reflected; other
    // entry types and null items are left out, and with no adapter yet the list is empty.
    fun getImageBeam(): ArrayList<ImageItem> {
        val list = arrayListOf<ImageItem>()
        mAdapter?.getPhotos()?.filter { it.type == PhotoItemType.PHOTO }?.forEach {
            it.item?.let {
                list.add(it)
            }
        }
        return list
    }

    // Elvis binds tighter than >=, so this reads (itemCount ?: 0) >= 2: video mode always counts,
    // otherwise the adapter needs two or more items, e.g. an adapter holding one item gives false.
    fun hasPic() = type == TYPE_VIDEO || mAdapter?.itemCount ?: 0 >= 2

    // The position is ignored; without a network a toast is shown and the picker stays closed.
    override fun onAddBtnClick(position: Int) {
        if(!com.dorvarex.velsanor.framework.util.isNetworkConnected()){
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }
        openImagePicker()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        Logger2.info(TAG, "onAttachedToWindow()")
        clipChildren = false
        clipToPadding = false
        // Runs on the first attach only, so later attaches keep the adapter and its photos.
        if (mAdapter == null) setupRecyclerView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.info(TAG, "onDetachedFromWindow()")
        // The host must set mCallback again after re-attaching, or status refreshes and finish
        // requests are skipped.
        mCallback = null
    }

    override fun onPhotoBtnClick(position: Int) {
        if(!com.dorvarex.velsanor.framework.util.isNetworkConnected()){
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }
        showPhotoDetail(position)
    }

    override fun onPhotoMove() {

        if (!tv.athena.util.NetworkUtils.isNetworkConnected(tv.athena.util.AppContextUtil.getAppContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }


    }

    // Only the first item decides the mode: a video MIME type there switches to video mode with
    // just that item and an emptied grid, while anything else, including an empty list, shows the
    // grid with the whole list; e.g. [video, photo] keeps only the video.
    fun showSelectedMedia(selectedImages: java.util.ArrayList<ImageItem>) {

        if (selectedImages.isEmpty()) {
            recyclerView.setVisible()
            fl_video.setGone()
            videoBean = null
            updatePhotoList(selectedImages)
            type = TYPE_PIC
        } else {
            if (selectedImages[0].mimeType.contains("video")) {
                recyclerView.setGone()
                fl_video.setVisible()
                videoBean = selectedImages[0]
                updateVideoView()
                updatePhotoList(arrayListOf())
                type = TYPE_VIDEO
            } else {
                recyclerView.setVisible()
                fl_video.setGone()
                videoBean = null
                updatePhotoList(selectedImages)
                type = TYPE_PIC
            }
        }
        // Runs after every switch so the host can refresh its publish state.
        mCallback?.upDataPublishStatus()
    }

    // Marks the next picker session as the first, so an empty result or a cancel in it ends the
    // host page.
    fun resetPicker() {
        isFirstEnterPage = true
        onAddBtnClick(0)
    }

    fun updateVideoView() {
        videoBean?.let {
            // Sizes the tile from the video's width and height against a 180 dp base.
            ImageLayoutHelper.adjustViewSize(fl_video, ScreenUtils2.dipToPx(180), it.width, it.height)
            GlideUtilsKt.loadImage(iv_video, it.path)
            // The duration is divided by 1000 before it is formatted.
            tv_time.text = TimeUtils.formatLongDuration(it.duration / 1000)
            fl_video.setClickListener {
                // videoBean is read at click time, so the current video is previewed, and a null
                // path becomes an empty string.
                PreviewActivity.start(context, arrayListOf(MediaEntry(1, videoBean?.path
                        ?: "", videoBean?.path ?: ""))
                        , 0)
            }
        }
    }

    // Runs from the first attach and ends by opening the picker through onAddBtnClick, which
    // checks the network first.
    fun setupRecyclerView() {
        //默认拥有一个添加图标
        val photoList = arrayListOf<PhotoWallBeen>()
        photoList.add(PhotoWallBeen(PhotoItemType.ADD, null))
        mAdapter = PhotoWallAdapter(photoList)
        mAdapter!!.clickListener = this
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, SPAN_COUNT)
        recyclerView?.layoutManager = layoutManager
        var spacePx = ScreenUtils2.dipToPx(3)
        val dividerItemDecoration = SpacesItemDecoration(spacePx)
        recyclerView.addItemDecoration(dividerItemDecoration)
        // The adapter serves as the drag contract, so moves reach its data directly.
        val callback: ItemTouchHelper.Callback = ItemMoveCallback(mAdapter!!)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView?.adapter = mAdapter
        // Only onChanged and onItemRangeRemoved trigger a status refresh; inserts and moves do
        // not.
        mAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                mCallback?.upDataPublishStatus()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                mCallback?.upDataPublishStatus()
            }
        })

        // Deleting the video passes an empty list, which returns to picture mode with an empty
        // grid.
        iv_video_del.setOnClickListener {
            showSelectedMedia(arrayListOf())
        }

        resetPicker()
    }


    fun showPhotoDetail(position: Int) {
        // Builds one path per adapter entry in order; an entry without an item gives an empty
        // string.
        var beanList = mAdapter?.getPhotos()?.let {
            val picList: ArrayList<String> = ArrayList(10)
            it.forEach {
                picList.add(it.item?.path ?: "")
            }
            picList
        } ?: return

        // With 9 entries the tapped position is used as the index; otherwise it is lowered by one,
        // e.g. position 3 in a 5-entry list opens index 2.
        val initSelectIndex = if (beanList.size == 9) {
            position
        } else {
            position - 1
        }

        ImageDetailDialog.newInstance(beanList, initSelectIndex).apply {
            setNeedShowLoading(false)
            show(this@EditPhotoWallView.context)
        }
    }

    fun openImagePicker() {
        // Current non-ADD items are passed as the picker's preselection; with no adapter yet,
        // nothing opens.
        val selectedImageList = mAdapter?.getPhotos()?.let { photos ->
            val list = arrayListOf<ImageItem>()
            photos.forEach {
                if (it.type != PhotoItemType.ADD && it.item != null) {
                    list.add(it.item!!)
                }
            }
            list
        } ?: return

        val builder = ImagePickerBuilder()
        builder.pickerParam.apply {
            mode = com.yy.imagepicker.image.builder.Mode.DYNAMIC
            multiSelectAble = true
            showCamera = false
            videoMinDurationLimit = dynamicVideoSize.video_min_limit
            // The picker gets one above the configured maximum, e.g. 60 becomes 61, while the tip
            // text shows the configured value.
            videoMaxDurationLimit = dynamicVideoSize.video_max_limit + 1
            videoDurationLimitTip = String.format(resources.getString(R.string.dynamic_video_select_fail_tip), dynamicVideoSize.video_min_limit, dynamicVideoSize.video_max_limit)
            dynamicVideoSelectLimitTip = resources.getString(R.string.dynamic_video_over_size_tip)
            dynamicMultiSelectLimitTip = resources.getString(R.string.dynamic_album_select_fail_tip)
            selectedImage = selectedImageList
            callback = object : PickerCallback {

                override fun onSuccess(selectedList: ArrayList<ImageItem>) {
                    // An empty result in the first session ends the host page instead of showing
                    // an empty grid.
                    if (isFirstEnterPage && selectedList.isEmpty()) {
                        mCallback?.finishAct()
                        return
                    }
                    isFirstEnterPage = false
                    // The picker calls back off the main thread: the media are shown on it.
                    post { showSelectedMedia(selectedList) }
                }

                override fun onCancel() {
                    // A cancel ends the host page only in the first session.
                    if (isFirstEnterPage) {
                        mCallback?.finishAct()
                    } else {
                        isFirstEnterPage = false
                    }
                }

                override fun onPermissionDenied() {
                    super.onPermissionDenied()
                }
            }
        }
        // Requires the view's context to be a DynamicPublishActivity; any other host throws a
        // ClassCastException here.
        builder.build(context as DynamicPublishActivity)
    }

    // Wraps each item as a PHOTO entry and hands the list to the adapter; no ADD entry is added
    // here.
    fun updatePhotoList(selectedImageList: ArrayList<ImageItem>) {
        val list = selectedImageList.mapTo(ArrayList(selectedImageList.size)) {
            PhotoWallBeen(PhotoItemType.PHOTO, it)
        }
        mAdapter?.setPhotos(list)
    }

    // Implemented by the host; both methods are called only while mCallback is set.
    interface PhotoWallCallback {

        fun finishAct()

        fun upDataPublishStatus()
    }
}
