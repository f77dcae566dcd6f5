/*
 * Converts Parcelables to raw parcel bytes and back; toBytes recycles its parcel, but the parcel
 * returned by toParcel is left to the caller.
 */
package com.lorranex.meta.privacy.room

import android.os.Parcel
import android.os.Parcelable

object ParcelHelper {

    fun toParcel(bs: ByteArray): Parcel {
        val parcel = Parcel.obtain()
        parcel.unmarshall(bs, 0, bs.size)
        // Rewinding lets reads start from the first byte after unmarshall.
        parcel.setDataPosition(0)
        return parcel
    }

    fun toBytes(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        parcel.setDataPosition(0)
        parcelable.writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }
}
