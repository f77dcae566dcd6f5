/*
 * Flavor contract for settings navigation, including opening the teenager-mode activity.
 */
package com.dorvarex.velsanor.flavorinterface

import androidx.fragment.app.FragmentActivity

interface ISettings {
    class SettingsMarker
    fun jumpToTeenagerModeActivity(activity: FragmentActivity)
}
