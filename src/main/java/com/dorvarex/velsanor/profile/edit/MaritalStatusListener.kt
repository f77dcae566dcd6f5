/*
 * Turns a marital-status picker selection into a saved status code through ProfileEditViewModel,
 * then sends an event.
 */
package com.dorvarex.velsanor.profile.edit

import android.view.View
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.simpleui.timepicker.OptionsPickerView
import tv.athena.core.axis.Axis
import app.log3.Logger2

private const val TAG = "ProfileEditViewModel"

internal class MaritalStatusListener(private val viewModel: ProfileEditViewModel, private val wellatoKey3: String)  : OptionsPickerView.OnOptionsSelectListener {

    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        Logger2.i(TAG, "showMaritalDialog() $options1, $option2, $options3, $v")
        // Index 0 saves 2, index 1 saves 1 and index 2 saves 3; any other index saves nothing.
        when (options1) {
            0 -> viewModel.setMaritalStatus(2,wellatoKey3)
            1 -> viewModel.setMaritalStatus(1,wellatoKey3)
            2 -> viewModel.setMaritalStatus(3,wellatoKey3)
        }

        // Sent on every selection, even when nothing was saved.
        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "5")
    }
}
