/*
 * Handles the work behind the profile-completion screen: random nickname lookup, logout, city
 * lookup through the Baidu location client, and event reporting. Results reach the screen through
 * three LiveData fields, not return values. Location needs a set order: initBaiduLocation creates
 * and registers the listener, and startLocation asks for fine-location permission and starts the
 * client only while that listener exists. The first fix posts the city, then unregisters and stops
 * the client, so a later lookup needs initBaiduLocation again.
 */
package com.zennorix.huijiao.newlogin.module

import android.Manifest
import android.arch.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.zennelia.baseall.kt.BaseViewModel
import com.zennelia.baseall.utils.PermissionHelper
import com.zennelia.baseall.utils.PermissionListener
import com.zennorix.huijiao.location.gps.GPSEngine
import com.zennorix.huijiao.areffect.ArEffectManager
import com.zennorix.huijiao.bean.Account
import com.zennorix.huijiao.httpapi.ApiCallback
import com.zennorix.huijiao.httpapi.EasyApi
import com.zennorix.huijiao.httpapi.HttpCallback2
import com.zennorix.huijiao.manager.AccountManager
import com.zennorix.huijiao.newlogin.activity.CompleteProfileActivity2
import com.zennorix.huijiao.newlogin.helper.LoginHelper
import com.zennorix.huijiao.utils.CityUtil
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.huijiao.utils.UserUtil

class CompleteProfileViewModel :BaseViewModel(){

    /**
     * Logout outcome: 0 means local logout was done, either because no user id was set or because
     * the server call succeeded. 1 means the server call failed and local logout was not run.
     */
    val loginOutLiveData = MutableLiveData<Int>()

    /**
     * Holds the city code from CityUtil, or -1 when the code is zero or negative, paired with the
     * city name from the fix.
     */
    val cityLiveData = MutableLiveData<Pair<Int,String>>()
    val randomNameLiveData = MutableLiveData<String>()
    fun initArEffect(){
        ArEffectManager.initArEffect()
    }

    /**
     * Sends the current nickname and posts the server's "nickname" field. On failure it only logs,
     * so the LiveData keeps its old value.
     */
    fun getRandomNickname(oldNickname: String){
        val url: String = ContextUtil.makeUrlBeforeLogin("getRandomNickname.do")
        EasyApi.post(
            "oldNickname",oldNickname
        )
            .setUrl(url)
            .enqueue(object : ApiCallback() {
                override fun onSuccess(result: Any?) {
                    handleResponse(result as JSONObject)
                }

                override fun onFail(errCode: Int, errStr: String?) {
                   LogUtil.i("getRandomNickname#error = $errStr")
                }
                protected fun handleResponse(jsonObject: JSONObject) {
                 randomNameLiveData.value = jsonObject.getString("nickname")
                }
            })
    }
    /**
     * A user id of 0 means no one is logged in. In that case the server is skipped and local
     * logout runs at once.
     */
    fun logoutRequest() {
        ContextUtil.getSPEditor().putString("loginweiboneedshare", "").commit()
        val url: String = ContextUtil.makeUrlBeforeLogin("logout.html")
        var userId: Int = UserUtil.getMyUserIdInt()
        if (userId == 0) {
            LoginHelper.onLogout()
            loginOutLiveData.value = 0
            return
        }
        val accountManager = AccountManager.getInstance()
        val account: Account? = accountManager.currentAccount
        var accessToken = ""
        // If the stored account is not valid, the token is sent as an empty string.
        if (accountManager.isValidAccount(account)) {
            accessToken = account!!.accessToken
        }
        if (userId == 0 && accountManager.isValidAccount(account)) {
            userId = account!!.userId
        }
        EasyApi.post(
            "userId", "" + userId,
            "accessToken", accessToken.toString()
        )
            .setUrl(url)
            .enqueue(object : HttpCallback2<String>() {
                override fun onSuccess(result: String?) {
                    handleResponse(result!!)
                }
                override fun onFail(errCode: Int, errStr: String?) {
                  //logout error
                    loginOutLiveData.value = 1
                }

                protected fun handleResponse(response: String) {
                    LoginHelper.onLogout()
                    loginOutLiveData.value = 0
                }
            })
    }

