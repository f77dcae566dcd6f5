/*
 * Room database over the four cache entities, all reached through one DAO at schema version 1.
 */
package com.lorranex.meta.privacy.room

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [CacheResolveInfo::class, CachePackageInfo::class,
CacheApplicationInfo::class, CacheDhcpInfo::class], version = 1)
abstract class PrivacyDatabase : RoomDatabase() {
    abstract fun cachePrivacyDao() : CachePrivacyDao
}
