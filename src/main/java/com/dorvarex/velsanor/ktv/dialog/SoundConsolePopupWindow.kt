/*
 * Popup form of the voice console. The constructor inflates the same slider layout as its content
 * view and wires it at once. initSeekBars reads the current mic and music levels from the room
 * proxy held by KtvModule, falling back to 0 when the config or proxy is null, and uses them as
 * starting points. Each later progress change is logged and passed to the proxy's matching setter.
 */
package com.dorvarex.velsanor.ktv.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.SeekBar
import app.log3.Logger2
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.ktv.widget.MyVerticalSeekBar

/**
 * Desc : 人声控制台
 *
 */
class SoundConsolePopupWindow(context: Context) : BasePopupWindow(context) {
    companion object{
        const val TAG = "SoundConsolePopupWindow"
    }



    init {
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.ktv_sound_console_dialog_layout, null))
        // This must follow setContentView; before it, contentView has no sliders and every lookup
        // below would find nothing.
        initSeekBars()
    }

    fun initSeekBars(){
        // The mic slider spans 0–400 and music spans 0–100; each max is set before its progress so
        // the stored level is clamped to that range.
        contentView?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMic)?.max = 400
        val micVoiceProgress = KtvModule.roomConfig?.ktvRoomProxy?.getMicVoiceProgress()
        contentView?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMic)?.progress = micVoiceProgress ?: 0
        contentView?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMusic)?.max = 100
        val musicVoiceProgress = KtvModule.roomConfig?.ktvRoomProxy?.getMusicVoiceProgress()
        contentView?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMusic)?.progress = musicVoiceProgress ?: 0

        Logger2.info(TAG,"micMaxVoice micVoiceProgress $micVoiceProgress musicVoiceProgress $musicVoiceProgress")
        // Attached after the starting levels are set, so those assignments do not call the proxy
        // setters back.
        contentView?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMic)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger2.info(TAG, "mic onProgressChanged progress $progress")
                KtvModule.roomConfig?.ktvRoomProxy?.setMicVoice(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        contentView?.findViewById<MyVerticalSeekBar>(R.id.sb_soundConsoleMusic)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger2.info(TAG, "music onProgressChanged progress $progress")
                KtvModule.roomConfig?.ktvRoomProxy?.setMusicVoice(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })



    }


}
