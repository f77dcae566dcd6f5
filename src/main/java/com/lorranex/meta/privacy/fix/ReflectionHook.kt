/*
 * Intercepts reflective reads through Method.invoke and Field.get so that members declared on
 * android.os.Build or TelephonyManager are recorded and gated by PrivacyGate, while every other
 * class passes straight through. The Build serial, read through either getSerial or the SERIAL
 * field, takes one shared path: the memory cache, then the prefs store, then the real call. The
 * result is written back under the key "serial". Both entry points take the same lock, so the
 * check-and-fill of that key runs on one thread at a time.
 */
package com.lorranex.meta.privacy.fix

import com.lorranex.meta.privacy.AsmField
import com.lorranex.meta.privacy.PrivacyGate
import com.lorranex.meta.privacy.PrivacyHelper
import com.lorranex.meta.privacy.PrivacyStorage.MemoryCache
import com.lorranex.meta.privacy.PrivacyStorage.PrefsStore
import android.telephony.TelephonyManager
import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflectionHook {

    /**
     * Shared by invokeMethod and getFieldValue, so serial reads through either path fill the
     * caches one at a time.
     */
    @JvmField
    val lock: Any = Any()

    /**
     * Order matters here. On a TelephonyManager instance, the six listed names are routed to
     * TelephonyGuard before any gate check or recording in this method. Other names on that
     * instance fall through to the class check below.
     */
    @JvmStatic
    fun invokeMethod(method: Method, instance: Any?, vararg args: Any?): Any? {
        val className = method.declaringClass.name
        if (instance is TelephonyManager) {
            when (method.name) {
                "getImei" -> return TelephonyGuard.safeGetImei(instance)
                "getMeid" -> return TelephonyGuard.safeGetMeid(instance)
                "getDeviceId" -> return TelephonyGuard.safeGetDeviceId(instance)
                "getSubscriberId" -> return TelephonyGuard.safeGetSubscriberId(instance)
                "getSimSerialNumber" -> return TelephonyGuard.safeGetSimSerialNumber(instance)
                "getSimOperator" -> return TelephonyGuard.safeGetSimOperator(instance)
            }
        }
        // Build and TelephonyManager members are always recorded, invoked only while enabled, and
        // return null otherwise. For example, Build.getSerial with the gate off returns null, not
        // the empty string that getFieldValue returns for SERIAL.
        if (className == "android.os.Build" || className == "android.telephony.TelephonyManager") {
            if (PrivacyGate.debugEnabled) println("privacy_hook kotlin method invoke $className ${method.name}")
            PrivacyHelper.recordPermission("method_invoke-$className")
            if (PrivacyGate.enabled) {
                return if (className == "android.os.Build" && method.name == "getSerial") {
                    PrivacyHelper.recordPermission("serial")
                    var result = ""
                    if (PrivacyGate.enabled) {
                        synchronized(lock) {
                            // Served from the memory cache, then the prefs store, then the real call
                            result = if (MemoryCache.contains("serial")) {
                                val s = MemoryCache.getOrPut("serial", "")
                                PrivacyHelper.logValueRead("serial", "memory cache", s)
                                s
                            } else {
                                val get = PrefsStore.getString("serial")
                                if (get == null) {
                                    var value = ""
                                    try {
                                        // A null result becomes the text "null" through Kotlin's
                                        // nullable toString. A throw leaves value as the empty
                                        // string, and the finally block still persists that value.
                                        value = method.invoke(instance, *args).toString()
                                    } catch (e: Throwable) {
                                        MemoryCache.put("serial", "")
                                        e.printStackTrace()
                                    } finally {
                                        PrivacyHelper.logValueRead("serial", "api call", value)
                                        PrefsStore.putString("serial", value, "")
                                    }
                                    value
                                } else {
                                    PrivacyHelper.logValueRead("serial", "sp cache", "")
                                    get
                                }.also {
                                    MemoryCache.put("serial", it)
                                }
                            }
                        }
                    }
                    result
                } else {
                    method.invoke(instance, *args)
                }
            }
            return null
        }
        // Any other declaring class is invoked with no recording or gating.
        return method.invoke(instance, *args)
    }

    @AsmField(
        oriClass = Field::class,
        oriAccess = 182
    )
    /**
     * Same split as invokeMethod, but for fields; instance is null for static fields such as
     * Build.SERIAL.
     */
    @JvmStatic
    fun getFieldValue(field: Field, instance: Any?): Any? {
        val className = field.declaringClass.name
        if (className == "android.os.Build" || className == "android.telephony.TelephonyManager") {
            if (PrivacyGate.debugEnabled) println("privacy_hook kotlin field invoke $className field=${field.name}")
            // SERIAL records only "serial", not field_invoke, and returns the empty string rather
            // than null while the gate is off.
            if (className == "android.os.Build" && field.name == "SERIAL") {
                PrivacyHelper.recordPermission("serial")
                var result = ""
                if (PrivacyGate.enabled) {
                    synchronized(lock) {
                        // Served from the memory cache, then the prefs store, then the real field
                        result = if (MemoryCache.contains("serial")) {
                            val s = MemoryCache.getOrPut("serial", "")
                            PrivacyHelper.logValueRead("serial", "memory cache", s)
                            s
                        } else {
                            val get = PrefsStore.getString("serial")
                            if (get == null) {
                                var value = ""
                                try {
                                    value = field.get(instance).toString()
                                } catch (e: Throwable) {
                                    MemoryCache.put("serial", "")
                                    e.printStackTrace()
                                } finally {
                                    PrivacyHelper.logValueRead("serial", "api call", value)
                                    PrefsStore.putString("serial", value, "")
                                }
                                value
                            } else {
                                PrivacyHelper.logValueRead("serial", "sp cache", "")
                                get
                            }.also {
                                MemoryCache.put("serial", it)
                            }
                        }
                    }
                }
                return result
            }
            // Other Build or TelephonyManager fields are read only while enabled and yield null
            // otherwise.
            PrivacyHelper.recordPermission("field_invoke-$className")
            return if (PrivacyGate.enabled) field.get(instance) else null
        }
        return field.get(instance)
    }
}
