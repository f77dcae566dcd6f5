package com.lorranex.meta.privacy.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * cacheId 0 means unassigned, so Room generates the key on insert.
 */
@Entity
class CacheDhcpInfo {
    @PrimaryKey(autoGenerate = true)
    var cacheId: Long = 0
    var dhcpInfo : String = ""
}
