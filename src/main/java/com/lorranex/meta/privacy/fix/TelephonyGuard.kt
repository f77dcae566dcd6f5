/*
 * Wraps TelephonyManager identifier reads (SIM serial, IMEI, MEID, device ID, subscriber ID, SIM
 * operator) and listener registration in static methods that take the manager as their first,
 * nullable argument. Each read method records the call and returns an empty string while
 * PrivacyGate.enabled is false. Otherwise it looks the value up in PrivacyStorage.MemoryCache,
 * then in PrivacyStorage.PrefsStore, and only then calls the platform API, writing the outcome
 * back into both stores. Methods for the same identifier share one lock object and one cache key,
 * so the first value stored is what later calls get back from the caches.
 */
package com.lorranex.meta.privacy.fix

import android.annotation.SuppressLint
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.lorranex.meta.privacy.AsmField
import com.lorranex.meta.privacy.PrivacyGate
import com.lorranex.meta.privacy.PrivacyHelper
import com.lorranex.meta.privacy.PrivacyStorage

/**
 * Telephony缓存获取隐私数据
 */
@SuppressLint("NewApi")
object TelephonyGuard {
    @JvmField
    val deviceIdLock = Any()
    @JvmField
    val imeiLock = Any()
    @JvmField
    val meidLock = Any()
    @JvmField
    val subscriberIdLock = Any()
    @JvmField
    val simOperatorLock = Any()
    @JvmField
    val simSerialLock = Any()

    /**
     * Resolves the value in three tiers: in-memory cache, then persisted prefs, then the real
     * TelephonyManager call, but only if READ_PHONE_STATE is held. The API result is stored in
     * both tiers, so on a warm process the API is called at most once for this key. The other read
     * methods repeat this flow and differ only in key, lock and API call.
     */
    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeGetSimSerialNumber(telephonyManager: TelephonyManager?): String? {
        // Starts as an empty string so every early exit (gate closed, no permission, failed call)
        // returns "" rather than null.
        var result = ""

        val funcName = "getSimSerialNumber"

        // Recorded before the gate check, so calls made while the gate is closed are still
        // recorded.
        PrivacyHelper.recordPermission(funcName)

        // With the gate closed, neither cache nor the TelephonyManager is touched.
        if (!PrivacyGate.enabled) {
            return result
        }

        // The whole lookup-and-store sequence runs under the lock, so two concurrent first calls
        // cannot both reach the API; the second one finds the value in the memory cache.
        synchronized(simSerialLock) {
            // contains is checked first, so getOrPut here just reads the stored entry; its ""
            // default matters only if the entry is absent.
            if (PrivacyStorage.MemoryCache.contains(funcName)) {
                result = PrivacyStorage.MemoryCache.getOrPut(funcName, "")
                PrivacyHelper.logValueRead(funcName, "memory cache", result)
                return result
            }

            // A prefs hit is copied into the memory cache, so the next call stops at the first
            // tier.
            val value = PrivacyStorage.PrefsStore.getString(funcName)
            if (value != null) {
                PrivacyHelper.logValueRead(funcName, "sp cache", result)
                result = value
                PrivacyStorage.MemoryCache.put(funcName, result)
                return result
            }
            // Permission is checked only after both caches, so a value cached earlier is still
            // returned if the permission is later revoked. This early return stores nothing, so a
            // call made after the permission is granted goes on to the API.
            if (!PrivacyHelper.hasReadPhoneState()) {
                PrivacyHelper.logValueRead(funcName, "no read phone permission", result)
                return result
            }
            try {
                // A null manager yields "" through the elvis operator, and that "" is then cached
                // exactly like a real result.
                result = telephonyManager?.simSerialNumber ?: ""
            } catch (e: Throwable) {
                PrivacyStorage.MemoryCache.put(funcName, "")
                e.printStackTrace()
            } finally {
                PrivacyHelper.logValueRead(funcName, "api call", result)
                PrivacyStorage.PrefsStore.putString(funcName, result, "")
                PrivacyStorage.MemoryCache.put(funcName, result)
            }
        }
        // Reached only on the API path; the cache and permission exits return from inside the
        // synchronized block.
        return result
    }

