/*
 * Contract for receiving a visibility flag together with a string tag.
 */
package com.dorvarex.velsanor.framework.kt

interface IParentFragmentHint {
    fun setUserVisibleHint(visible: Boolean, tag: String)
}
