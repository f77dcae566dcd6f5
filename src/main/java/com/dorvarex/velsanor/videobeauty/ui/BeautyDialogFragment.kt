/*
 * Shows a full-width dialog anchored to the bottom of the screen, with four beauty sliders for
 * whitening, skin, big eyes and thin face whose values live in IVideoBeautyService. Once the view
 * exists, the service's local effect data is copied into the sliders and their number labels as
 * percentages. Listeners are then attached that send every change back as a fraction from 0 to 1.
 * When the fragment is destroyed, saveEffetRenderLocalToSP is called on the service, which is
 * looked up through Axis on each use and skipped when absent.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.videobeauty.R
import tv.athena.core.axis.Axis
import tv.athena.util.common.ScreenUtils2

/***
 * 选择美颜对话框Fragment
 * 用于实现一个类似对话框的美颜选择界面
 */
class BeautyDialogFragment : BasePermissionDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle is applied before the dialog is built in onCreateDialog, so its theme is used
        // for the window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 设置对话框可因点击对话框外部而取消
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // 在创建对话框时请求去除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 设置窗口的动画
        val window = dialog.window
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimation)
            // 设置窗口的背景为透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed, so only the
            // panel itself is drawn over it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // 将对话框固定在底部
        dialog.window!!.setGravity(Gravity.BOTTOM)
        // 按下任意键时关闭对话框
        dialog.setOnKeyListener { _, _, _ ->
            dialog.dismiss()
            // Returning false leaves the key event unconsumed, so default handling still runs;
            // both the down and up events of one press reach this listener.
            false
        }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // With no service registered, nothing is saved.
        Axis.getService(IVideoBeautyService::class.java)?.saveEffetRenderLocalToSP()
    }
    /**
     * Runs on every start, so the width is reapplied each time the dialog becomes visible, while
     * the height wraps the slider layout.
     */
    override fun onStart() {
        super.onStart()
        // 设置对话框的宽度为屏幕宽度
        dialog?.window?.setLayout(ScreenUtils2.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // restoreSliderValues uses requireView, which throws before the view is created, so it is
        // called here.
        restoreSliderValues()
    }

    /**
     * Restores first and attaches listeners second: because no listener is set yet on the first
     * call, the restoring setProgress calls do not send the stored values back to the service.
     */
    fun restoreSliderValues() {

        val videoBeautyService = Axis.getService(IVideoBeautyService::class.java)
        // If the service or its local data is null, the sliders keep their layout defaults, but
        // the listeners below are still attached. Values are scaled by 100 and truncated by toInt,
        // so 0.257 shows as 25.
        videoBeautyService?.let { videoService ->
            videoService.getEffectRenderLocalData()?.let { effectRenderLocal ->
                requireView().findViewById<SeekBar>(R.id.seekbar_whitening)!!.setProgress((effectRenderLocal.lookupTableParam * 100).toInt())
                requireView().findViewById<TextView>(R.id.tv_whitening_num)!!.text = "${(effectRenderLocal.lookupTableParam * 100).toInt()}"

                requireView().findViewById<SeekBar>(R.id.seekbar_skin)!!.setProgress((effectRenderLocal.beauty6EffectParam * 100).toInt())
                requireView().findViewById<TextView>(R.id.tv_skin_num)!!.text = "${(effectRenderLocal.beauty6EffectParam * 100).toInt()}"

                // Keys are converted with toInt and values with toFloat. Key 1 feeds the thin
                // slider and key 18 the eye slider, so a value of 0.6 gives progress 60; other
                // keys are ignored.
                effectRenderLocal.faceLiftValueOpt?.forEach {
                    when (it.key.toInt()) {
                        1 -> {
                            requireView().findViewById<SeekBar>(R.id.seekbar_thin)!!.setProgress((it.value.toFloat() * 100).toInt())
                            requireView().findViewById<TextView>(R.id.tv_thin_num)!!.text = "${(it.value.toFloat() * 100).toInt()}"
                        }
                        18 -> {
                            requireView().findViewById<SeekBar>(R.id.seekbar_eye)!!.setProgress((it.value.toFloat() * 100).toInt())
                            requireView().findViewById<TextView>(R.id.tv_eye_num)!!.text = "${(it.value.toFloat() * 100).toInt()}"
                        }
                    }
                }
            }
        }

        // Every progress change, whether fromUser or not, updates the label and sends progress
        // divided by 100, so 42 becomes 0.42.
        requireView().findViewById<SeekBar>(R.id.seekbar_whitening)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tv_whitening_num)!!.text = progress.toString()
                Axis.getService(IVideoBeautyService::class.java)?.setSkinWhiteningValue(progress.toFloat() / 100.0f)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // This slider is restored from beauty6EffectParam but writes through setSkinGrindingValue.
        requireView().findViewById<SeekBar>(R.id.seekbar_skin)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tv_skin_num)!!.text = progress.toString()
                Axis.getService(IVideoBeautyService::class.java)?.setSkinGrindingValue(progress.toFloat() / 100.0f)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Restored from face-lift key 18, this slider writes through setBigEyesValue.
        requireView().findViewById<SeekBar>(R.id.seekbar_eye)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tv_eye_num)!!.text = progress.toString()
                Axis.getService(IVideoBeautyService::class.java)?.setBigEyesValue(progress.toFloat() / 100.0f)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Restored from face-lift key 1, this slider writes through setFaceThiningValue.
        requireView().findViewById<SeekBar>(R.id.seekbar_thin)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tv_thin_num)!!.text = progress.toString()
                Axis.getService(IVideoBeautyService::class.java)?.setFaceThiningValue(progress.toFloat() / 100.0f)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })



    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the dialog
        // itself.
        val view = inflater.inflate(R.layout.videobeauty_fragment_effect, container, false)
        return view
    }
    override fun getDialogTag(): String {
        return "BeautyDialogFragment"
    }

    companion object {

        /**
         * 创建实例
         * @return 返回一个新的BeautyDialogFragment实例
         */
        fun newInstance(): BeautyDialogFragment {
            return BeautyDialogFragment()
        }
    }

}
