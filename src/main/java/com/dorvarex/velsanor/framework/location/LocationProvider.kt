/*
 * Listens for location fixes and reverse-geocodes each one off the main thread into a MyAddress.
 * It publishes the result through a live data holder, saves it as JSON and then removes updates.
 * locationManager is a public field that must be set for updates to be removed, and it is cleared
 * once they are. Reads fall back from the live data value to the saved JSON.
 */
package com.dorvarex.velsanor.framework.location

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import com.dorvarex.velsanor.framework.bean.CustomMutableLiveData
import com.dorvarex.velsanor.framework.util.JsonUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.util.AppContextUtil

object LocationProvider : LocationListener, LifecycleObserver, CustomMutableLiveData.Callback {

    private const val TAG = "LocationProvider222"

    var locationManager: LocationManager? = null
    /**
     * Holds the latest resolved address in memory; the location callback is the only writer here.
     */
    private var addressLiveData = CustomMutableLiveData<MyAddress>()

    /**
     * Prefers the in-memory value and otherwise parses the JSON saved under CACHE_LOCATION_OBJ, so
     * the last persisted address is still available when the live data is empty.
     */
    fun getCachedAddress2(): MyAddress? {
        Logger2.info(TAG, "getCachedAddress() ${addressLiveData.value}")
        val myAddress = addressLiveData.value
        if (myAddress != null) {
            return myAddress
        } else {
            val jsonCache = CommonPrefs.getOrCreate()?.getString("CACHE_LOCATION_OBJ")
            return JsonUtil.fromJson(jsonCache, MyAddress::class.java)
        }
    }

    override fun onActive() {
        Logger2.info(TAG, "onActive()")
    }

    /**
     * When no observer is active, this stops location updates and detaches from the live data
     * callback.
     */
    override fun onInactive() {
        Logger2.info(TAG, "onInactive()")
        removeLocationUpdates()
        addressLiveData.setCallback(null)
    }

    override fun onLocationChanged(location: Location) {
        Logger2.info(TAG, "onLocationChanged ${location}.")
        // Geocoder.getFromLocation 属于耗时操作，因此放到子线程执行
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The geocoding emit runs on IO, while the onEach below runs on Main because of
                // the second flowOn, so the live data is set from the main thread.
                flow {
                    emit(reverseGeocode(location))
                }.flowOn(Dispatchers.IO)
                        .onEach {
                            Logger2.info(TAG, "onLocationChanged() save cached address: ${it}")
                            addressLiveData.value = it
                            // Updates are removed after the first result, even a null one, so each
                            // request ends after one fix.
                            removeLocationUpdates()
                        }.flowOn(Dispatchers.Main)
                        .catch { e -> Logger2.error(TAG, "onLocationChanged() error is: ${e}") }
                        .launchIn(this)
            } catch (e: Exception) {
                // This only catches failures while launching; errors inside the flow are logged by
                // catch above.
                Logger2.error(TAG, "onLocationChanged() error is: ${e}")
            }
        }

    }

    /**
     * 根据经纬度获取城市名称和国家代码
     */
    private fun reverseGeocode(location: Location): MyAddress? {
        val geocoder = Geocoder(AppContextUtil.getContext(), Locale.getDefault())
        val addresses: MutableList<Address>? = geocoder.getFromLocation(location.latitude, location.longitude, 1)
        if (addresses != null && addresses.size > 0) {
            val address = addresses[0]
            // Without a locality no address is built or saved, so the cached JSON keeps its
            // previous value.
            if (address.locality.isNullOrEmpty()) return null
            val country = if (address.countryName.isNullOrEmpty()) "" else address.countryName
            // A missing country code falls back to LocationService's default; if that is also
            // null, "" is stored.
            val countryCode = if (address.countryCode != null) address.countryCode else LocationService.getDefaultCountryCode()
            val adminArea = if (address.adminArea != null) address.adminArea else ""
            val locality = address.locality
            val myAddress = MyAddress(country, countryCode ?: "", adminArea, locality, location.latitude, location.longitude)
            // Persists every successful result so that getCachedAddress2 can read it back later.
            CommonPrefs.getOrCreate()!!.putString("CACHE_LOCATION_OBJ", JsonUtil.toJson(myAddress))
            return myAddress
        } else {
            return null
        }
    }

    @SuppressLint("MissingPermission")
    private fun removeLocationUpdates() {
        Logger2.info(TAG, "removeLocationUpdate()")
        locationManager?.removeUpdates(this)
        // Clearing the manager makes later removal calls no-ops until a new manager is assigned.
        locationManager = null
    }

    override fun onProviderEnabled(provider: String) {
        Logger2.info(TAG, "onProviderEnabled() provider is: ${provider}")
    }

    override fun onProviderDisabled(provider: String) {
        Logger2.info(TAG, "onProviderDisabled() provider is: ${provider}")
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Logger2.info(TAG, "onStatusChanged() provider is: ${provider} status is: ${status}")
    }
}
