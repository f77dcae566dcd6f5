/*
 * Stands in for WiFi and network-interface getters. Each method takes the receiver of the original
 * call as a parameter, records the query with PrivacyHelper, and reaches the platform only when
 * PrivacyGate.enabled is true. The string-backed getters resolve a value in three tiers under
 * their own lock: the in-memory cache, then the preferences store, then the real API, writing back
 * so later calls skip the API. getDhcpInfo keeps its result only in memory, and getScanResults and
 * getInetAddresses pass straight through without caching. When the gate is closed, each method
 * returns a fixed fallback instead of calling the platform.
 */
package com.lorranex.meta.privacy.fix

import android.net.DhcpInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Base64
import androidx.annotation.RequiresApi
import com.lorranex.meta.privacy.ApiCache
import com.lorranex.meta.privacy.AsmField
import com.lorranex.meta.privacy.PrivacyGate
import com.lorranex.meta.privacy.PrivacyHelper
import com.lorranex.meta.privacy.PrivacyStorage.MemoryCache
import com.lorranex.meta.privacy.PrivacyStorage.PrefsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration

/**
 * Guarded replacements for WiFi and network interface queries; results are cached
 * in memory and in preferences.
 */
object PrivacyWifiFix {
    /**
     * Each cached getter synchronizes on its own lock, so the check-then-fill of the caches runs
     * once per key while unrelated getters do not wait on each other.
     */
    @JvmField
    val macAddressLock = Object()

    @JvmField
    val hardwareAddressLock = Object()

    @JvmField
    val ipAddressLock = Object()

    @JvmField
    val ssidLock = Object()

    @JvmField
    val bssidLock = Object()

    /**
     * Guards getDhcpInfo, whose lock can stay held for the whole timed lookup on newer releases.
     */
    @JvmField
    val dhcpInfoLock = Object()

    @JvmStatic
    @AsmField(oriAccess = 182, oriClass = WifiManager::class)
    fun getScanResults(wifiManager: WifiManager?): List<ScanResult>? {
        // The query is recorded before the gate check, so it is logged even when access is
        // refused.
        PrivacyHelper.recordPermission("getScanResults")
        // Refused callers get an empty list rather than null, while an open gate with a null
        // receiver still yields null.
        return if (PrivacyGate.enabled) wifiManager?.scanResults else emptyList()
    }


    @JvmStatic
    @AsmField(oriAccess = 182, oriClass = WifiInfo::class)
    fun getIpAddress(wifiInfo: WifiInfo?): Int {
        // The int travels as a string so it can share the string caches; a closed gate leaves "0",
        // which parses to 0.
        var value = "0"
        val methodName = "getIpAddress"
        PrivacyHelper.recordPermission(methodName)
        if (PrivacyGate.enabled)
            synchronized(ipAddressLock) {
                if (MemoryCache.contains(methodName)) {
                    value = MemoryCache.getOrPut(methodName, value)
                    PrivacyHelper.logValueRead(methodName, "memory cache", value)
                } else {
                    // A stored string wins over the API; WifiInfo is read and persisted only when
                    // the store has nothing for this key.
                    value = PrefsStore.getString(methodName)
                        ?.also { PrivacyHelper.logValueRead(methodName, "sp cache", "") }
                        ?: try {
                            // A null WifiInfo yields 0, stored as "0".
                            val r = (wifiInfo?.ipAddress ?: 0).toString()
                            PrivacyHelper.logValueRead(methodName, "api call", r)
                            PrefsStore.putString(methodName, r, "0")
                            r
                        } catch (e: Throwable) {
                            // On failure, memory briefly gets "0", but the expression yields "",
                            // which the put below writes over it; "" then fails toIntOrNull and
                            // the method returns 0.
                            try {
                                MemoryCache.put(methodName, "0")
                                e.printStackTrace()
                            } finally {
                                PrivacyHelper.logValueRead(methodName, "api call", "")
                                PrefsStore.putString(methodName, "", "0")
                            }
                            ""
                        }
                    // Filling memory last means later calls take the first branch and skip
                    // preferences while the memory entry stays.
                    MemoryCache.put(methodName, value)
                }
            }
        // Any non-numeric cached text, including "", maps to 0.
        return value.toIntOrNull() ?: 0
    }

