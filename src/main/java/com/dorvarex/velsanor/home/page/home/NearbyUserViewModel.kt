/*
 * Loads the nearby user list page by page and publishes each outcome through LiveData that the
 * fragment observes. refresh resets to the first page and replaces the kept users, while loadMore
 * asks for the next page, advances page only on a non-empty reply and filters out users already
 * kept. Each request carries a gender value and a location string, the latter read from the
 * current user or from a cached address that is then written back to the user profile. Location
 * permission checks live here too.
 */
package com.dorvarex.velsanor.home.page.home

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.location.LocationProvider
import com.dorvarex.velsanor.framework.location.MyAddress
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.data.source.HomeDataSource
import com.dorvarex.velsanor.home.page.home.item.NearbyUserItem
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

/**
 * <p> 描述：附近模块的ViewModel, 获取附近列表相关的业务逻辑全部在这里处理
 *
 */
class NearbyUserViewModel : HomeSubViewModel() {
    /**
     * All users listed so far across pages; loadMore filters each new page against it.
     */
    private val users = ArrayList<NearbyUserItem>()
    /**
     * null here means the refresh failed (no network or an error), while an empty list means the
     * reply had no users.
     */
    private val refreshResult = MutableLiveData<List<NearbyUserItem>>()
    /**
     * Load-more errors and end-of-list replies are both posted as an empty list; null only when
     * the network is down.
     */
    private val loadMoreResult = MutableLiveData<List<NearbyUserItem>>()
    private val loadingState = MutableLiveData<Boolean>()
    private var userLocation: String? = null

