/*
 * Builds the preview panel inside rootView. The close and apply buttons stop the SDK video preview
 * before calling the listener. A checkbox saves a boolean under "audienceOnMikePreview" and sends
 * a report when switched on. A MagicPreDialogFragment is added to its container only when the host
 * is AudioRoomActivity. setBlurBg takes a snapshot of the window's decor view, blurs it and shows
 * it as the panel background, and startPreviewVideo renders the SDK preview into pre_live.
 */
package com.zennorix.huijiao.hotline.room.refactor

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zennorix.huijiao.areffect.MagicPreDialogFragment
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.ImageUtils
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.support.stackblur.ImageBlur
import com.lorranex.renlera.R
import java.lang.ref.SoftReference

/**
 * 预览页面
 */
class VideoPreviewView(
    val activity: Activity,
    val rootView: ViewGroup,
    val listener: VideoPreviewViewInterface,
) {

    val TAG = "VideoPreviewView"
    /**
     * Read from rootView when the object is built. If rootView has not been laid out yet, these
     * are 0, and setBlurBg replaces them with the screen size.
     */
    var height: Int = rootView.height
    var width: Int = rootView.width
    init {
        // Both buttons stop the preview first, so it is not left running after the listener closes
        // the panel or moves on to applying.
        rootView.findViewById<ImageView>(R.id.bt_close).setOnClickListener {
            AudioEffectHelper.getVideoSDKInstance().stopPreviewVideo()
            listener.closeVideoPreviewView()
        }
        rootView.findViewById<TextView>(R.id.tv_apply_link).setOnClickListener {
            AudioEffectHelper.getVideoSDKInstance().stopPreviewVideo()
            listener.applyLink()
        }

        //初始化从缓存中提取开启状态
        val value =
            ContextUtil.getBooleanConfig("audienceOnMikePreview", false)
        // The saved state is set before the listener is attached, so restoring it neither writes
        // the config back nor sends a report.
        rootView.findViewById<CheckBox>(R.id.sw_preview).isChecked = value
        rootView.findViewById<CheckBox>(R.id.sw_preview).setOnCheckedChangeListener { _, isChecked ->
            ContextUtil.setBooleanConfig(
                "audienceOnMikePreview",
                isChecked
            )
            // 上报一下
            if (isChecked) {
                // Only switching it on is reported; switching it off just saves the value.
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320013,"")
            }
        }

        //== 初始化魔法相机数据
        val magicPreDialogFragment =
            MagicPreDialogFragment()
        // For any other Activity the fragment is created but never attached.
        // commitAllowingStateLoss lets the replace go through even after the Activity's state has
        // been saved.
        if(activity is AudioRoomActivity){
            activity.supportFragmentManager.beginTransaction().replace(
                R.id.magicPreDialogFragmentLayout,
                magicPreDialogFragment
            ).commitAllowingStateLoss()
        }
    }

    //设置模糊背景
    fun setBlurBg(){
        val window: Window = activity.window
        val view: View = window.decorView
        // The cache must be enabled and built before drawingCache is read; the finally block turns
        // both off again, even when blurring fails.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache(true)
        // Example: an unmeasured rootView gives 0x0, so a 1080x2340 screen would give width 1080
        // and height 2340 for scaling.
        if (height == 0 || width == 0) {
            width = activity.resources.displayMetrics.widthPixels
            height = activity.resources.displayMetrics.heightPixels
        }
        try {
            // If drawingCache is null, the !! throws and the catch below only logs it, so the
            // background stays unchanged.
            val bmp = ImageBlur.doBlurJniArray(
                ImageUtils.getScaledBitmap(
                    view.drawingCache!!,
                    width,
                    height,
                    0.6f,
                    false
                ),
                60, true
            )
            if (bmp != null) {
                val softRef = SoftReference(bmp)
                rootView.findViewById<ImageView>(R.id.root_layout_audience_video_pre).setImageDrawable(
                    BitmapDrawable(
                        activity.resources,
                        softRef.get()
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "setBlurBg error")
        } finally {
            view.destroyDrawingCache()
            view.isDrawingCacheEnabled = false
        }
    }

    //切换下次预览区域的显示，并设置申请按钮文字
    fun setNextPreviewVisible(visible: Boolean, content: String) {
        if(visible){
            rootView.findViewById<LinearLayout>(R.id.ll_next_preview).visibility =
                View.VISIBLE
        }else{
            // INVISIBLE keeps the section's space in the layout, so nearby views do not shift when
            // it hides.
            rootView.findViewById<LinearLayout>(R.id.ll_next_preview).visibility =
                View.INVISIBLE
        }
        // The button text is set whether or not the section is shown.
        rootView.findViewById<TextView>(R.id.tv_apply_link).text = content
    }

    //开启预览
    fun startPreviewVideo(){
        // The preview keeps running until stopPreviewVideo is called, which here happens only from
        // the close and apply buttons.
        AudioEffectHelper.getVideoSDKInstance()
            .startPreviewVideo(rootView.findViewById<ViewGroup>(R.id.pre_live), true)
    }
}
