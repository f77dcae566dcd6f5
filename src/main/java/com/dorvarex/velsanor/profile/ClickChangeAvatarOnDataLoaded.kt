/*
 * Adapts ProfileActivity.showPhotoGuideDialog into a no-argument function callback.
 */
package com.dorvarex.velsanor.profile

internal class ClickChangeAvatarOnDataLoaded(private val activity: ProfileActivity): () -> Unit {
    override fun invoke() = activity.showPhotoGuideDialog()
}