    /**
     * Set by initLocationOption. It decides whether startLocationInternal starts the client or
     * shows a toast.
     */
    private var locationInitialized = false
    private var locationClient: LocationClient? = null
    private var locationListener: MyLocationListener? = null
    /**
     * Must run before startLocation. Otherwise the listener is null and a granted permission does
     * nothing.
     */
    fun initBaiduLocation(){
        locationClient = GPSEngine.getInstance().locationClient
        locationListener = MyLocationListener()
        locationClient?.registerLocationListener(locationListener)
    }

    /**
     * When permission is denied or never asked, nothing happens and cityLiveData stays unset.
     */
    fun startLocation(activity: CompleteProfileActivity2) {

        PermissionHelper.showPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION,
            object : PermissionListener {
                override fun permissionGranted() {
                    if (locationListener != null) {
                        GPSEngine
                            .getInstance()
                            .locationClient.registerLocationListener(locationListener)
                        startLocationInternal()
                    }
                }

                override fun permissionDenied() {

                }

                override fun permissionNeverAsked() {

                }

            })
    }
    private fun startLocationInternal() {
        LogUtil.d(
            "CompleteProfileViewModel",
            "startLocation mLocationInit = $locationInitialized"
        )
        // Options are rebuilt on every start, so the flag reflects the latest attempt.
        initLocationOption()
        if (locationInitialized) {
            locationClient?.start()
        } else {
            ToastUtil.showToast("请设置定位相关的参数")
        }
    }
    /**
     * Requests high-accuracy fixes with address data, since the listener reads the city from the
     * address. Any exception leaves the flag false, which blocks the start.
     */
    private fun initLocationOption() {
        try {
      val option = LocationClientOption()
      option.locationMode =
          LocationClientOption.LocationMode.Hight_Accuracy //设置定位模式为高精度
      option.setCoorType("bd09ll") //设置返回的定位结果坐标系
      val span = 100
      option.setScanSpan(span) //设置发起定位请求的间隔
      option.setNeedDeviceDirect(false) //设置是否需要设备方向结果

      option.setIsNeedAddress(true) //是否需要地址信息
      locationClient?.locOption = option
      locationInitialized = true
    } catch (e: Exception) {
            e.printStackTrace()
            locationInitialized = false
    }
    }


    fun unRegisterLocationListener() {
        LogUtil.i("CompleteProfileActivity unRegisterLocationListener")
        if (locationListener != null) {
            locationClient?.unRegisterLocationListener(locationListener)
        }
        // Nulling the listener makes later startLocation calls no-ops until initBaiduLocation runs
        // again.
        locationListener = null
        locationClient?.stop()
    }
    /**
     * Maps the login type to the event argument: 1→"2", 2→"3", 3→"1", and 4, 5, 6 unchanged. Any
     * other value, such as 0, reports "5", the same as type 5.
     */
    fun reportWellatoForEditProfile(loginType:Int) {
        LogUtil.x("reportWellatoForEditProfile#loginType = $loginType")
        when (loginType) {
            1 ->
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020005, arrayOf("2"))
            2 ->
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020005, arrayOf("3"))
            3 ->
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020005, arrayOf("1"))
            4 ->
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020005, arrayOf("4"))
            5 ->
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020005, arrayOf("5"))
            6 ->
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020005, arrayOf("6"))
            else ->
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020005, arrayOf("5"))
        }
    }

    /**
     * Handles only the first fix. After posting it unregisters itself and stops the client, so
     * later fixes are not delivered.
     */
    private inner class MyLocationListener : BDLocationListener {
        override fun onReceiveLocation(location: BDLocation) {
            val city = location.city
            LogUtil.d(
                "CompleteProfileViewModel",
                "onReceiveLocation city = " + location.city
            )
            var locationCity = CityUtil.getLocationMsgForCity(city)
            // Zero or negative codes from CityUtil are all collapsed to -1, so observers only need
            // to check for -1.
            if (locationCity <= 0) {
                locationCity = -1
            }

            cityLiveData.value = Pair(locationCity,city)
            unRegisterLocationListener()
        }
    }


}
