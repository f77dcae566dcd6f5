/*
 * Shows into a container id, or hides, through a given FragmentManager.
 */
package com.dorvarex.velsanor.framework.platform

import androidx.fragment.app.FragmentManager

interface IFragment {
    fun show(container: Int, fm: FragmentManager)
    fun hide(fm: FragmentManager)
}