    override fun refresh() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.request_failed_network_low)
            // Posted without touching page or users, so the kept list stays as it was.
            refreshResult.value = null
            return
        }
        page = 1
        HomeDataSource.getNearbyUsers(page, buildRequestParams(), object : IDataCallback<VelsanorUser.GetNearbyRecommendUsersResp> {
            override fun onDataLoaded(result: VelsanorUser.GetNearbyRecommendUsersResp) {
                Logger2.i(getLogTag(), "onDataLoaded: $result")
                synchronized(users) {
                    // users is emptied even when the reply has no user array, so a successful
                    // refresh always discards earlier pages.
                    users.clear()
                    val dstArray = ArrayList<NearbyUserItem>()
                    if (result.recommendUserInfo != null) {
                        val tempUsers = result.recommendUserInfo
                        val nullableArray = ArrayList<NearbyUserItem>()
                        nullableArray.addAll(NearbyUserItem.fromRecommendUsers(tempUsers.toList()))
                        dstArray.addAll(nullableArray)
                        users.addAll(dstArray)
                    }
                    Logger2.i(getLogTag(), "onDataLoaded.size: ${users.size}")
                    // A successful refresh reopens paging after loadMore had reached the end.
                    if (noMore) {
                        noMore = false
                    }
                    refreshResult.value = dstArray
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(getLogTag(), "onDataNotAvailable: $errorCode $desc")
                refreshResult.value = null
            }
        })
    }

    override fun loadMore() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.request_failed_network_low)
            loadMoreResult.value = null
            return
        }
        // Asks for page + 1 without changing page yet, so a failed request retries the same page
        // number next time.
        HomeDataSource.getNearbyUsers(page + 1, buildRequestParams(), object : IDataCallback<VelsanorUser.GetNearbyRecommendUsersResp> {
            override fun onDataLoaded(result: VelsanorUser.GetNearbyRecommendUsersResp) {
                Logger2.i(getLogTag(), "onDataLoaded: $result")
                var dstArray = ArrayList<NearbyUserItem>()
                if (result.recommendUserInfo != null) {
                    val nullableArray = ArrayList<NearbyUserItem>()
                    val tempUsers = result.recommendUserInfo
                    nullableArray.addAll(NearbyUserItem.fromRecommendUsers(tempUsers.toList()))
                    dstArray = nullableArray
                }
                // E.g. page 2 returning 10 items makes page 3; an empty reply leaves page at 2,
                // sets noMore and posts an empty list.
                if (dstArray.size > 0) {
                    page++
                    noMore = false
                } else {
                    noMore = true
                }
                if (noMore) {
                    loadMoreResult.value = ArrayList()
                    return
                }
                // The result may be empty even though page advanced, e.g. when every item repeats
                // an earlier user or is the signed-in user.
                val filteredList = filterOutUsers<NearbyUserItem>(users, dstArray)
                Logger2.i(getLogTag(), "after filter result size = ${filteredList.size} for page $page.")
                loadMoreResult.value = filteredList
                // Only the filtered items are kept, so later pages are checked against them too.
                users.addAll(filteredList)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(getLogTag(), "onDataNotAvailable: $errorCode $desc")
                loadMoreResult.value = ArrayList()
            }
        })
    }

    fun hasLocationPermission(): Boolean {
        var result: Boolean

        val fineLocation = ActivityCompat.checkSelfPermission(ActivityStack.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarseLocation = ActivityCompat.checkSelfPermission(ActivityStack.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // True only when both fine and coarse location are granted.
        result = fineLocation && coarseLocation

        shouldShowLocationRationale()
        return result
    }

    /**
     * True when a current activity exists and the system says a rationale should be shown for
     * either location permission; false with no activity.
     */
    fun shouldShowLocationRationale(): Boolean {
        var should = false
        val activity = ActivityStack.getCurrentActivity()
        if (activity != null && (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION))) {
            should = true
        }
        return should
    }

    /**
     * Keeps the first non-empty value: the current user's location, else the cached address
     * formatted by updateLocation, which also updates the profile; may stay null.
     */
    private fun getUserLocation(): String? {
        if (userLocation.isNullOrEmpty()) {
            userLocation = Axis.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.location
        }
        if (userLocation.isNullOrEmpty()) {
            Logger2.i(TAG, "get user location string is null, try get cache location. ")
            val cache = LocationProvider.getCacheAddress()
            if (cache != null) {
                userLocation = updateLocation(cache)
            }
        }
        return userLocation
    }

    private fun buildRequestParams(): HashMap<String, String> {
        val params = HashMap<String, String>(1)
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.let {
            // gender 0 sends "1" and any other value sends "0"; with no current user the key is
            // left out, as is location when unknown.
            params["gender"] = if (it.gender == 0) "1" else "0"
        }
        val location = getUserLocation()
        location?.let { params["location"] = it }
        return params
    }

    fun observeRefreshResult(owner: LifecycleOwner, observer: Observer<List<NearbyUserItem>>) {
        refreshResult.observe(owner, observer)
    }

    fun observeLoadMoreResult(owner: LifecycleOwner, observer: Observer<List<NearbyUserItem>>) {
        loadMoreResult.observe(owner, observer)
    }

    fun setLoadingState(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    fun updateLocation(newAddr: MyAddress): String {
        // Formats as "latitude,longitude", e.g. 31.2 and 121.5 give "31.2,121.5".
        val myLocation = "${newAddr.latitude},${newAddr.longitude}"

        val userService = Axis.getService(IUserService::class.java)
        // Changes the current user object in place and sends city and location to the user
        // service; the string is returned even when no user service or user is available.
        userService?.getCurrentUserInfo()?.run {
            city = newAddr.city
            location = myLocation
            Logger2.i(TAG, "currentCity=${newAddr.city}, location = $myLocation")

            val map = HashMap<String, String>()
            map["city"] = city
            map["location"] = location

            Axis.getService(IUserService::class.java)?.updateUserInfo(this, object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                }
            }, map)
        }
        return myLocation
    }

    /**
     * false when the A/B test service is not available.
     */
    fun isDirectChatRecommended() = Axis.getService(IABTestService::class.java)?.isRecomDirectChat() ?: false

    companion object {
        private val TAG = "NearbyUserViewModel"
        fun getLogTag() = TAG
    }

}
