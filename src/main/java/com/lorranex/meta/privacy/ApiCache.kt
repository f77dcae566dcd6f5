/*
 * Each query method first rebuilds objects from cached rows: every row holds Base64 text of parcel
 * bytes, which ParcelHelper turns back into a Parcel for the type's CREATOR. If any rows come
 * back, they are logged as "room cache" and returned. Otherwise a call flag decides whether the
 * PackageManager or WifiManager is called; the flag is set just before that call. The results are
 * then logged and encoded the reverse way for insertion. The flags live in this object for the
 * whole process, so when getDao() returns null, every call after the first gets an empty result.
 */
package com.lorranex.meta.privacy

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.util.Base64
import com.lorranex.meta.privacy.room.CacheApplicationInfo
import com.lorranex.meta.privacy.room.CacheDhcpInfo
import com.lorranex.meta.privacy.room.CachePackageInfo
import com.lorranex.meta.privacy.room.CacheResolveInfo
import com.lorranex.meta.privacy.room.ParcelHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves privacy-sensitive system queries from the Room cache and calls the
 * real system API at most once when nothing is cached.
 */
@SuppressLint("NewApi")
object ApiCache {
    /**
     * Private and only ever set to true, so after the first system call for applications it stays
     * set until the process ends.
     */
    private var applicationInfoCalled = false
    private var packageInfoCalled = false
    private var dhcpInfoCalled = false
    /**
     * Tracked per key, so each key gets its own single system call; only containsKey is checked,
     * and the stored Boolean is never read.
     */
    @SuppressLint("NewApi")
    private var resolveInfoCalls = ConcurrentHashMap<String, Boolean>()
    /**
     * The flags argument reaches only the system call, so any cached rows are returned whatever
     * flags a later call passes.
     */
    suspend fun queryApplications(key: String, packageManager: PackageManager, flags: Int): List<ApplicationInfo> {
        var applicationInfoList: MutableList<ApplicationInfo> = mutableListOf()
        val roomCache = PrivacyStorage.PrivacyDatabaseHolder.getDao()?.getApplicationInfoList();
        roomCache?.forEach {
            // Base64 text back to bytes, then into a Parcel that ApplicationInfo.CREATOR reads to
            // rebuild the object.
            val bytesFiltered = ParcelHelper.toParcel(Base64.decode(it.applicationInfo, Base64.DEFAULT))
            val un = ApplicationInfo.CREATOR.createFromParcel(bytesFiltered)
            applicationInfoList.add(un)
        }
        // After the one system call, a later call with an empty cache returns an empty list.
        if (applicationInfoCalled && applicationInfoList.size <= 0) {
            PrivacyHelper.logValueRead(key, "has already api call", "");
            return applicationInfoList
        }
        // Reached only on the first call that finds the cache empty.
        if(applicationInfoList.size <= 0) {
            applicationInfoCalled = true;
            applicationInfoList = packageManager.getInstalledApplications(flags)
            PrivacyHelper.logValueRead(key, "api call", applicationInfoList);
            // With 3 apps, size is 2 and 0..2 covers indices 0, 1 and 2; an empty result gives -1,
            // and 0..-1 is an empty range, so nothing is encoded.
            val size: Int = applicationInfoList.size - 1
            val applicationInfoToInsert = ArrayList<CacheApplicationInfo>();
            (0..size).forEach {
                val array: ByteArray = ParcelHelper.toBytes(applicationInfoList!![it])
                val info = CacheApplicationInfo();
                info.applicationInfo = Base64.encodeToString(array, Base64.DEFAULT);
                applicationInfoToInsert.add(info);
            }
            // The spread operator hands every encoded row to the vararg insert in one call.
            PrivacyStorage.PrivacyDatabaseHolder.getDao()?.insertApplicationInfo(*applicationInfoToInsert.toTypedArray())
        }else{
            PrivacyHelper.logValueRead(key, "room cache", applicationInfoList);
        }
        return applicationInfoList
    }
    /**
     * Same read, guard and fill steps as queryApplications, using PackageInfo rows and
     * packageInfoCalled.
     */
    suspend fun queryPackages(key: String, packageManager: PackageManager, flags: Int): List<PackageInfo> {

        var packageInfoList: MutableList<PackageInfo> = mutableListOf()
        val roomCache = PrivacyStorage.PrivacyDatabaseHolder.getDao()?.getPackageInfoList();
        roomCache?.forEach {
            val bytesFiltered = ParcelHelper.toParcel(Base64.decode(it.packageInfo, Base64.DEFAULT))
            val un: PackageInfo = PackageInfo.CREATOR.createFromParcel(bytesFiltered)
            packageInfoList.add(un)
        }
        if (packageInfoCalled && packageInfoList.size <= 0) {
            PrivacyHelper.logValueRead(key, "has already api call", "");
            return packageInfoList
        }
        if(packageInfoList.size <= 0) {
            packageInfoCalled = true;
            packageInfoList = packageManager.getInstalledPackages(flags)
            PrivacyHelper.logValueRead(key, "api call", packageInfoList);
            val size: Int = packageInfoList.size - 1
            val packageInfoToInsert = ArrayList<CachePackageInfo>();
            (0..size).forEach {
                val array: ByteArray = ParcelHelper.toBytes(packageInfoList!![it])
                val info = CachePackageInfo();
                info.packageInfo = Base64.encodeToString(array, Base64.DEFAULT);
                packageInfoToInsert.add(info);
            }
            PrivacyStorage.PrivacyDatabaseHolder.getDao()?.insertPackageInfo(*packageInfoToInsert.toTypedArray())
        }else{
            PrivacyHelper.logValueRead(key, "room cache", packageInfoList);
        }
        return packageInfoList
    }
    suspend fun queryResolveInfos(key: String, manager: PackageManager, intent: Intent, flags: Int): List<ResolveInfo> {

        var resolveList: MutableList<ResolveInfo> = mutableListOf()
        // Rows are read by key, so each key keeps its own cached ResolveInfo list.
        val roomCache = PrivacyStorage.PrivacyDatabaseHolder.getDao()?.getResolveInfoList(key);
        roomCache?.forEach {
            val bytesFiltered = ParcelHelper.toParcel(Base64.decode(it.resolveInfo, Base64.DEFAULT))
            val un: ResolveInfo = ResolveInfo.CREATOR.createFromParcel(bytesFiltered)
            resolveList.add(un)
        }
        // The once-only guard here is per key, so a key not seen before still triggers a fresh
        // queryIntentActivities call.
        if (resolveInfoCalls.containsKey(key) && resolveList.size <= 0) {
            PrivacyHelper.logValueRead(key, "has already api call", "");
            return resolveList
        }
        if(resolveList.size <= 0) {
            resolveInfoCalls[key] = true;
            resolveList = manager.queryIntentActivities(intent, flags)
            PrivacyHelper.logValueRead(key, "api call", resolveList);
            val size: Int = resolveList.size - 1
            val packageInfoToInsert = ArrayList<CacheResolveInfo>();
            (0..size).forEach {
                val array: ByteArray = ParcelHelper.toBytes(resolveList!![it])
                val info = CacheResolveInfo();
                // Stores the key so that getResolveInfoList(key) finds these rows on later calls.
                info.keyName = key;
                info.resolveInfo = Base64.encodeToString(array, Base64.DEFAULT);
                packageInfoToInsert.add(info);
            }
            PrivacyStorage.PrivacyDatabaseHolder.getDao()?.insertResolveInfo(*packageInfoToInsert.toTypedArray())
        }else{
            PrivacyHelper.logValueRead(key, "room cache", resolveList);
        }
        return resolveList
    }
    suspend fun queryDhcpInfo(key: String, manager: WifiManager?): DhcpInfo?
    {
        // With no manager, the method returns before touching the cache or the flag, and nothing
        // is logged.
        if(manager == null) return null;

        var packageInfoData: DhcpInfo? = null;
        val dao = PrivacyStorage.PrivacyDatabaseHolder.getDao();
        val roomCache = dao?.getDhcpInfoList();
        // A null DAO or list makes this comparison false, so it counts as empty; only the first
        // cached row is ever decoded.
        if(roomCache?.isEmpty() == false) {
            val bytesFiltered = ParcelHelper.toParcel(Base64.decode(roomCache!![0].dhcpInfo, Base64.DEFAULT))
            packageInfoData = DhcpInfo.CREATOR.createFromParcel(bytesFiltered)
        }
        if (dhcpInfoCalled && packageInfoData == null) {
            PrivacyHelper.logValueRead(key, "has already api call", "");
            return packageInfoData
        }
        if(packageInfoData == null) {
            dhcpInfoCalled = true;
            packageInfoData = manager.dhcpInfo;
            PrivacyHelper.logValueRead(key, "api call", packageInfoData);
            // A null dhcpInfo is not stored, and since the flag is already set, later calls return
            // null through the guard.
            if (packageInfoData != null) {
                val bytes: ByteArray = ParcelHelper.toBytes(packageInfoData)
                val info = CacheDhcpInfo()
                info.dhcpInfo = Base64.encodeToString(bytes, Base64.DEFAULT)
                PrivacyStorage.PrivacyDatabaseHolder.getDao()?.insertDhcpInfo(info)
            }
        }else{
            PrivacyHelper.logValueRead(key, "room cache", packageInfoData);
        }
        return packageInfoData
    }
}
