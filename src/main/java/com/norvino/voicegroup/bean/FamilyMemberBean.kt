/*
 * Holds one family member's id, nickname, avatar URL and role, and makes it Parcelable through
 * hand-written read and write code.
 */
package com.norvino.voicegroup.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 族员信息
 */
@Keep
data class FamilyMemberBean(
    val uid: Long,
    val nickname: String,
    val avatarUrl: String,
    val roleId: Int,
    val roleName: String,
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. A null string read back
     * becomes an empty string, which keeps the non-null properties valid.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(nickname)
        parcel.writeString(avatarUrl)
        parcel.writeInt(roleId)
        parcel.writeString(roleName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyMemberBean> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberBean {
            return FamilyMemberBean(parcel)
        }

        override fun newArray(size: Int): Array<FamilyMemberBean?> {
            return arrayOfNulls(size)
        }
    }
}
