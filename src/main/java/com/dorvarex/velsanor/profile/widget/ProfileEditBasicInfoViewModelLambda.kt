/*
 * Fetches the ProfileEditViewModel scoped to the hosting ProfileEditActivity each time it is
 * invoked.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.profile.edit.ProfileEditActivity
import com.dorvarex.velsanor.profile.edit.ProfileEditViewModel

internal class ProfileEditBasicInfoViewModelLambda(private val context: Context?) : Function0<ProfileEditViewModel> {
    override fun invoke(): ProfileEditViewModel {
        // Repeated calls for the same activity return one shared instance, and a null or
        // non-ProfileEditActivity context throws.
        return ViewModelProviders.of(context as ProfileEditActivity).get(ProfileEditViewModel::class.java)
    }
}
