// Stand-in for Spotlight (com.takusemba.spotlight, not served): events of one target.
package com.takusemba.spotlight

interface OnTargetListener {
    fun onStarted()

    fun onEnded()
}
