// Stand-in for Spotlight (com.takusemba.spotlight, not served): events of the whole spotlight.
package com.takusemba.spotlight

interface OnSpotlightListener {
    fun onStarted()

    fun onEnded()
}
