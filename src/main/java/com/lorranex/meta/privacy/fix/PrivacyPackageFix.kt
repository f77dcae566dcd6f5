/*
 * Stands in for three PackageManager queries: each records the call through PrivacyHelper, returns
 * an empty list or null while PrivacyGate is closed, and otherwise serves the answer from
 * MemoryCache or fetches it and stores it there. Each query runs its check-fetch-store sequence
 * under its own lock object, so callers of one query wait for each other while the other queries
 * stay unblocked. On API 30 and lower the two list queries go through ApiCache on the IO
 * dispatcher under a timeout. Failures are printed and leave the empty default, which is then
 * cached like any other result.
 */
package com.lorranex.meta.privacy.fix

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import com.lorranex.meta.privacy.ApiCache
import com.lorranex.meta.privacy.AsmField
import com.lorranex.meta.privacy.PrivacyGate
import com.lorranex.meta.privacy.PrivacyHelper
import com.lorranex.meta.privacy.PrivacyStorage.MemoryCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

object PrivacyPackageFix {
    @JvmField
    val lock = Any()
    @JvmField
    val queryIntentLock = Any()
    @JvmField
    val installedPackagesLock = Any()
    @JvmField
    val launchIntentLock = Any()

    @JvmStatic
    @AsmField(
        oriClass = PackageManager::class,
        oriAccess = 0xb6
    )
    fun queryIntentActivities(manager: PackageManager, intent: Intent, flags: Int): List<ResolveInfo> {
        // Classifies the intent: ACTION_MAIN with CATEGORY_LAUNCHER gives "launcher", otherwise
        // ACTION_MAIN with CATEGORY_HOME gives "home", and anything else gives an empty type;
        // launcher wins when both categories are present.
        val type = if (intent.action == Intent.ACTION_MAIN) {
            if (intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
                "launcher"
            } else if (intent.categories?.contains(Intent.CATEGORY_HOME) == true) {
                "home"
            } else {
                ""
            }
        } else {
            ""
        }

        // Unclassified intents bypass the cache entirely: while the gate is open each call goes
        // straight to the platform and its result is never stored.
        if (type == "") {
            PrivacyHelper.recordPermission("queryIntentActivities")
            return if (PrivacyGate.enabled) {
                manager.queryIntentActivities(intent, flags)
            } else {
                emptyList()
            }
        }
        var result: List<ResolveInfo> = emptyList()
        // The cache key takes the flags but ignores the rest of the intent, so a launcher query
        // with other flags than an earlier one gets its own list.
        val permissionName = "queryIntentActivities_$type"
        // For a launcher query with flags 0 the key is queryIntentActivities_launcher_0, while the
        // name recorded and logged stays queryIntentActivities_launcher.
        val cacheKey = "${permissionName}_$flags"
        // Recording happens before the gate check, so calls are counted even when they return
        // empty.
        PrivacyHelper.recordPermission(permissionName)
        if (!PrivacyGate.enabled) {
            return result
        }
        // The contains check and the later put sit under one lock, so a caller waiting here finds
        // the value the previous holder stored instead of querying again.
        synchronized(queryIntentLock) {
            if (MemoryCache.contains(cacheKey)) {
                result = MemoryCache.getOrPut(cacheKey, result)
                PrivacyHelper.logValueRead(permissionName, "memory cache", result)
                return result
            }
            try {
                // On API 30 and lower the lookup runs off-thread with a 3s timeout, falling back to a direct call
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    var cache: List<ResolveInfo>? = null
                    // runBlocking holds the calling thread, still inside the lock, until the IO
                    // work or the fallback finishes; any Exception from that block, the timeout's
                    // included, switches to a direct call on the calling thread.
                    runBlocking {
                        try {
                            withTimeout(3000) {
                                withContext(Dispatchers.IO) {
                                    cache = ApiCache.queryResolveInfos(cacheKey, manager, intent, flags)
                                }
                            }
                        } catch (e: Exception) {
                            cache = manager.queryIntentActivities(intent, flags)
                        }
                    }
                    // A null from either path leaves result as the empty list.
                    cache?.let { result = it }
                } else {
                    result = manager.queryIntentActivities(intent, flags)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            PrivacyHelper.logValueRead(permissionName, "no memory call", result)
            MemoryCache.put(cacheKey, result)
        }
        return result
    }


    @JvmStatic
    @AsmField(
        oriClass = PackageManager::class,
        oriAccess = 0xb6
    )
    @SuppressLint("NewApi")
    fun getLaunchIntentForPackage(manager: PackageManager, packageName: String): Intent? {
        var result: Intent? = null
        // The package name is part of the key, so each package gets its own entry; a null intent
        // is stored as well, so a package without a launch activity is answered from the cache on
        // later calls.
        val permissionName = "getLaunchIntentForPackage_$packageName"
        PrivacyHelper.recordPermission(permissionName)
        if (!PrivacyGate.enabled) {
            return result
        }
        synchronized(launchIntentLock) {
            if (MemoryCache.contains(permissionName)) {
                result = MemoryCache.getOrPut(permissionName, result)
                PrivacyHelper.logValueRead(permissionName, "memory cache", result)
                return result
            }
            try {
                result = manager.getLaunchIntentForPackage(packageName)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            PrivacyHelper.logValueRead(permissionName, "no memory call", result)
            MemoryCache.put(permissionName, result)
        }
        return result
    }

    @JvmStatic
    @AsmField(
        oriClass = PackageManager::class,
        oriAccess = 0xb6
    )
    fun getInstalledPackages(packageManager: PackageManager, flags: Int): List<PackageInfo>? {
        // One key for each flags value, so a caller asking for more details than an earlier one
        // gets them (on API 30 and lower ApiCache's stored list, kept under no key, still serves
        // every flags value).
        val permissionName = "getInstalledPackages"
        val cacheKey = "${permissionName}_$flags"
        PrivacyHelper.recordPermission(permissionName)
        var result: List<PackageInfo> = emptyList()
        // Unlike the other two queries this one has a single exit: a closed gate skips the whole
        // block and returns the empty list.
        if (PrivacyGate.enabled) {
            synchronized(installedPackagesLock) {
                if (MemoryCache.contains(cacheKey)) {
                    result = MemoryCache.getOrPut(cacheKey, result)
                    PrivacyHelper.logValueRead(permissionName, "memory cache", result)
                } else {
                    try {
                        // On API 30 and lower the lookup runs off-thread with a 3s timeout, falling back to a direct call
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                            var cache: List<PackageInfo>? = null
                            runBlocking {
                                try {
                                    withTimeout(3000) {
                                        withContext(Dispatchers.IO) {
                                            cache = ApiCache.queryPackages(permissionName, packageManager, flags)
                                        }
                                    }
                                } catch (e: Exception) {
                                    cache = packageManager.getInstalledPackages(flags)
                                }
                            }
                            cache?.let { result = it }
                        } else {
                            result = packageManager.getInstalledPackages(flags)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    PrivacyHelper.logValueRead(permissionName, "no memory call", result)
                    // As in the other queries, an empty list left by a failure is stored under
                    // this key and returned by later calls with the same flags.
                    MemoryCache.put(cacheKey, result)
                }
            }
        }
        // Always non-null despite the nullable return type, since result starts as the empty list
        // and is only assigned non-null values.
        return result
    }
}
