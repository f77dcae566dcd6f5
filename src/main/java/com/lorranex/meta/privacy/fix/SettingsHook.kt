/*
 * Intercepts Settings.System.getString and Settings.Secure.getString so that reads of ANDROID_ID
 * are recorded, gated by PrivacyGate and served from a two-level cache, while every other setting
 * name passes straight to the platform. Both methods share one lock and the cache key
 * "getAndroidId". Whichever method reads first fills the memory cache and the prefs store, and the
 * other one then finds its value there. While the gate is off, an ANDROID_ID read returns the
 * empty string, not null.
 */
package com.lorranex.meta.privacy.fix

import android.content.ContentResolver
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.lorranex.meta.privacy.AsmField
import com.lorranex.meta.privacy.PrivacyGate
import com.lorranex.meta.privacy.PrivacyHelper
import com.lorranex.meta.privacy.PrivacyStorage.MemoryCache
import com.lorranex.meta.privacy.PrivacyStorage.PrefsStore

object SettingsHook {
    /**
     * Guards the check-then-fill of the getAndroidId key so that only one caller at a time runs
     * the lookup chain.
     */
    @JvmField
    val lock = Any()

    /**
     * The name is compared with Settings.Secure.ANDROID_ID even on the System table. The call is
     * recorded as getAndroidId-sys, distinct from the secure path's label.
     */
    @AsmField(
        oriClass = Settings.System::class,
        oriMethod = "getString",
        oriAccess = 184
    )
    @JvmStatic
    fun getSystemSetting(resolver: ContentResolver, name: String): String? {
        return if (name == Settings.Secure.ANDROID_ID) {
            PrivacyHelper.recordPermission("getAndroidId-sys")
            var result = ""
            if (PrivacyGate.enabled) {
                synchronized(lock) {
                    // Served from the memory cache, then the prefs store, then the real setting
                    result = if (MemoryCache.contains("getAndroidId")) {
                        val s = MemoryCache.getOrPut("getAndroidId", "")
                        PrivacyHelper.logValueRead("getAndroidId", "memory cache", s)
                        s
                    } else {
                        val get = PrefsStore.getString("getAndroidId")
                        // The platform is queried only on a miss in both stores. On a throw, the
                        // empty string is cached in memory and also persisted by the finally
                        // block.
                        if (get == null) {
                            var string = ""
                            try {
                                string = Settings.System.getString(resolver, name)
                            } catch (e: Throwable) {
                                MemoryCache.put("getAndroidId", "")
                                e.printStackTrace()
                            } finally {
                                PrivacyHelper.logValueRead("getAndroidId", "api call", string)
                                PrefsStore.putString("getAndroidId", string, "")
                            }
                            string
                        } else {
                            // The prefs hit is logged with an empty value rather than the stored
                            // one.
                            PrivacyHelper.logValueRead("getAndroidId", "sp cache", "")
                            get
                        }.also {
                            MemoryCache.put("getAndroidId", it)
                        }
                    }
                }
            }
            result
        } else Settings.System.getString(resolver, name)
    }

    /**
     * Same lookup as getSystemSetting but against the secure table; its records use the label
     * getAndroidId.
     */
    @RequiresApi(3)
    @AsmField(
        oriClass = Settings.Secure::class,
        oriAccess = 184
    )
    @JvmStatic
    fun getSecureSetting(resolver: ContentResolver, name: String): String? {
        return if (name == Settings.Secure.ANDROID_ID) {
            PrivacyHelper.recordPermission("getAndroidId")
            var result = ""
            if (PrivacyGate.enabled) {
                synchronized(lock) {
                    // Served from the memory cache, then the prefs store, then the real setting
                    result = if (MemoryCache.contains("getAndroidId")) {
                        val s = MemoryCache.getOrPut("getAndroidId", "")
                        PrivacyHelper.logValueRead("getAndroidId", "memory cache", s)
                        s
                    } else {
                        val get = PrefsStore.getString("getAndroidId")
                        if (get == null) {
                            var s = ""
                            try {
                                s = Settings.Secure.getString(resolver, name)
                            } catch (e: Throwable) {
                                MemoryCache.put("getAndroidId", "")
                                e.printStackTrace()
                            } finally {
                                PrivacyHelper.logValueRead("getAndroidId", "api call", s)
                                PrefsStore.putString("getAndroidId", s, "")
                            }
                            s
                        } else {
                            PrivacyHelper.logValueRead("getAndroidId", "sp cache", "")
                            get
                        }.also {
                            MemoryCache.put("getAndroidId", it)
                        }
                    }
                }
            }
            result
        } else {
            // Names other than ANDROID_ID go straight through without recording.
            Settings.Secure.getString(resolver, name)
        }
    }
}
