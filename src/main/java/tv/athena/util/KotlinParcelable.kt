/*
 * A Parcelable subtype that restates its two abstract methods and declares an empty companion
 * object.
 */
package tv.athena.util

import android.os.Parcel
import android.os.Parcelable

interface KotlinParcelable : Parcelable {
    override fun describeContents(): Int

    override fun writeToParcel(dest: Parcel, flags: Int)

    companion object
}