    /**
     * Only forwards to TelephonyManager.listen. Nothing is cached or locked, and with the gate
     * closed the listener is silently never registered.
     */
    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeListen(manager: TelephonyManager?, listener: PhoneStateListener?, events: Int) {
        PrivacyHelper.recordPermission("listen")
        if (!PrivacyGate.enabled) {
            return
        }

        manager?.listen(listener, events)
    }

    /**
     * Same three-tier flow as the SIM serial read, keyed by "getImei" under imeiLock; the
     * no-argument imei property is used on a cache miss.
     */
    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeGetImei(telephonyManager: TelephonyManager?): String? {
        var result = ""

        val funcName = "getImei"

        PrivacyHelper.recordPermission(funcName)

        if (!PrivacyGate.enabled) {
            return result
        }

        synchronized(imeiLock) {
            if (PrivacyStorage.MemoryCache.contains(funcName)) {
                result = PrivacyStorage.MemoryCache.getOrPut(funcName, "")
                PrivacyHelper.logValueRead(funcName, "memory cache", result)
                return result
            }

            val value = PrivacyStorage.PrefsStore.getString(funcName)
            if (value != null) {
                PrivacyHelper.logValueRead(funcName, "sp cache", result)
                result = value
                PrivacyStorage.MemoryCache.put(funcName, result)
                return result
            }
            if (!PrivacyHelper.hasReadPhoneState()) {
                PrivacyHelper.logValueRead(funcName, "no read phone permission", result)
                return result
            }
            try {
                result = telephonyManager?.imei ?: ""
            } catch (e: Throwable) {
                PrivacyStorage.MemoryCache.put(funcName, "")
                e.printStackTrace()
            } finally {
                PrivacyHelper.logValueRead(funcName, "api call", result)
                PrivacyStorage.PrefsStore.putString(funcName, result, "")
                PrivacyStorage.MemoryCache.put(funcName, result)
            }
        }
        return result
    }

    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeGetImeiForSlot(telephonyManager: TelephonyManager?, slotIndex: Int): String? {
        var result = ""

        val funcName = "getImei"

        PrivacyHelper.recordPermission("${funcName}_I")

        if (!PrivacyGate.enabled) {
            return result
        }

        synchronized(imeiLock) {
            if (PrivacyStorage.MemoryCache.contains(funcName)) {
                result = PrivacyStorage.MemoryCache.getOrPut(funcName, "")
                PrivacyHelper.logValueRead(funcName, "memory cache", result)
                return result
            }

            val value = PrivacyStorage.PrefsStore.getString(funcName)
            if (value != null) {
                PrivacyHelper.logValueRead(funcName, "sp cache", result)
                result = value
                PrivacyStorage.MemoryCache.put(funcName, result)
                return result
            }
            if (!PrivacyHelper.hasReadPhoneState()) {
                PrivacyHelper.logValueRead(funcName, "no read phone permission", result)
                return result
            }
            try {
                // slotIndex is passed through unchecked; if the platform rejects it, the exception
                // is caught and "" is cached under the shared key.
                result = telephonyManager?.getImei(slotIndex) ?: ""
            } catch (e: Throwable) {
                PrivacyStorage.MemoryCache.put(funcName, "")
                e.printStackTrace()
            } finally {
                PrivacyHelper.logValueRead(funcName, "api call", result)
                PrivacyStorage.PrefsStore.putString(funcName, result, "")
                PrivacyStorage.MemoryCache.put(funcName, result)
            }
        }
        return result
    }

    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeGetSubscriberId(telephonyManager: TelephonyManager?): String? {
        var result = ""

        val funcName = "getSubscriberId"

        PrivacyHelper.recordPermission(funcName)

        if (!PrivacyGate.enabled) {
            return result
        }

        synchronized(subscriberIdLock) {
            if (PrivacyStorage.MemoryCache.contains(funcName)) {
                result = PrivacyStorage.MemoryCache.getOrPut(funcName, "")
                PrivacyHelper.logValueRead(funcName, "memory cache", result)
                return result
            }

            val value = PrivacyStorage.PrefsStore.getString(funcName)
            if (value != null) {
                PrivacyHelper.logValueRead(funcName, "sp cache", result)
                result = value
                PrivacyStorage.MemoryCache.put(funcName, result)
                return result
            }
            if (!PrivacyHelper.hasReadPhoneState()) {
                PrivacyHelper.logValueRead(funcName, "no read phone permission", result)
                return result
            }
            try {
                result = telephonyManager?.subscriberId ?: ""
            } catch (e: Throwable) {
                PrivacyStorage.MemoryCache.put(funcName, "")
                e.printStackTrace()
            } finally {
                PrivacyHelper.logValueRead(funcName, "api call", result)
                PrivacyStorage.PrefsStore.putString(funcName, result, "")
                PrivacyStorage.MemoryCache.put(funcName, result)
            }
        }
        return result
    }

    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeGetDeviceIdForSlot(telephonyManager: TelephonyManager?, slotIndex: Int): String? {
        var result = ""

        val funcName = "getDeviceId"

        PrivacyHelper.recordPermission("${funcName}_I")

        if (!PrivacyGate.enabled) {
            return result
        }

        synchronized(deviceIdLock) {
            if (PrivacyStorage.MemoryCache.contains(funcName)) {
                result = PrivacyStorage.MemoryCache.getOrPut(funcName, "")
                PrivacyHelper.logValueRead(funcName, "memory cache", result)
                return result
            }

            val value = PrivacyStorage.PrefsStore.getString(funcName)
            if (value != null) {
                PrivacyHelper.logValueRead(funcName, "sp cache", result)
                result = value
                PrivacyStorage.MemoryCache.put(funcName, result)
                return result
            }
            if (!PrivacyHelper.hasReadPhoneState()) {
                PrivacyHelper.logValueRead(funcName, "no read phone permission", result)
                return result
            }
            try {
                // The slot-specific API is reached only when neither cache holds "getDeviceId" and
                // READ_PHONE_STATE is held.
                result = telephonyManager?.getDeviceId(slotIndex) ?: ""
            } catch (e: Throwable) {
                PrivacyStorage.MemoryCache.put(funcName, "")
                e.printStackTrace()
            } finally {
                PrivacyHelper.logValueRead(funcName, "api call", result)
                PrivacyStorage.PrefsStore.putString(funcName, result, "")
                PrivacyStorage.MemoryCache.put(funcName, result)
            }
        }
        return result
    }

    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeGetDeviceId(telephonyManager: TelephonyManager?): String? {
        var result = ""

        val funcName = "getDeviceId"

        PrivacyHelper.recordPermission(funcName)

        if (!PrivacyGate.enabled) {
            return result
        }

        synchronized(deviceIdLock) {
            if (PrivacyStorage.MemoryCache.contains(funcName)) {
                result = PrivacyStorage.MemoryCache.getOrPut(funcName, "")
                PrivacyHelper.logValueRead(funcName, "memory cache", result)
                return result
            }

            val value = PrivacyStorage.PrefsStore.getString(funcName)
            if (value != null) {
                PrivacyHelper.logValueRead(funcName, "sp cache", result)
                result = value
                PrivacyStorage.MemoryCache.put(funcName, result)
                return result
            }
            if (!PrivacyHelper.hasReadPhoneState()) {
                PrivacyHelper.logValueRead(funcName, "no read phone permission", result)
                return result
            }
            try {
                result = telephonyManager?.deviceId ?: ""
            } catch (e: Throwable) {
                PrivacyStorage.MemoryCache.put(funcName, "")
                e.printStackTrace()
            } finally {
                PrivacyHelper.logValueRead(funcName, "api call", result)
                PrivacyStorage.PrefsStore.putString(funcName, result, "")
                PrivacyStorage.MemoryCache.put(funcName, result)
            }
        }
        return result
    }

    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeGetMeid(telephonyManager: TelephonyManager?): String? {
        var result = ""

        val funcName = "getMeid"

        PrivacyHelper.recordPermission(funcName)

        if (!PrivacyGate.enabled) {
            return result
        }

        synchronized(meidLock) {
            if (PrivacyStorage.MemoryCache.contains(funcName)) {
                result = PrivacyStorage.MemoryCache.getOrPut(funcName, "")
                PrivacyHelper.logValueRead(funcName, "memory cache", result)
                return result
            }

            val value = PrivacyStorage.PrefsStore.getString(funcName)
            if (value != null) {
                PrivacyHelper.logValueRead(funcName, "sp cache", result)
                result = value
                PrivacyStorage.MemoryCache.put(funcName, result)
                return result
            }
            if (!PrivacyHelper.hasReadPhoneState()) {
                PrivacyHelper.logValueRead(funcName, "no read phone permission", result)
                return result
            }
            try {
                result = telephonyManager?.meid ?: ""
            } catch (e: Throwable) {
                PrivacyStorage.MemoryCache.put(funcName, "")
                e.printStackTrace()
            } finally {
                PrivacyHelper.logValueRead(funcName, "api call", result)
                PrivacyStorage.PrefsStore.putString(funcName, result, "")
                PrivacyStorage.MemoryCache.put(funcName, result)
            }
        }
        return result
    }

    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeGetMeidForSlot(telephonyManager: TelephonyManager?, slotIndex: Int): String? {
        var result = ""

        val funcName = "getMeid"

        PrivacyHelper.recordPermission("${funcName}_I")

        if (!PrivacyGate.enabled) {
            return result
        }

        synchronized(meidLock) {
            if (PrivacyStorage.MemoryCache.contains(funcName)) {
                result = PrivacyStorage.MemoryCache.getOrPut(funcName, "")
                PrivacyHelper.logValueRead(funcName, "memory cache", result)
                return result
            }

            val value = PrivacyStorage.PrefsStore.getString(funcName)
            if (value != null) {
                PrivacyHelper.logValueRead(funcName, "sp cache", result)
                result = value
                PrivacyStorage.MemoryCache.put(funcName, result)
                return result
            }
            if (!PrivacyHelper.hasReadPhoneState()) {
                PrivacyHelper.logValueRead(funcName, "no read phone permission", result)
                return result
            }
            try {
                result = telephonyManager?.getMeid(slotIndex) ?: ""
            } catch (e: Throwable) {
                PrivacyStorage.MemoryCache.put(funcName, "")
                e.printStackTrace()
            } finally {
                PrivacyHelper.logValueRead(funcName, "api call", result)
                PrivacyStorage.PrefsStore.putString(funcName, result, "")
                PrivacyStorage.MemoryCache.put(funcName, result)
            }
        }
        return result
    }

