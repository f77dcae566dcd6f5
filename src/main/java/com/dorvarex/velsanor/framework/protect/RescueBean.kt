/*
 * Top-level rescue payload: stack text, intercept and loop flags, pre-script lines, and the nested
 * Rescue, which is the only part RescueActivity reads.
 */
package com.dorvarex.velsanor.framework.protect

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RescueBean(
    @SerializedName("stack")
    val stack: String? = "",
    @SerializedName("intercept")
    val intercept: Boolean? = false,
    @SerializedName("loop")
    val loop: Boolean? = false,
    @SerializedName("preScript")
    val preScript: List<String>?,
    @SerializedName("rescue")
    val rescue: Rescue?
) : Parcelable
