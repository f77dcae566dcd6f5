/*
 * On true, ticks the pair's CheckBox if present and runs OneKeyManager's bind phone click
 * delegate; false does nothing.
 */
package com.dorvarex.velsanor.login.util

import android.view.View
import android.widget.CheckBox

class BindPhoneCheckCallback(private val pair:Pair<CheckBox?, View?>) : (Boolean)->Unit{
    override fun invoke(it: Boolean) {
        if(it){
            pair.first?.isChecked = true
            OneKeyManager.bindPhoneClickDelegate()
        }
    }
}