    @JvmStatic
    @AsmField(oriAccess = 182, oriClass = NetworkInterface::class)
    fun getInetAddresses(networkInterface: NetworkInterface?): Enumeration<InetAddress>? {
        val r: Enumeration<InetAddress>?
        val methodName = "getInetAddresses"
        PrivacyHelper.recordPermission(methodName)
        // Not cached: each allowed call returns the interface's own enumeration, or null for a
        // null interface.
        if (PrivacyGate.enabled) {
            r = networkInterface?.inetAddresses
        } else {
            // Access not allowed: hand out an empty enumeration
            r = object : Enumeration<InetAddress> {
                override fun hasMoreElements(): Boolean {
                    return false
                }

                // A caller that checks hasMoreElements first never reaches this.
                override fun nextElement(): InetAddress? {
                    return null
                }
            }
        }
        return r
    }

    @JvmStatic
    @AsmField(oriAccess = 182, oriClass = WifiManager::class)
    fun getDhcpInfo(wifiManager: WifiManager?): DhcpInfo? {
        // DhcpInfo is an object, so it is cached only in memory, not in preferences; null means no
        // info was obtained.
        var value: DhcpInfo? = null
        val methodName = "getDhcpInfo"
        PrivacyHelper.recordPermission(methodName)
        if (PrivacyGate.enabled)
            synchronized(dhcpInfoLock) {
                if (MemoryCache.contains(methodName)) {
                    value = MemoryCache.getOrPut(methodName, value)
                    PrivacyHelper.logValueRead(methodName, "memory cache", value)
                } else {
                    try {
                        // From Android R the lookup goes through ApiCache on the IO dispatcher,
                        // and runBlocking holds the calling thread, and this lock, until it
                        // finishes or 3000 ms pass.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            runBlocking {
                                try {
                                    withTimeout(3000) {
                                        withContext(Dispatchers.IO) {
                                            value = ApiCache.queryDhcpInfo(methodName, wifiManager)
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Any exception, including the timeout's cancellation, falls
                                    // back to reading dhcpInfo directly on the calling thread.
                                    value = wifiManager?.dhcpInfo
                                }
                            }
                        } else {
                            value = wifiManager?.dhcpInfo
                        }
                    } catch (e: Throwable) {
                        // If that direct read throws, value keeps whatever it last held, and that
                        // is cached below.
                        e.printStackTrace()
                    }
                    PrivacyHelper.logValueRead(methodName, "no memory call", value)
                    MemoryCache.put(methodName, value)
                }
            }
        return value
    }

    @JvmStatic
    @AsmField(oriAccess = 182, oriClass = WifiInfo::class)
    fun getBSSID(wifiInfo: WifiInfo?): String {
        // A null WifiInfo and a failed read both return "" and are cached; a closed gate also
        // returns "" but writes nothing.
        var result: String = ""
        val methodName = "getBSSID"
        PrivacyHelper.recordPermission(methodName)
        if (PrivacyGate.enabled)
            synchronized(bssidLock) {
                if (MemoryCache.contains(methodName)) {
                    result = MemoryCache.getOrPut(methodName, result)
                    PrivacyHelper.logValueRead(methodName, "memory cache", result)
                } else {
                    // A value already in preferences is returned without touching WifiInfo, so a
                    // changed network is not seen here while that entry remains.
                    result = PrefsStore.getString(methodName)
                        ?.also { PrivacyHelper.logValueRead(methodName, "sp cache", "") }
                        ?: try {
                            val r = wifiInfo?.bssid ?: ""
                            PrivacyHelper.logValueRead(methodName, "api call", r)
                            PrefsStore.putString(methodName, r, "")
                            r
                        } catch (e: Throwable) {
                            try {
                                MemoryCache.put(methodName, "")
                                e.printStackTrace()
                            } finally {
                                PrivacyHelper.logValueRead(methodName, "api call", "")
                                PrefsStore.putString(methodName, "", "")
                            }
                            ""
                        }
                    MemoryCache.put(methodName, result)
                }
            }
        return result
    }

