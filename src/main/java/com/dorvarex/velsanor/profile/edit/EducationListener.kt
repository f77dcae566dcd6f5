/*
 * Saves the education label chosen in a picker through ProfileEditViewModel, logging under the
 * view model's tag.
 */
package com.dorvarex.velsanor.profile.edit

import android.view.View
import com.yy.simpleui.timepicker.OptionsPickerView
import java.util.ArrayList
import app.log3.Logger2

private const val TAG = "ProfileEditViewModel"

/**
 * options1 indexes this list directly, so the list must match the picker's entries; an index past
 * its end throws.
 */
internal class EducationListener(private val viewModel: ProfileEditViewModel, private val list : ArrayList<String>)  : OptionsPickerView.OnOptionsSelectListener {

    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        Logger2.i(TAG, "showEducation() $options1, $option2, $options3, $v")
        // This always uses the default wellatoKey3 "2".
        viewModel.setEducation(list[options1])
    }
}
