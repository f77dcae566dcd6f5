package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable
import transfer.TransferPriority

data class UploadInfo(
        var url: String,
        var multipart: ArrayList<Multipart>,
        var params: HashMap<String, String>? = null,
        var header: HashMap<String, String>? = null,
        var priority: Int = TransferPriority.defaultPriority()
):Parcelable {
    /**
     * Rebuilds an instance in the exact order writeToParcel writes its fields: url, multipart
     * list, params, header, then priority; a missing url string becomes empty, and a map that
     * reads back as null stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        arrayListOf<Multipart>().apply { parcel.readList(this as MutableList<Any?>,Multipart::class.java.classLoader) },
        parcel.readHashMap(HashMap::class.java.classLoader) as? HashMap<String, String>,
        parcel.readHashMap(HashMap::class.java.classLoader) as? HashMap<String, String>,
        parcel.readInt()
    ) {
    }

    /**
     * The write order here must match the parcel constructor, since swapping any two writes would
     * give fields the wrong values on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeList(multipart as List<Any?>)
        parcel.writeMap(params as Map<Any?, Any?>?)
        parcel.writeMap(header as Map<Any?, Any?>?)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all five fields. Lists and maps compare by their contents, so two instances holding
     * equal entries are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadInfo) return false

        if (url != other.url) return false
        if (multipart != other.multipart) return false
        if (params != other.params) return false
        if (header != other.header) return false
        if (priority != other.priority) return false

        return true
    }

    /**
     * Combines the same five fields that equals checks, using the usual 31 multiplier, so equal
     * instances always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (multipart?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + priority
        return result
    }

    /**
     * It is named CREATOR so Android can find it when unparceling UploadInfo values.
     */
    companion object CREATOR : Parcelable.Creator<UploadInfo> {
        override fun createFromParcel(parcel: Parcel): UploadInfo {
            return UploadInfo(parcel)
        }

        override fun newArray(size: Int): Array<UploadInfo?> {
            return arrayOfNulls(size)
        }
    }
}
