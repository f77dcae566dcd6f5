/*
 * Stores one serialized resolve-info string per row, grouped by keyName for lookup.
 */
package com.lorranex.meta.privacy.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class CacheResolveInfo {
    @PrimaryKey(autoGenerate = true)
    var cacheId: Long = 0

    var keyName : String = ""
    var resolveInfo : String = ""
}
