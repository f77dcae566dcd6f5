/*
 * Shows a grid of images grouped by folders, where the user can pick images, take a photo, preview
 * the pick and optionally crop it. The activity gets a shared ImagePickerBuilder from a pool,
 * using a long key from the intent, and passes that same key to the preview and crop screens. The
 * selection lives in pickerParam.selectedImage, and each of those screens works on that same
 * object. Finishing with RESULT_OK attaches no data, so the selection is only available through
 * the shared builder. Child screens report back through onActivityResult, which branches on the
 * request code.
 */
package com.yy.imagepicker.image.picker

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.base.BaseActivity
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.crop.CropActivity
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.permission.IPermission
import com.yy.imagepicker.image.permission.PermissionUtil
import com.yy.imagepicker.image.picker.adapter.PickerItemAdapter
import com.yy.imagepicker.image.picker.view.FolderPopupWindow
import com.yy.imagepicker.image.picker.view.GridSpacingItemDecoration
import com.yy.imagepicker.image.preview.PreViewActivity
import com.yy.imagepicker.image.util.CameraUtil
import com.yy.imagepicker.image.util.CommonUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * PickerActivity is Represent to select picture. Support to capture and preview.
 *
 * @constructor Create empty PickerActivity
 */
class PickerActivity : BaseActivity() {

    /**
     * The three request codes tell the camera, crop and preview results apart in onActivityResult.
     * KeyParamKey is the intent extra that carries the pool key.
     */
    companion object {

        const val TAG = "PickerActivity"

        const val KeyParamKey = "keyParamKey"

        const val sCameraRequestCode = 9880

        const val sCropRequestCode = 9881

        const val sPreViewRequestCode = 9882
    }

    /**
     * Pool key from the intent. 0 means it was absent, and onCreate then finishes at once.
     */
    private var pickerParamKey = 0L

    /**
     * Null until onCreate finds it in the pool. Every handler below uses safe calls on it, so they
     * do nothing when it is null.
     */
    internal var imagePickerBuilder: ImagePickerBuilder? = null

    /**
     * Built with its constructor, so each instance of this activity gets its own view model.
     */
    private var viewModel: PickerViewModel = PickerViewModel()

    internal val pickerItemAdapter by lazy {
        PickerItemAdapter()
    }

    private val folderPopupWindow: FolderPopupWindow by lazy {
        FolderPopupWindow(this)
    }

    /**
     * Ignores the tap when nothing is selected, so the activity never returns RESULT_OK with an
     * empty selection. Also called after the preview screen returns RESULT_OK.
     */
    private fun clickConfirmBn() {
        val selectImages = imagePickerBuilder?.pickerParam?.selectedImage
        if (selectImages.isNullOrEmpty()) {
            return
        }
        setResult(RESULT_OK)
        finish()
        LogUtil.i(TAG, "multi select result_ok")
    }

    private fun initData() {
        viewModel.curFolderItem.observe(this) {
            val tv_dir: TextView = findViewById(R.id.tv_dir)
            tv_dir.text = it.name
        }
        // Each new image list replaces the adapter data and jumps back to the top, so switching
        // folders starts at the first image.
        viewModel.curImageList.observe(this) {
            pickerItemAdapter.setData(it)
            val rc: RecyclerView = findViewById(R.id.rv_image)
            rc.scrollToPosition(0)
            // hide the loading dialog after a short delay
            lifecycleScope.launch {
                // Waits 500 ms before hiding the dialog. The coroutine is tied to lifecycleScope,
                // so it is cancelled if the activity is destroyed first.
                delay(500)
                hideLoadingDialog()
            }
        }

        // start to load data
        imagePickerBuilder?.run {
            // The loading dialog shown here is hidden only by the curImageList observer above,
            // once the view model posts a list.
            viewModel.loadData(this@PickerActivity, this)
            showLoadingDialog()
        }
    }

