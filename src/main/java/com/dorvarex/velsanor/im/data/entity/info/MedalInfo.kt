/*
 * Holds a medal's icon URL, type, name, description and skip URL, and converts them to and from
 * the VelsanorUser.Medal message. The two companion converters copy the same five fields, one in
 * each direction. A null input gives a default object rather than null. equals and hashCode cover
 * all five fields, so two medals with the same values count as the same medal.
 */
package com.dorvarex.velsanor.im.data.entity.info

import com.velsanor.proto.nano.VelsanorUser

/**
 *<pre>
 * * <p>
 *  勋章
 *
 *</pre>
 */
data class MedalInfo(
    var iconUrl: String = "",
    var medalType: Int = 0,
    var name: String = "",
    var medalDesc: String = "",
    var skipUrl: String = ""
) {
    /**
     * Compares every property by value. hashCode below uses the same five fields, so equal medals
     * also hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedalInfo) return false

        if (iconUrl != other.iconUrl) return false
        if (medalType != other.medalType) return false
        if (name != other.name) return false
        if (medalDesc != other.medalDesc) return false
        if (skipUrl != other.skipUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = iconUrl.hashCode()
        // medalType is an Int and is added as is. Each step multiplies the running total by 31
        // before adding the next field, so changing the field order changes the hash.
        result = 31 * result + medalType
        result = 31 * result + name.hashCode()
        result = 31 * result + medalDesc.hashCode()
        result = 31 * result + skipUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "MedalInfo(iconUrl='$iconUrl', medalType=$medalType, name='$name', medalDesc='$medalDesc', skipUrl='$skipUrl')"
    }

    companion object {
        /**
         * Always returns a new MedalInfo. For a null origin it keeps the defaults: empty strings
         * and medalType 0.
         */
        fun convertFromPb(origin: VelsanorUser.Medal?): MedalInfo {
            val result = MedalInfo()
            origin?.let {
                result.iconUrl = it.iconUrl
                result.medalType = it.medalType
                result.name = it.name
                result.medalDesc = it.medalDesc
                result.skipUrl = it.skipUrl
            }
            return result
        }

        /**
         * Despite the name, this maps a MedalInfo into a VelsanorUser.Medal. A null origin yields a
         * freshly constructed Medal with no fields copied.
         */
        fun convertFromDB(origin: MedalInfo?): VelsanorUser.Medal {
            val result = VelsanorUser.Medal()
            origin?.let {
                result.iconUrl = it.iconUrl
                result.medalType = it.medalType
                result.name = it.name
                result.medalDesc = it.medalDesc
                result.skipUrl = it.skipUrl
            }
            return result
        }
    }
}
