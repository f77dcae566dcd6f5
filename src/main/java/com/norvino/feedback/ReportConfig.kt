/*
 * Holds one report rule that Gson fills from the uri, rate, code and exclude JSON keys, and
 * compares by value.
 */
package com.norvino.feedback

import com.google.gson.annotations.SerializedName

class ReportConfig {
    @SerializedName("uri")
    val uri: String = ""

    @SerializedName("rate")
    val rate: Int = 0

    @SerializedName("code")
    val code: String = ""

    @SerializedName("exclude")
    val exclude: String = ""

    /**
     * Two configs are equal only when all four fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportConfig) return false
        if (uri != other.uri) return false
        if (rate != other.rate) return false
        if (code != other.code) return false
        if (exclude != other.exclude) return false
        return true
    }

    /**
     * Folds the fields in the same order as equals, using multiplier 31, so configs that are equal
     * also hash equally.
     */
    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + rate
        result = 31 * result + code.hashCode()
        result = 31 * result + exclude.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportConfig(uri=$uri, rate=$rate, code=$code, exclude=$exclude)"
    }
}
