/*
 * Shows the follow state on the card. Each Boolean received rewrites the dialog's tv_follow label
 * to the followed or follow string, so it must only be fed while the dialog has a view.
 */
package com.dorvarex.velsanor.usercard.ui

import android.widget.TextView

import androidx.lifecycle.Observer

import com.lorranex.renlera.R

class FollowTextObserver(private val dialog: UserCardDialog) : Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        updateFollowText(it!!)
    }

    private fun updateFollowText(isFollowed: Boolean) {
        dialog.requireView().findViewById<TextView>(R.id.tv_follow).text =
                dialog.getString(if (isFollowed) R.string.usercard_followed else R.string.follow)
        // The colour changes only in the followed case; a later false updates the text alone.
        if (isFollowed) {
            dialog.requireView().findViewById<TextView>(R.id.tv_follow)
                    ?.setTextColor(dialog.resources.getColor(R.color.cr_9300ea))
        }
    }
}
