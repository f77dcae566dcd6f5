package com.lorranex.meta.privacy.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Holds one serialized entry per row in info. rowId 0 means not yet stored.
 */
@Entity
class CachePackageInfo {
    @PrimaryKey(autoGenerate = true)
    var rowId: Long = 0
    var info : String = ""
}
