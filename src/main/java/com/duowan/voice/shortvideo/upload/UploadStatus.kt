/*
 * Holds an upload's status code, text and optional progress, and compares them by value across all
 * three fields.
 */
package com.duowan.voice.shortvideo.upload

class UploadStatus(
    var status: Int,
    var desc: String,
    var progress: Int?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadStatus) return false

        if (status != other.status) return false
        if (desc != other.desc) return false
        if (progress != other.progress) return false

        return true
    }

    /**
     * The fields are var, so changing one after the object is stored in a hash-based collection
     * leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = status
        result = 31 * result + desc.hashCode()
        result = 31 * result + (progress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyVideoStatus(status=$status, desc=$desc, progress=$progress)"
    }
}
