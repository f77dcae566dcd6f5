/*
 * Wraps two LocationManager calls. Each one records its name through PrivacyHelper and touches the
 * real manager only while PrivacyGate.enabled is true.
 */
package com.lorranex.meta.privacy.fix

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.lorranex.meta.privacy.AsmField
import com.lorranex.meta.privacy.PrivacyGate
import com.lorranex.meta.privacy.PrivacyHelper

object LocationHook {

    /**
     * While the gate is off the listener is never registered, so it receives no updates, and the
     * caller gets no sign of this.
     */
    @SuppressLint("MissingPermission")
    @AsmField(
        oriClass = LocationManager::class,
        oriAccess = 182
    )
    @JvmStatic
    fun requestLocationUpdates(
        manager: LocationManager,
        provider: String,
        minTime: Long,
        minDistance: Float,
        listener: LocationListener
    ) {
        PrivacyHelper.recordPermission("requestLocationUpdates")
        if (PrivacyGate.enabled) {
            manager.requestLocationUpdates(provider, minTime, minDistance, listener)
        }
    }

    /**
     * Returns null while the gate is off, which is the same value the platform gives when no
     * location is known for the provider.
     */
    @SuppressLint("MissingPermission")
    @AsmField(
        oriClass = LocationManager::class,
        oriAccess = 182
    )
    @JvmStatic
    fun getLastKnownLocation(
        locationManager: LocationManager,
        provider: String
    ): Location? {
        PrivacyHelper.recordPermission("getLastKnownLocation")
        if (PrivacyGate.enabled) {
            return locationManager.getLastKnownLocation(provider)
        }
        return null
    }
}
