/*
 * Sends install and register events for new devices to MatrixReporter, using stored flags so that
 * each event after install is reported once. reportDeviceOnly maps each known code to one
 * persisted flag. For install, it reports whenever CommonPref says this is a new install and also
 * marks newDevice. Every other code needs newDevice true and its own flag still false, and sets
 * that flag true before reporting. All flags share one MMKV store, which is opened lazily on the
 * first flag access. Unknown codes are only logged.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import app.log3.Logger2
import report.MatrixReporter
import tv.athena.util.pref.CommonPref

/**
 * Each flag is read lazily from the MMKV store and written back whenever a non-null value is set.
 */
object InstallAndRegisterReport {
    private var TAG = "InstallAndRegisterReport"
    /**
     * @see reportDeviceOnly
     */
    var newDevice: Boolean? = null
        get() {
            // A null field means the flag has not been loaded yet. A key missing from the store
            // reads as false, so a fresh store behaves as if nothing was reported.
            if (field == null) {
                field = store.getBoolean("isNewDevice", false)
            }
            return field
        }
        set(value) {
            // Assigning null writes nothing and only clears the cache, so the next read reloads
            // the stored value.
            if (value != null) {
                store.putBoolean("isNewDevice", value)
            }
            field = value
        }

    var loginSuccessReported: Boolean? = null
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportLogin", false)
            }
            return field
        }
        set(value) {
            if (value != null) {
                store.putBoolean("hasReportLogin", value)
            }
            field = value
        }

    var registerSuccessReported: Boolean? = null
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportRegisterSuccess", false)
            }
            return field
        }
        set(value) {
            if (value != null) {
                store.putBoolean("hasReportRegisterSuccess", value)
            }
            field = value
        }

    var udbLoginSuccessReported: Boolean? = null
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportLoginUDBSuccess", false)
            }
            return field
        }
        set(value) {
            if (value != null) {
                store.putBoolean("hasReportLoginUDBSuccess", value)
            }
            field = value
        }

    var loginSelfSuccessReported: Boolean? = null
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportLoginSelfSuccess", false)
            }
            return field
        }
        set(value) {
            if (value != null) {
                store.putBoolean("hasReportLoginSelfSuccess", value)
            }
            field = value
        }

    var registerShowReported: Boolean? = null
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportRegisterShow", false)
            }
            return field
        }
        set(value) {
            if (value != null) {
                store.putBoolean("hasReportRegisterShow", value)
            }
            field = value
        }

    var privacyReported: Boolean? = null
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportAgreePrivicy", false)
            }
            return field
        }
        set(value) {
            if (value != null) {
                store.putBoolean("hasReportAgreePrivicy", value)
            }
            field = value
        }

    fun reportDeviceOnly(code: String) {
        var needReport = false
        when (code) {
            "INSTALL_DEVICE_ONLY" -> {
                // An absent is_new_install key counts as a new install because the default is
                // true. This method never writes that key, so every install call reports while it
                // stays true.
                if (CommonPref.instance().getBoolean("is_new_install", true)) {
                    // newDevice is only ever set to true here and is persisted, so later codes in
                    // this or later app runs pass the newDevice check.
                    newDevice = true
                    needReport = true
                }
            }
            "REGISTER_SUCCESS_DEVICE_ONLY" -> {
                // Example: after install sets newDevice, the first REGISTER_SUCCESS_DEVICE_ONLY
                // finds the flag false, sets it and reports. A second call finds it true and only
                // logs needReport:false.
                if (newDevice == true && registerSuccessReported == false) {
                    // The flag is persisted before MatrixReporter.report runs, so a report that
                    // goes wrong is never retried.
                    registerSuccessReported = true
                    needReport = true
                }
            }
            "LOGIN_DEVICE_ONLY" -> {
                if (newDevice == true && loginSuccessReported == false) {
                    loginSuccessReported = true
                    needReport = true
                }
            }
            "LOGIN_USB_SUCCESS_DEVICE_ONLY" -> {
                if (newDevice == true && udbLoginSuccessReported == false) {
                    udbLoginSuccessReported = true
                    needReport = true
                }
            }
            "LOGIN_SELF_SUCCESS_DEVICE_ONLY" -> {
                if (newDevice == true && loginSelfSuccessReported == false) {
                    loginSelfSuccessReported = true
                    needReport = true
                }
            }
            "REGISTER_SHOW_DEVICE_ONLY" -> {
                if (newDevice == true && registerShowReported == false) {
                    registerShowReported = true
                    needReport = true
                }
            }
            "AGREE_PRIVICY_DEVICE_ONLY" -> {
                if (newDevice == true && privacyReported == false) {
                    privacyReported = true
                    needReport = true
                }
            }
        }

        // Logged for every call, including unknown codes and skipped repeats.
        Logger2.info(TAG, "reportDeviceOnly needReport:$needReport $code")

        if (needReport) {
            // The original code string is passed as the final argument along with the
            // INSTALL_REGISTER uri.
            MatrixReporter.report(50332, ReportCodeURI.INSTALL_REGISTER.uri, 0, code)
        }
    }

    /**
     * Resolved on the first flag get or set, even though it is declared after the properties.
     */
    val store by lazy { MMKVFetcher.getStore("InstallAndRegisterReport", 0) }
}
