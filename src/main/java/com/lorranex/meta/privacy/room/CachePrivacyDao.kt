/*
 * Reads, inserts and clears the four cache tables that PrivacyDatabase declares; only resolve-info
 * rows are looked up by key, while the other tables are always read whole.
 */
package com.lorranex.meta.privacy.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CachePrivacyDao {

    /**
     * Matches keyName exactly; keyName has no unique constraint, so several rows can come back,
     * and an unknown key gives an empty list.
     */
    @Query("SELECT * FROM cacheresolveinfo WHERE keyName = :queryKey")
    fun getResolveInfoList(queryKey : String) : List<CacheResolveInfo>

    @Query("SELECT * FROM cachepackageinfo")
    fun getPackageInfoList() : List<CachePackageInfo>

    @Query("SELECT * FROM cachedhcpinfo")
    fun getDhcpInfoList() : List<CacheDhcpInfo>

    @Query("SELECT * FROM cacheapplicationinfo")
    fun getApplicationInfoList() : List<CacheApplicationInfo>

    @Insert
    fun insertResolveInfo(vararg users: CacheResolveInfo)

    @Insert
    fun insertPackageInfo(vararg users: CachePackageInfo)

    @Insert
    fun insertApplicationInfo(vararg users: CacheApplicationInfo)

    /**
     * REPLACE overwrites a row whose cacheId already exists; the other inserts use Room's default
     * abort strategy, so reusing a stored cacheId there throws.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDhcpInfo(dhcpInfo : CacheDhcpInfo)

    /**
     * The delete queries are suspend functions and must be called from a coroutine, unlike the
     * reads and inserts.
     */
    @Query("DELETE FROM cacheresolveinfo")
    suspend fun deleteAllResolveInfo()

    @Query("DELETE FROM cachepackageinfo")
    suspend fun deleteAllPackageInfo()

    @Query("DELETE FROM cacheapplicationinfo")
    suspend fun deleteAllApplicationInfo()

    @Query("DELETE FROM cachedhcpinfo")
    suspend fun deleteAllDhcp()
}
