/*
 * Lets the user write a text post with photos, send it through the view model and hand the posted
 * item back to the caller. When the photo wall passes raw image paths, they are compressed with
 * Luban, queued in pendingPaths and uploaded one at a time. Each uploaded URL is added back to the
 * photo wall, and the publish button is re-checked. Publishing shows a loading state, which the
 * resultLiveData observer clears before it branches on resCode. Both back paths ask for
 * confirmation while there is typed text or a picture.
 */
package com.dorvarex.velsanor.home.dynamic.publish

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.click
import com.dorvarex.velsanor.home.dynamic.bean.PostDynamicFailedData
import com.dorvarex.velsanor.home.dynamic.util.DynamicStatReporter
import com.dorvarex.velsanor.login.IUploadService
import com.google.protobuf.nano.MessageNano
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import java.io.File
import java.util.LinkedList
import java.util.Queue
import kotlinx.android.synthetic.main.activity_dynamic_publish.*
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.FP
import tv.athena.util.view.onClick

/**
 * Acts as the photo wall's callback, so the wall can pass picked image paths here and ask the
 * activity to close.
 */
class DynamicPublishActivity : BaseActivity(), EditPhotoWallView.PhotoWallCallback {

    companion object {
        fun start(activity: Activity) {
            // Started for a result with request code 8; a successful post answers with result code
            // 9 and the "result_dynamic_tag" extra.
            activity.startActivityForResult(Intent(activity, DynamicPublishActivity::class.java), 8)
        }
    }

    /**
     * ViewModelProvider scoped to this activity returns the same view model across configuration
     * changes, so a pending post result is not lost.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(DynamicPublishViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131427510)
        initView()
        initObservers()
    }

    private fun initObservers() {

        // Fires after the view model posts the repository response; a null response is handled as
        // a failure with a generic toast.
        viewModel.resultLiveData.observe(this, Observer<SpfAsyncdynamic.PostDynamicResp> {
            Logger2.i("DynamicPublishActivity", "initObserver() postDynamicData: $it")
            hideLoading()

            if (it == null) {
                Logger2.i("DynamicPublishActivity", "postDynamic() failed")
                ToastUtil.show(2131689737)
            } else {
                // result code from the server, 0 means the dynamic was posted
                when (it.resCode) {

                    0 -> {
                        val intent = Intent()
                        // The show info is serialized with MessageNano so the caller can parse it
                        // back from the intent.
                        intent.putExtra("result_dynamic_tag",
                                MessageNano.toByteArray(it.dynamicShowInfo))
                        setResult(9, intent)
                        finish()
                    }
                    4 -> ToastUtil.show(2131689734)
                    11 -> ToastUtil.show(2131689716)
                    14 ->
                        DynamicStatReporter.showLimitDialog(this, true)
                    17 -> {
                        // Code 17 shows the raw message text, or the generic string when it is
                        // empty; codes 1001, 1002 and any other code parse the message as JSON
                        // instead.
                        val content = if (TextUtils.isEmpty(it.message)) ResourceUtil.getString(2131689737) else it.message
                        DynamicStatReporter.showErrorDialog(this, content, 8)
                    }
                    1001 -> DynamicStatReporter.showErrorDialog(this,
                            parseFailedMessage(it.message), 8)
                    1002 -> ToastUtil.show(parseFailedMessage(it.message))
                    else -> ToastUtil.show(parseFailedMessage(it.message))
                }
                // A success report carries the new dynamicId and a failure report has none; a null
                // response reaches neither report.
                if (it.resCode == 0) {
                    DynamicStatReporter.report(2, 1, it.dynamicShowInfo.dynamicInfo.dynamicId)
                } else {
                    DynamicStatReporter.report(2, 0)
                }
            }
        })

        et_content?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the count against 140, for example 25 characters gives "25/140". The text
            // turns to the highlight color only at exactly 140, and a null Editable formats its
            // count as "null".
            override fun afterTextChanged(s: Editable?) {
                var text: String? = null
                tv_length?.also {
                    text = String.format("%d/%d", s?.length, 140)
                    it.text = text
                }

                tv_length?.also {
                    val color: String = if (s != null && s.length == 140) "#FF6959"
                    else "#999999"
                    it.setTextColor(Color.parseColor(color))
                }
            }
        })
    }

    /**
     * FIFO of compressed file paths waiting for upload: compression fills it, uploadNextPhoto
     * drains it and onDestroy clears it.
     */
    private val pendingPaths: Queue<String> = LinkedList()

    /**
     * A parse exception, a null result or an empty content field all give the generic failure
     * string; otherwise the parsed content is returned as is.
     */
    private fun parseFailedMessage(message: String?): String? {
        val data: PostDynamicFailedData? = try {
            JsonUtil.fromJson(message, PostDynamicFailedData::class.java)
        } catch (e: Exception) {
            PostDynamicFailedData(ResourceUtil.getString(2131689737), "")
        }

        val fData = data ?: PostDynamicFailedData(ResourceUtil.getString(2131689737), "")
        return if (FP.isEmpty(fData.content)) {
            ResourceUtil.getString(2131689737)
        } else fData.content
    }

