/*
 * Parcelable download request (source url, target path and name, resume flag, priority) passed to
 * the file transfer service. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must change together.
 */
package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable
import app.cycle.StepCycle

data class DownloadInfo(var url: String,
                        var filePath: String,
                        var fileName: String,
                        var isContinuing: Boolean? = false,
                        var priority:Int = StepCycle.zero
                        ) : Parcelable {

    /**
     * readString()!! throws if a null string was read; isContinuing may come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(filePath)
        parcel.writeString(fileName)
        // writeValue keeps a null isContinuing intact across the round trip.
        parcel.writeValue(isContinuing)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadInfo> {
        override fun createFromParcel(parcel: Parcel): DownloadInfo {
            return DownloadInfo(parcel)
        }

        override fun newArray(size: Int): Array<DownloadInfo?> {
            return arrayOfNulls(size)
        }
    }
}
