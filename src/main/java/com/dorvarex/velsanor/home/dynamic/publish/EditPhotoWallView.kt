/*
 * Hosts a three-column photo grid for a publishing screen. On the first attach it seeds the grid
 * with a single ADD entry and opens the image picker at once. Picker results arrive in
 * imageCallBack, which passes their paths to the PhotoWallCallback owner, and addImage appends
 * photo entries to the adapter. Taps from PhotoWallAdapter come back through the OnClickListener
 * methods, each of which checks the network first. ItemMoveCallback lets photos be reordered by
 * long-press drag, and mCallback is cleared on detach.
 */
package com.dorvarex.velsanor.home.dynamic.publish

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import tv.athena.util.AppContextUtil
import com.dorvarex.velsanor.framework.widget.dialog.ImageDetailDialog
import com.lorranex.renlera.R
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.custom.CallBackRepository
import com.yy.imagepicker.image.custom.ImagePickerUtil

import kotlin.jvm.JvmOverloads

import app.log3.Logger2
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class EditPhotoWallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PhotoWallAdapter.OnClickListener {
    companion object {
        const val TAG = "EditPhotoWallView"
        const val SPAN_COUNT = 3
    }

    /**
     * Adapter position of the last tapped cell; showPhotoDetail reads it to choose where the
     * dialog opens.
     */
    private var mClickPosition: Int = 0
    var mCallback: PhotoWallCallback? = null
    var mAdapter: PhotoWallAdapter? = null

    /**
     * Stays true until the picker returns a non-empty list; while it is true, an empty result
     * closes the page instead of being ignored.
     */
    private var isFirstEnterPage = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_edit_photo_wall, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }

        Logger2.i(TAG, "onAttachedToWindow()")

        // Lets children, such as a cell being dragged, draw outside this view's padding and
        // bounds.
        clipToPadding = false
        clipChildren = false

        // This runs on the first attach only, so later attaches keep the adapter and its photos.
        if (mAdapter == null) {
            initRecyclerView()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        Logger2.i(TAG, "onDetachedFromWindow()")

        // With the owner dropped, picker results that arrive after detach call neither
        // processOriginImgList nor finishAct.
        mCallback = null
    }

    private val imageCallBack: CallBackRepository.IImagePickerCallback = object : CallBackRepository.IImagePickerCallback {
        override fun callback(imageList: ArrayList<ImageItem>?) {
            if (imageList.isNullOrEmpty()) {
                Logger2.i(TAG, "imageCallBack() imageList is null, isFirstEnterPage: $isFirstEnterPage")
                // Nothing was picked on first entry, so close the page
                if (isFirstEnterPage) {
                    mCallback?.finishAct()
                }
                return
            }
            // Once any image has been picked, a later empty result no longer closes the page.
            isFirstEnterPage = false
            // Only the file paths are passed on; the other ImageItem fields are dropped.
            val selectList = imageList.map { it.path }
            mCallback?.processOriginImgList(selectList)
        }
    }

    private fun initRecyclerView() {
        //data
        val defaultImages: ArrayList<PhotoWallBeen> = ArrayList()
        defaultImages.add(PhotoWallBeen(PhotoItemType.ADD, null))
        mAdapter = PhotoWallAdapter(defaultImages)
        mAdapter?.listener = this
        val layoutManager = GridLayoutManager(context, SPAN_COUNT)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = layoutManager
        recyclerView.addItemDecoration(SpacesItemDecoration(spacingInPixels = DensityUtils.dp2px(3)))

        // The adapter was just assigned, so it is non-null here; it also serves as the drag
        // contract that receives row moves.
        val callback = ItemMoveCallback(mAdapter!!)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)

        recyclerView?.adapter = mAdapter

        // Opens the picker straight away, so the page starts in photo selection.
        resetToFirstPage()
    }

    private fun resetToFirstPage() {
        isFirstEnterPage = true
        onAddBtnClick(0)
    }

    override fun onAddBtnClick(position:Int) {
        if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
            ToastUtil.show(R.string.network_error_retry)
            return
        }
        mClickPosition = position
        pickPhotos()
    }

    override fun onPhotoBtnClick(position:Int) {
        if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
            ToastUtil.show(R.string.network_error_retry)
            return
        }
        mClickPosition = position
        showPhotoDetail()
    }

    private fun showPhotoDetail() {
        val photoList = mAdapter?.photoList
        if (photoList == null)
            return
        val detailList = ArrayList<String>()
        for (data in photoList) {
            detailList.add(data.url!!)
        }
        // With nine photos the tapped position is used as is; otherwise it is shifted down by one,
        // so a tap at position 3 with four photos opens index 2.
        val initPosition = if (detailList.size == 9) mClickPosition else mClickPosition - 1
        val dialog = ImageDetailDialog.newInstance(detailList, initPosition).setDeletable(false)
        dialog.show(context)
    }

    /**
     * Only shows a warning when offline; the move itself is neither blocked nor undone.
     */
    override fun onPhotoMove() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
            ToastUtil.show(R.string.network_error_retry)
        }
    }

    //start pick photos
    private fun pickPhotos() {
        configurePicker()
        // The view must be hosted by DynamicPublishActivity; any other context makes this cast
        // throw ClassCastException.
        val currentActivity = context as DynamicPublishActivity
        ImagePickerUtil.pickPhoto(currentActivity, ArrayList(), imageCallBack)
    }

    private fun configurePicker() {
        val amountalreadypicked = mAdapter?.itemCount ?: 0
        // The cap is nine, and itemCount is added back by one: with only the ADD entry (count 1)
        // the limit is 9 - 1 + 1 = 9, and with a count of 4 it is 6.
        val amounttopick = 9 - amountalreadypicked + 1

        ImagePickerUtil.initDefaultPicker(false, amounttopick, true)
            .setShowCamera(false)
    }

    /**
     * Implemented by the owning screen, which receives the picked file paths, or a request to
     * close when the first pick comes back empty.
     */
    interface PhotoWallCallback {
        fun processOriginImgList(paths: List<String>)
        fun finishAct()
    }

    /**
     * Collects each photoList URL in order, and every entry must have a non-null url or the !!
     * throws. Returns an empty list before the adapter exists.
     */
    fun getAllPhotoWallData(): List<String> {
        val data = ArrayList<String>()
        val photoList = mAdapter?.photoList
        if (photoList != null) {
            for (item in photoList) {
                data.add(item.url!!)
            }
        }

        return data
    }


    /**
     * Inserts at the current item count, which places the new entry after every existing cell.
     */
    fun addImage(url: String) {
        val position = mAdapter?.itemCount ?: 0
        mAdapter?.addItem(PhotoWallBeen(PhotoItemType.PHOTO, url), position)
    }

    /**
     * The seeded ADD entry alone gives a count of 1, so at least one more item is needed for this
     * to return true.
     */
    fun hasPic(): Boolean {
        return (mAdapter?.itemCount ?: 0) >= 2
    }

}
