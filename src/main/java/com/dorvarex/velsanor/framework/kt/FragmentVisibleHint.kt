package com.dorvarex.velsanor.framework.kt

/**
 * Hint Fragment UserVisibleHint
 */
data class FragmentVisibleHint constructor(val visible: Boolean)
