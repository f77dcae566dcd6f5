/*
 * Turns a religion picker selection into a fixed religion name and saves it through
 * ProfileEditViewModel with the wellatoKey3 given at construction, then sends an event.
 */
package com.dorvarex.velsanor.profile.edit

import android.view.View
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.simpleui.timepicker.OptionsPickerView
import tv.athena.core.axis.Axis
import app.log3.Logger2

private const val TAG = "ProfileEditViewModel"

internal class ReligionListener(private val viewModel : ProfileEditViewModel, private val wellatoKey3 : String) : OptionsPickerView.OnOptionsSelectListener {

    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        Logger2.i(TAG, "showMaritalDialog() $options1, $option2, $options3, $v")
        // Indices 0 to 7 each map to one name string, which is stored as the religion value
        // itself; any other index saves nothing.
        when (options1) {
            0 -> viewModel.setReligion("profile_religion_hinduism",wellatoKey3)
            1 -> viewModel.setReligion("profile_religion_islam",wellatoKey3)
            2 -> viewModel.setReligion("profile_religion_christian",wellatoKey3)
            3 -> viewModel.setReligion("profile_religion_buddhism",wellatoKey3)
            4 -> viewModel.setReligion("profile_religion_sikhism",wellatoKey3)
            5 -> viewModel.setReligion("profile_religion_jain",wellatoKey3)
            6 -> viewModel.setReligion("profile_religion_others",wellatoKey3)
            7 -> viewModel.setReligion("profile_religion_irreligious",wellatoKey3)
        }

        // Sent on every selection, before the save completes and even if setReligion stopped for
        // lack of network.
        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "7")
    }
}