    @JvmStatic
    @AsmField(oriAccess = 182, oriClass = WifiInfo::class)
    fun getMacAddress(wifiInfo: WifiInfo?): String {
        // The preset string is both what a closed gate returns and what is stored when WifiInfo is
        // null.
        var value: String = "02:00:00:00:00:00"
        val methodName = "getMacAddress"
        PrivacyHelper.recordPermission(methodName)
        if (PrivacyGate.enabled)
            synchronized(macAddressLock) {
                if (MemoryCache.contains(methodName)) {
                    value = MemoryCache.getOrPut(methodName, value)
                    PrivacyHelper.logValueRead(methodName, "memory cache", value)
                } else {
                    value = PrefsStore.getString(methodName)
                        ?.also { PrivacyHelper.logValueRead(methodName, "sp cache", "") }
                        ?: try {
                            val r = wifiInfo?.macAddress ?: value
                            PrivacyHelper.logValueRead(methodName, "api call", r)
                            PrefsStore.putString(methodName, r, value)
                            r
                        } catch (e: Throwable) {
                            try {
                                // Memory first gets the preset, but the expression yields "", so
                                // the put below leaves "" in memory and the caller receives "".
                                MemoryCache.put(methodName, value)
                                e.printStackTrace()
                            } finally {
                                PrivacyHelper.logValueRead(methodName, "api call", "")
                                PrefsStore.putString(methodName, "", value)
                            }
                            ""
                        }
                    MemoryCache.put(methodName, value)
                }
            }
        return value
    }

    @JvmStatic
    @AsmField(oriAccess = 182, oriClass = WifiInfo::class)
    fun getSSID(wifiInfo: WifiInfo?): String {
        var value: String = ""
        val methodName = "getSSID"
        PrivacyHelper.recordPermission(methodName)
        if (PrivacyGate.enabled)
            synchronized(ssidLock) {
                if (MemoryCache.contains(methodName)) {
                    value = MemoryCache.getOrPut(methodName, value)
                    PrivacyHelper.logValueRead(methodName, "memory cache", value)
                } else {
                    value = PrefsStore.getString(methodName)
                        ?.also { PrivacyHelper.logValueRead(methodName, "sp cache", "") }
                        ?: try {
                            // With a null WifiInfo the preset "" is stored, so that case reads the
                            // same as a failed call.
                            val r = wifiInfo?.ssid ?: value
                            PrivacyHelper.logValueRead(methodName, "api call", r)
                            PrefsStore.putString(methodName, r, value)
                            r
                        } catch (e: Throwable) {
                            try {
                                MemoryCache.put(methodName, value)
                                e.printStackTrace()
                            } finally {
                                PrivacyHelper.logValueRead(methodName, "api call", "")
                                PrefsStore.putString(methodName, "", value)
                            }
                            ""
                        }
                    MemoryCache.put(methodName, value)
                }
            }
        return value
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.GINGERBREAD)
    @AsmField(oriAccess = 182, oriClass = NetworkInterface::class)
    fun getHardwareAddress(networkInterface: NetworkInterface): ByteArray? {
        // Bytes are cached as Base64 text; the preset encodes a single zero byte, so a closed gate
        // returns a one-byte array.
        var value: String = Base64.encodeToString(ByteArray(1), 0)
        val methodName = "getHardwareAddress"
        PrivacyHelper.recordPermission(methodName)
        if (PrivacyGate.enabled)
            synchronized(hardwareAddressLock) {
                if (MemoryCache.contains(methodName)) {
                    value = MemoryCache.getOrPut(methodName, value)
                    PrivacyHelper.logValueRead(methodName, "memory cache", value)
                } else {
                    value = PrefsStore.getString(methodName)
                        ?.also { PrivacyHelper.logValueRead(methodName, "sp cache", "") }
                        ?: try {
                            // hardwareAddress can be null for interfaces without one; encoding
                            // null throws, which sends the call down the catch path.
                            val r = Base64.encodeToString(networkInterface.hardwareAddress, 0)
                            PrivacyHelper.logValueRead(methodName, "api call", r)
                            PrefsStore.putString(methodName, r, value)
                            r
                        } catch (e: Throwable) {
                            try {
                                MemoryCache.put(methodName, value)
                                e.printStackTrace()
                            } finally {
                                PrivacyHelper.logValueRead(methodName, "api call", "")
                                PrefsStore.putString(methodName, "", value)
                            }
                            ""
                        }
                    MemoryCache.put(methodName, value)
                }
            }
        // Decoding the "" left by the failure path gives an empty array, whereas the preset gives
        // one byte.
        return Base64.decode(value, 0)
    }
}
