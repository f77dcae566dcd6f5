/*
 * Holds a rescue action's tips text, list of script lines and recovery-mode flag; Gson maps it
 * from JSON and Parcelable carries it between components.
 */
package com.dorvarex.velsanor.framework.protect

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Rescue(
    @SerializedName("tips")
    val tips: String? = "",
    @SerializedName("script")
    val script: List<String>?,
    @SerializedName("recoveryMode")
    val recoveryMode: Boolean? = false
) : Parcelable
