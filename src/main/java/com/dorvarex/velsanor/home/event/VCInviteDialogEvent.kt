/*
 * Message for an invite dialog about a target uid and sid, which is also Parcelable so it can be
 * put in a Bundle or Intent.
 */
package com.dorvarex.velsanor.home.event

import android.os.Parcel
import android.os.Parcelable
import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class VCInviteDialogEvent(val targetUid: Long, val sid: Long, val autoAnswer: Boolean = false, val businessType: Int) : SlyMessage, Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them, so reordering either side
     * corrupts the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(targetUid)
        parcel.writeLong(sid)
        // The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (autoAnswer) 1 else 0)
        parcel.writeInt(businessType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VCInviteDialogEvent> {
        override fun createFromParcel(parcel: Parcel): VCInviteDialogEvent {
            return VCInviteDialogEvent(parcel)
        }

        override fun newArray(size: Int): Array<VCInviteDialogEvent?> {
            return arrayOfNulls(size)
        }
    }
}