    private fun initView() {

        // Uses the same rule as onBackPressed: text that is only whitespace and no picture leaves
        // at once with stat 1, otherwise the exit dialog decides.
        dynamic_notify_top_back?.also {
            it.onClick {
                val content = et_content.text.toString()
                if (content.trim().isNotEmpty() || photo_wall_view.hasPic()) {
                    showExitDialog()
                } else {
                    finish()
                    DynamicStatReporter.report(1)
                }
            }
        }

        iv_publish.click {
            val data = photo_wall_view.getAllPhotoWallData()
            // Rechecks the photo wall data even though the button is enabled only with a picture;
            // the text is trimmed before it is sent.
            if (data.isNullOrEmpty()) {
                ToastUtil.show(2131689738)
            } else {
                showLoading()
                val content = et_content.text.toString()
                viewModel.postDynamic(content = content.trim(), pics = photo_wall_view.getAllPhotoWallData())
            }
        }

        photo_wall_view.setMCallback(this)
        refreshPublishButton()
    }

    private fun showExitDialog() {
        CommonDialog.Builder()
                .setTitle(ResourceUtil.getString(2131689740))
                .setContent(ResourceUtil.getString(2131690880))
                .setNegativeText(ResourceUtil.getString(2131689620))
                .setGravity(Gravity.CENTER)
                .setOnConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    // Confirming leaves and reports the same stat as leaving from an empty screen.
                    override fun onConfirm() {
                        finish()
                        DynamicStatReporter.report(1)
                    }
                })
                .build()
                .show(this)
    }

    /**
     * Runs at setup and after each successful upload.
     */
    private fun refreshPublishButton() {
        iv_publish.isEnabled = photo_wall_view.hasPic()
    }

    override fun onDestroy() {
        // Detaching the callback and emptying the queue before super stops the wall from calling
        // back and leaves nothing to upload.
        photo_wall_view.setMCallback(null)
        pendingPaths.clear()
        super.onDestroy()
    }

    override fun processOriginImgList(paths: MutableList<String>) {
        compressPhotos(paths)
    }

    override fun finishAct() {
        finish()
    }

    /**
     * Luban leaves files under 100 KB uncompressed and calls onSuccess once per file, so each file
     * is queued as soon as it is done.
     */
    private fun compressPhotos(paths: List<String>) {
        Luban.with(this)
                .load(paths)
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File) {
                        Logger2.i("DynamicPublishActivity", "compressImageFile() path: ${file.path}, size: ${file.length()}")
                        // Drops results that arrive after the user has left, so no upload starts
                        // for a closing screen.
                        if (isFinishing || isDestroyed) return

                        if (file.path.isNullOrEmpty()) return

                        pendingPaths.offer(file.path)

                        // start uploading only when no upload is running, the rest is taken from the queue one by one
                        if (!uploading) {
                            Logger2.i("DynamicPublishActivity", "compressImageFile() first uploadPhoto")
                            uploading = true
                            uploadNextPhoto()
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onStart() {
                    }
                }).launch()
    }

    /**
     * True while an upload chain is running; reset when uploadNextPhoto finds the queue
     * empty or the network unavailable.
     */
    private var uploading = false

    private fun uploadNextPhoto() {
        // poll gives null on an empty queue, which ends the chain below.
        val path = pendingPaths.poll()
        Logger2.i("DynamicPublishActivity", "uploadPhoto() path: $path")
        if (path.isNullOrEmpty()) {
            uploading = false
            return
        }
        // Without a network the remaining paths stay queued, and the next compressed file restarts
        // the chain because uploading is false again.
        if (!isNetworkConnected()) {
            ToastUtil.show(2131690849)
            uploading = false
            return
        }

        Axis.getService(IUploadService::class.java)?.uploadFile(path, callback = object : IDataCallback<String> {
            override fun onDataLoaded(result: String) {
                // Returns without continuing the chain once the activity is gone, so no further
                // paths are polled.
                if (isDestroy) {
                    return
                }
                Logger2.i("DynamicPublishActivity", "uploadPhoto() success url: $result")

                addPhoto(result)
                refreshPublishButton()

                // The next upload starts only from a finished upload's callback, so uploads run strictly
                // in sequence.
                uploadNextPhoto()
            }

            // The failed photo is not added to the wall, but the chain moves on to the next queued
            // path.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                ToastUtil.show(2131691172)
                uploadNextPhoto()
            }
        }, showProgress = false)
    }

    private fun addPhoto(url: String) {
        photo_wall_view.addImage(url)
    }

    /**
     * Uses the same leave rule as the top back button.
     */
    override fun onBackPressed() {
        val content = et_content.text.toString()
        if (content.trim().isNotEmpty() || photo_wall_view.hasPic()) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

}
