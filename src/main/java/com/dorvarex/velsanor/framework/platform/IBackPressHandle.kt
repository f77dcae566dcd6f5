/*
 * Single hook that handles a back press and returns a Boolean.
 */
package com.dorvarex.velsanor.framework.platform

interface IBackPressHandle{
    fun handleBackPress():Boolean
}