    @JvmStatic
    @AsmField(oriClass = TelephonyManager::class, oriAccess = 182)
    fun safeGetSimOperator(telephonyManager: TelephonyManager?): String? {
        var result = ""

        val funcName = "getSimOperator"

        PrivacyHelper.recordPermission(funcName)

        if (!PrivacyGate.enabled) {
            return result
        }

        synchronized(simOperatorLock) {
            if (PrivacyStorage.MemoryCache.contains(funcName)) {
                result = PrivacyStorage.MemoryCache.getOrPut(funcName, "")
                PrivacyHelper.logValueRead(funcName, "memory cache", result)
                return result
            }

            val value = PrivacyStorage.PrefsStore.getString(funcName)
            if (value != null) {
                PrivacyHelper.logValueRead(funcName, "sp cache", result)
                result = value
                PrivacyStorage.MemoryCache.put(funcName, result)
                return result
            }
            if (!PrivacyHelper.hasReadPhoneState()) {
                PrivacyHelper.logValueRead(funcName, "no read phone permission", result)
                return result
            }
            try {
                // A null manager or a null simOperator both become "" and are cached just like a
                // real result.
                result = telephonyManager?.simOperator ?: ""
            } catch (e: Throwable) {
                PrivacyStorage.MemoryCache.put(funcName, "")
                e.printStackTrace()
            } finally {
                PrivacyHelper.logValueRead(funcName, "api call", result)
                PrivacyStorage.PrefsStore.putString(funcName, result, "")
                PrivacyStorage.MemoryCache.put(funcName, result)
            }
        }
        // Reached only after an API attempt; at this point both stores hold the same value as
        // result.
        return result
    }
}
