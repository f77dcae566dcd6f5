package com.lorranex.meta.privacy.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Holds one serialized entry per row in packageInfo. cacheId 0 means not yet stored.
 */
@Entity
class CachePackageInfo {
    @PrimaryKey(autoGenerate = true)
    var cacheId: Long = 0
    var packageInfo : String = ""
}
