/*
 * Immutable user details that can be put in a Bundle or Intent, because @Parcelize generates the
 * Parcelable code.
 */
package com.dorvarex.velsanor.home.data.config

import android.os.Parcelable
import com.dorvarex.velsanor.framework.util.DontProguardClass
import kotlinx.android.parcel.Parcelize

@DontProguardClass
@Parcelize
data class VideoQuickInvitedUserInfo(
    val nickname: String,
    val avatar: String,
    val age: Int,
    val city: String
) : Parcelable
