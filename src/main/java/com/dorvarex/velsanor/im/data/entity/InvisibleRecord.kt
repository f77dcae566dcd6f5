/*
 * Defines a Room table that holds one row per relativeUid, with two Int flags recording
 * invisibility in each direction.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index repeats the primary key's uniqueness on relativeUid. Both flags default to 0.
 */
@Entity(indices = [Index(unique = true, value = ["relativeUid"])])
data class InvisibleRecord(
        @PrimaryKey var relativeUid: Long = 0,
        var isInvisible2Me: Int = 0,
        var isInvisible2Him: Int = 0
) {
    override fun toString(): String {
        return "InvisibleRecord(isInvisible2Me=$isInvisible2Me, isInvisible2Him=$isInvisible2Him " +
                " relativeUid=$relativeUid.)"
    }
}