    private fun initListen() {
        val llDir: RelativeLayout = findViewById(R.id.ll_dir)
        llDir.setOnClickListener {
            showOrHideFolderPopupWindow()
        }

        // The camera tile does anything only when canUseCamera() returns true. It asks for the
        // CAMERA permission, and only the success callback starts the capture; cancel and
        // never-ask-again are silently ignored.
        pickerItemAdapter.clickCamera = {
            val needCamera = imagePickerBuilder?.pickerParam?.canUseCamera()
            if (needCamera == true) {
                PermissionUtil.registerPermission(
                    this,
                    arrayOf("android.permission.CAMERA"),
                    object : IPermission.IPermissionCallback {
                        override fun onSuccess() {
                            CameraUtil.takePicture(
                                this@PickerActivity,
                                sCameraRequestCode
                            )
                        }

                        override fun onNeverAskAgain() {}

                        override fun onCancel() {}
                    })
                LogUtil.i(TAG, "click camera")
            }
        }

        // The position is the item's index in the current folder's image list. When there are no
        // folders, or the folder index is out of range, the Elvis operator falls back to 0.
        pickerItemAdapter.clickPreview = { imageItem ->
            Intent(this, PreViewActivity::class.java).also {
                it.putExtra("key_preview_key", pickerParamKey)
                it.putExtra("key_from", "from_preview_cur")
                it.putExtra(
                    "key_position",
                    imagePickerBuilder?.allFolder
                        ?.getOrNull(imagePickerBuilder?.curFolderIndex ?: 0)
                        ?.images?.indexOf(imageItem) ?: 0
                )
                startActivityForResult(it, sPreViewRequestCode)
            }
        }

        // In multi mode a tap toggles: a selected item is removed, and an unselected one is added
        // only if checkSelectAbleWithTip allows it. The footer buttons are then refreshed. In
        // single mode an allowed tap adds the item and moves straight on to crop or finish.
        pickerItemAdapter.clickSelectOrNoSelect = { imageItem, pickerViewHold ->
            imagePickerBuilder?.pickerParam?.run {
                if (this.multiSelectAble) {
                    if (this.selectedImage.contains(imageItem)) {
                        this.selectedImage.remove(imageItem)
                        pickerViewHold.setSelectStatus(false)
                    } else {
                        if (this.checkSelectAbleWithTip(this@PickerActivity, imageItem)) {
                            this.selectedImage.add(imageItem)
                            pickerViewHold.setSelectStatus(true)
                        }
                    }
                    upDataBnStatus()
                } else {
                    if (this.checkSelectAbleWithTip(this@PickerActivity, imageItem)) {
                        this.selectedImage.add(imageItem)
                        singleSelectConfirmCheckNeedCrop()
                    }
                }
            }
        }

        // confirm to select picture
        val confirmBnView = findViewById<TextView>(R.id.btn_ok)
        confirmBnView.setOnClickListener {
            clickConfirmBn()
        }

        // selected folder
        folderPopupWindow.checkFolderPosition = {
            viewModel.selectFolder(it)
        }

        // preview picture
        val previewIconView: TextView = findViewById(R.id.btn_preview)
        // Opens the preview for the whole selection, and only when something is selected. A tap
        // with an empty selection does nothing; the button is merely dimmed.
        previewIconView.setOnClickListener {
            imagePickerBuilder?.pickerParam?.run {
                if (this.selectedImage.isNotEmpty()) {
                    Intent(this@PickerActivity, PreViewActivity::class.java).also {
                        it.putExtra("key_preview_key", pickerParamKey)
                        it.putExtra("key_from", "from_preview_all_select")
                        startActivityForResult(it, sPreViewRequestCode)
                    }
                }
            }
        }

        val backIconView = findViewById<ImageView>(R.id.btn_back)
        backIconView.setOnClickListener {
            finish()
        }

    }

