/*
 * Shows microphone and music level sliders in a fragment dialog. Once the view exists,
 * initSoundConsole gives both sliders a 0–100 range and starts them at the levels read from the
 * room proxy held by KtvModule, using 0 when the room config or proxy is null. Their change
 * listeners only write each new progress value to the log under dialogName. onStart fixes the
 * width at 129 dp and lets a back press or an outside touch close it.
 */
package com.dorvarex.velsanor.ktv.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import app.log3.Logger2
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.base.BaseDialog
import com.dorvarex.velsanor.ktv.utils.ScreenUtils2
import com.dorvarex.velsanor.ktv.widget.MyVerticalSeekBar

/**
 * Desc : 人声控制台
 *
 */
class SoundConsoleDialog : BaseDialog() {

    /**
     * 提供一个标识
     */
    override val dialogName: String
        get() {
            return "SoundConsoleDialog"
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog itself is created, to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ktv_common_dialog_fullscreen)
    }

    override fun onStart() {
        super.onStart()

        //设置弹框大小
        dialog?.window?.setLayout(ScreenUtils2.dpToPx(129f), WindowManager.LayoutParams.WRAP_CONTENT)
        //设置触摸屏幕外部可消失
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSoundConsole()
    }

    fun initSoundConsole(){
        // Max is set before progress, since a seek bar clamps progress to its current max.
        view?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMic)?.setMax(100)
        view?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMic)?.setProgress(KtvModule.roomConfig?.ktvRoomProxy?.getMicVoiceProgress() ?: 0)
        view?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMusic)?.setMax(100)
        view?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMusic)?.setProgress(
            KtvModule.roomConfig?.ktvRoomProxy?.getMusicVoiceProgress() ?: 0
        )


        // requireView throws when there is no view, unlike the null-safe lookups above; it is
        // reached from onViewCreated, after the layout exists. The listeners are attached after
        // the starting levels are set, so those initial values are not logged.
        requireView().findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMic).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger2.info(dialogName, "mic onProgressChanged progress $progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        requireView().findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMusic).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger2.info(dialogName, "music onProgressChanged progress $progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ktv_sound_console_dialog_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
