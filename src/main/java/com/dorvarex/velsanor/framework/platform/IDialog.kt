/*
 * What DialogManager needs: an activity show call reporting success, replace permission and a
 * dismiss callback.
 */
package com.dorvarex.velsanor.framework.platform

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface IDialog {
    fun showByManager(act: FragmentActivity):Boolean
    fun showByManager(f: Fragment)
    fun canReplace(): Boolean
    fun setDismissListener(block: () -> Unit)
}
