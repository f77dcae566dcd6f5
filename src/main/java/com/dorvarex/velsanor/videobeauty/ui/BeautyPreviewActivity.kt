/*
 * Runs a camera preview screen whose preview and effect setup are delegated to
 * BeautyPreviewViewModel. onCreate subscribes to Sly events, initializes the effect component,
 * starts the preview in fl_preview and registers a sticker selector with IVideoBeautyService.
 * onDestroy undoes each of these steps. App background and foreground events stop and restart the
 * preview. A bottom dialog opened from tv_beauty leads to the beauty or sticker panel, and a
 * chosen sticker sends its path to the service and its name to LivingRoomStickerConfig.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import beauty.BeautyFile
import beauty.DefaultBeautySelector
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.videobeauty.R
import config.LivingRoomStickerConfig
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class BeautyPreviewActivity : BaseActivity() {

    val tag4 = "BeautyPreviewActivity"

    /**
     * Renaming the getter is required because the property's default JVM getter, getViewModel(),
     * would clash with the explicit getViewModel() function below.
     */
    @get:JvmName("beautyViewModel")
    private val viewModel : BeautyPreviewViewModel by viewModels()

    fun getViewModel(): BeautyPreviewViewModel {
        return viewModel
    }

    /**
     * App进入后台或回到前台
     */
    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        // Going to background stops the preview. Returning to foreground restarts it in the same
        // container, and startPreview ignores the call if the preview is still running.
        if (event.isBackground) {
            getViewModel()?.stopPreview()
        } else {
            val preView = findViewById<FrameLayout>(R.id.fl_preview)
            preView?.let { getViewModel()?.startPreview(it) }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the activity so that onAppBackgroundForegroundEvent receives events through
        // the generated binder. It must be balanced by Sly.unsubscribe in onDestroy.
        Sly.subscribe(this)
        setContentView(R.layout.activity_videobeauty_preview)

        // The effect service is configured here, before startPreview consumes a render. The layout
        // must contain fl_preview, or the !! throws.
        getViewModel()?.initComponent()
        val preView = findViewById<FrameLayout>(R.id.fl_preview)!!
        getViewModel()?.startPreview(preView)

        findViewById<TextView>(R.id.tv_beauty)!!.setOnClickListener {
            showSettingsDialog(this)
        }
        Axis.getService(IVideoBeautyService::class.java)?.apply {
            // The selector is tied to this activity and removed in onDestroy, so selections only
            // arrive while the screen exists.
            getStickerApi().setStickerSelector(this@BeautyPreviewActivity, object : DefaultBeautySelector() {
                override fun onSelected(beautyFile: BeautyFile?) {
                    Logger2.info(tag4, "iStickerApi.set=${beautyFile}")
                    Axis.getService(IVideoBeautyService::class.java)?.setStickerPath(beautyFile?.filePath)

                    // A null selection passes a null path to the service and sets both sticker
                    // names to an empty string.
                    LivingRoomStickerConfig.defaultStickerName = beautyFile?.name ?: ""
                    LivingRoomStickerConfig.stickerName = beautyFile?.name ?: ""
                }
            })
        }



    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
        // The preview is stopped before the component is torn down. stopPreview does nothing if
        // the preview is not running.
        getViewModel()?.stopPreview()
        getViewModel()?.destroyComponent()
        Axis.getService(IVideoBeautyService::class.java)?.apply {
            getStickerApi().removeStickerSelector()
        }
    }

    companion object {

        private fun showSettingsDialog(activity: BeautyPreviewActivity) {
            CommonBottomDialog.Builder(activity)
                .addItem(activity.getString(R.string.beauty_setting)) {
                    openBeautySettings(activity)
                }
                .addItem(activity.getString(R.string.sticker_setting)) {
                    openStickerSettings(activity)
                }
                .build().show()
        }

        private fun openStickerSettings(activity: BeautyPreviewActivity) {
            // The sticker panel is offered only when the network is connected. Otherwise a network
            // error toast is shown and no panel opens.
            if (isNetworkConnected()) {
                Logger2.info(activity.tag4, "showStickerFragment")
                Axis.getService(IVideoBeautyService::class.java)?.apply {
                    getStickerApi().showStickerFragment(activity)
                }
            } else {
                ToastUtil.showToastResId(R.string.network_error)
            }
        }

        private fun openBeautySettings(activity: BeautyPreviewActivity) {
            Axis.getService(IVideoBeautyService::class.java)?.apply {
                getBeautyApi().showBeautyFragment(activity)
            }
        }
    }

}
