/*
 * Parcelable description of one upload part: a required local file path plus optional server file
 * name, content type and part name.
 */
package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable

/**
 * @param mFile 需要传递的文件路径
 * @param mFileName 文件存储服务器名字，可以自定义
 * @param mContentType 文件对应的contentType
 */
@Suppress("UNUSED", "CAN_BE_PRIVATE")
data class Multipart(
        val mFile: String,
        var mFileName: String? = null,
        var mContentType: String? = null,
        var mName: String? = null
) : Parcelable {
    /**
     * Only mFile is asserted non-null on read; the three optional strings may return as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Write order must mirror the Parcel constructor's read order, or fields land in the wrong
     * properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mFile)
        parcel.writeString(mFileName)
        parcel.writeString(mContentType)
        parcel.writeString(mName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Multipart> {
        override fun createFromParcel(parcel: Parcel): Multipart {
            return Multipart(parcel)
        }

        override fun newArray(size: Int): Array<Multipart?> {
            return arrayOfNulls(size)
        }
    }
}
