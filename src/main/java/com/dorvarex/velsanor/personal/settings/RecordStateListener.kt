/*
 * Keeps the record_toggle button label in step with the recorder state for ShakeSettingFragment.
 */
package com.dorvarex.velsanor.personal.settings

import android.widget.Button
import com.dorvarex.velsanor.mediaservice.api.AudioRecordState
import com.dorvarex.velsanor.personal.R

class RecordStateListener(private val fragment: ShakeSettingFragment) : (AudioRecordState) -> Unit {
    override fun invoke(state: AudioRecordState) {
        if (state == AudioRecordState.RECORDING) {
            fragment.requireView().findViewById<Button>(R.id.record_toggle).text = "结束"
        } else if (state != AudioRecordState.RELEASED) {
            fragment.requireView().findViewById<Button>(R.id.record_toggle).text = "录音"
        }
    }

}
