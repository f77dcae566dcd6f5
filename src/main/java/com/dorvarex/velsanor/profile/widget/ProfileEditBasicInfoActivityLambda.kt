/*
 * Returns the stored Context as a ProfileEditActivity each time it is invoked.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import com.dorvarex.velsanor.profile.edit.ProfileEditActivity

internal class ProfileEditBasicInfoActivityLambda(private val context: Context?) : Function0<ProfileEditActivity> {
    override fun invoke(): ProfileEditActivity {
        // Throws if the context is null or another type.
        return context as ProfileEditActivity
    }
}