    private fun initView() {
        val rvListImage: RecyclerView = findViewById(R.id.rv_image)
        // 设置RecyclerView 
        rvListImage.layoutManager = GridLayoutManager(this, 3)
        // The spacing decoration uses the same column count of 3 as the layout manager, with 2 dp
        // gaps.
        rvListImage.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                CommonUtil.dp2px(this, 2f),
                false
            )
        )
        rvListImage.adapter = pickerItemAdapter

        // The adapter gets the same builder instance, so the adapter and this activity work on the
        // same selection.
        pickerItemAdapter.pickerBuilder = imagePickerBuilder

        // multi or single
        imagePickerBuilder?.pickerParam?.run {
            // Single-select mode hides the footer holding the confirm and preview buttons, because
            // a tap there confirms right away.
            if (!this.multiSelectAble) {
                val footerBar = findViewById<RelativeLayout>(R.id.footer_bar)
                footerBar.visibility = View.GONE
            }
        }

        imagePickerBuilder?.pickerParam?.run {
            this.pickerActivityTopTip?.let {
                // A null or blank tip leaves the tip view in its layout-defined state.
                if (it.isNotBlank()) {
                    val picker_tv_tip = findViewById<TextView>(R.id.picker_tv_tip)
                    picker_tv_tip.text = it
                    picker_tv_tip.visibility = View.VISIBLE
                }
            }
        }
        // Sets the buttons' look for whatever selection the builder already holds, since it may
        // not be empty at start.
        upDataBnStatus()
    }

    private fun showOrHideFolderPopupWindow() {
        // A tap toggles the popup. It opens only when folders have loaded, and it marks the
        // current folder index.
        if (folderPopupWindow.isShowing) {
            folderPopupWindow.dismiss()
        } else {
            imagePickerBuilder?.also {
                if (it.allFolder.isNotEmpty()) {
                    folderPopupWindow.setData(
                        it.allFolder,
                        it.curFolderIndex
                    )
                    folderPopupWindow.showAtLocation(
                        findViewById<RelativeLayout>(R.id.ll_dir),
                        0,
                        0,
                        0
                    )
                }
            }
        }
    }

    /**
     * Called only after a crop result has replaced the selection with the cropped image.
     */
    private fun singleSelectConfirm() {
        setResult(RESULT_OK)
        finish()
        LogUtil.i(TAG, "single select -> crop result_ok")
    }

    private fun singleSelectConfirmCheckNeedCrop() {
        imagePickerBuilder?.let {
            it.pickerParam?.let { pickParam ->
                // need crop
                if (pickParam.needCrop) {
                    // The crop source is the first selected image, or an empty string if the
                    // selection is empty.
                    pickParam.cropParam.srcPath = (
                        pickParam.selectedImage.getOrNull(0)?.path
                            ?: ""
                    )
                    Intent(
                        this,
                        CropActivity::class.java
                    ).also { i ->
                        i.putExtra(KeyParamKey, pickerParamKey)
                        // The keyFrom value tells the crop screen it was opened from the picker,
                        // and the pool key lets it reach the same builder.
                        i.putExtra("keyFrom", "fromPicker")
                        startActivityForResult(i, sCropRequestCode)
                    }
                    // not need crop
                } else {
                    // With no crop needed, a single pick finishes straight away with RESULT_OK.
                    setResult(RESULT_OK)
                    finish()
                    LogUtil.i(TAG, "single select result_ok")
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun upDataBnStatus() {
        imagePickerBuilder?.let {
            // preview bn
            if (it.pickerParam.selectedImage.isNotEmpty()) {
                val btn_preview = findViewById<TextView>(R.id.btn_preview)
                btn_preview.alpha = 1.0f
            } else {
                val btn_preview = findViewById<TextView>(R.id.btn_preview)
                btn_preview.alpha = 0.6f
            }
            // confirm bn
            val selectImageCount = it.pickerParam.selectedImage.size
            if (selectImageCount == 0) {
                val btn_ok = findViewById<TextView>(R.id.btn_ok)
                btn_ok.alpha = 0.6f
            } else {
                val btn_ok = findViewById<TextView>(R.id.btn_ok)
                btn_ok.alpha = 1.0f
            }
            val btn_ok = findViewById<TextView>(R.id.btn_ok)
            val btnText = it.pickerParam.pickerConfirmBnText
            btn_ok.text = "${btnText}(${selectImageCount})"
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 相机拍照
        if (requestCode == sCameraRequestCode && resultCode == RESULT_OK) {
            val path = CameraUtil.getImagePath(this)
            if (path.isNotEmpty() && CommonUtil.fileIsExists(path)) {
                LogUtil.i(TAG, "click camera path : $path")
                imagePickerBuilder?.pickerParam?.run {
                    if (this.multiSelectAble) {
                        // In multi mode the photo goes through the view model and the selection is
                        // left to it. In single mode the photo is appended to the selection
                        // directly, then the crop check runs.
                        viewModel.upDataFromCamera(path)
                        upDataBnStatus()
                    } else {
                        this.selectedImage.add(ImageItem(path = path))
                        singleSelectConfirmCheckNeedCrop()
                    }
                }
            } else {
                return
            }
        } else if (requestCode == sCropRequestCode) {
            val resultPath = data?.getStringExtra("KeyResultPath")
            // A returned path replaces the whole selection with the cropped image. A missing path,
            // for example from a cancelled crop, finishes the picker without setting a result.
            resultPath?.let {
                imagePickerBuilder?.pickerParam?.run {
                    this.selectedImage.clear()
                    this.selectedImage.add(ImageItem(path = resultPath))
                }
                singleSelectConfirm()
            } ?: finish()
        } else if (requestCode == sPreViewRequestCode) {
            pickerItemAdapter.notifyDataSetChanged()
            upDataBnStatus()
            if (resultCode == RESULT_OK) {
                // RESULT_OK from the preview screen means confirm, so the picker finishes too,
                // provided the selection is not empty.
                clickConfirmBn()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_activity_picker)
        // Without a valid key, or with a key not found in the pool, the activity closes before any
        // view setup.
        pickerParamKey = intent.getLongExtra(KeyParamKey, 0L)
        if (pickerParamKey == 0L) {
            finish()
            return
        }
        imagePickerBuilder = ImagePickerBuilder.pickerParamPools.get(pickerParamKey)
        if (imagePickerBuilder == null) {
            finish()
            return
        }
        // Order matters: initView hands the builder to the adapter before initListen wires the
        // callbacks, and initData starts loading last.
        initView()
        initListen()
        initData()
    }
}
