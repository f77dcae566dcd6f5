/*
 * Holds the profile that a new user confirms at registration and submits it to finish the login.
 * uploadHeadImage publishes the avatar URL in headUrlLiveData, and the birthday moves from
 * birthdayString through birthdayCalendar into birthdayLiveData. requestLoginSuccess builds a
 * UserInfo from these fields and LiveData values and sends it through IUserService.loginSuccess,
 * then reports the outcome as a code and description in resultLiveData. loadingLiveData is set to
 * true when each request starts. birthdayLiveData must hold a value before requestLoginSuccess
 * runs, because that method reads it with !!.
 */
package com.dorvarex.velsanor.login.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.location.LocationService
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.FileUtils2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.util.BirthdayUtil
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis
import tv.athena.util.file.YYFileUtils
import java.util.Calendar
import java.util.Date
import java.util.UUID

class ConfirmInfoViewModel: ViewModel() {

    var uid: Long = 0L
    var uno: Long = 0L
    var loginToken = ""
    var channel = ""
    var loginType = 0
    /**
     * BirthdayUtil parses this string into birthdayCalendar in updateBirthdayCalendar.
     */
    var birthdayString: String = "1986-01-01"
    var gender: Int = 1
    var nickname: String = ""
    var submitted: Boolean = false
    var birthdayLiveData: SafeLiveData<Date> = SafeLiveData() // for binding birthdayLiveData and UI
    var headUrlLiveData: SafeLiveData<HeadUrlData> = SafeLiveData()
    /**
     * The pair is (0, "") on success and (errorCode, desc) from the server on failure.
     */
    var resultLiveData: SafeLiveData<Pair<Int, String>> = SafeLiveData()
    var loadingLiveData: SafeLiveData<Boolean> = SafeLiveData()
    var age: Int = 0
    var birthYear: Int = 0
    /**
     * This stays null until updateBirthdayCalendar runs. Until then setBirthday updates only the
     * LiveData.
     */
    var birthdayCalendar: Calendar? = null
    var uploadSuccess = false
    var photoList: List<String> = mutableListOf()
    var tagList: List<String> = mutableListOf()

    companion object {
        private const val TAG = "ConfirmInfoViewModel"
    }

    fun uploadHeadImage(imageFilePath: String) {
        Logger2.info(TAG, "updateMyHeadUrl imageFilePath:${imageFilePath}")
        loadingLiveData.setValue(true)
        // The image is uploaded to a folder named after uid, which is "0" if uid was never set.
        // The file name is a random UUID plus the extension FileUtils2 returns, for example
        // "<uuid>.jpg" for an extension of "jpg".
        val path = uid.toString()
        val fileName = UUID.randomUUID().toString()
        val ext = FileUtils2.getExtension(imageFilePath)

        Logger2.info(TAG, "path:${path}, fileName:${fileName}, ext:${ext}")
        UploadUtil.instance.upload(imageFilePath, path,"${fileName}.${ext}",  object : UploadUtil.UploadCallBack {
            override fun onFail() {
                Logger2.info(TAG,"updateMyHeadUrl onFail")
                loadingLiveData.value = false
                // A failure still publishes HeadUrlData with an empty URL. In both outcomes the
                // local image file is deleted.
                headUrlLiveData.setValue(HeadUrlData(true, ""))
                YYFileUtils.removeFile(imageFilePath)
                ToastUtil.showToastResId(R.string.login_upload_photo_fail)
            }

            override fun onSuccess(url: String?) {
                Logger2.info(TAG,"updateMyHeadUrl onSuccess url:${url}")
                loadingLiveData.value = false
                YYFileUtils.removeFile(imageFilePath)
                // A null URL is published as an empty string.
                headUrlLiveData.setValue(HeadUrlData(true, url?: ""))
                uploadSuccess = true
            }
        })
    }

    fun setBirthday(dateObj: Date) {
        // The existing Calendar is changed in place rather than replaced.
        birthdayCalendar?.time = dateObj
        birthdayLiveData.setValue(dateObj)
    }

    fun updateBirthdayCalendar(postValue: Boolean = false) {
        birthdayCalendar = BirthdayUtil.birthdayToCalendar(birthdayString)
        if (postValue) {
            // With postValue false, only the Calendar is refreshed and observers are not notified.
            birthdayLiveData.setValue(birthdayCalendar?.time)
        }
    }

    fun requestLoginSuccess() {
        // The success path does not reset loading here. Only onDataNotAvailable sets it back to
        // false.
        loadingLiveData.setValue(true)
        val user = VelsanorUser.UserInfo().apply {
            uid = this@ConfirmInfoViewModel.uid
            uno = this@ConfirmInfoViewModel.uno
            nickName = nickname
            country = LocationService.getCountryCode()
            // The avatar URL is empty if no upload happened or the upload failed.
            avatarUrl = headUrlLiveData.value?.headUrl ?: ""
            // This throws if no birthday was ever published, and it sends the date as epoch
            // milliseconds.
            birthday = birthdayLiveData.value!!.time
            gender = this@ConfirmInfoViewModel.gender
        }
        Logger2.info(TAG, "loginSuccessReq() user's avatarUrl is: ${user.avatarUrl}")
        Axis.getService(IUserService::class.java)
            ?.loginSuccess(user, loginToken, object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                    Logger2.info(TAG, "onDataLoaded() Jump Home, result is: $result")
                    Axis.getService(IWellato::class.java)
                        ?.reportDeviceOnly("REGISTER_SUCCESS_DEVICE_ONLY")
                    // An empty nickname falls back to the uid as text, so uid 123 gives "123".
                    val nickname = if (TextUtils.isEmpty(user.nickName)) user.uid.toString() else user.nickName
                    Auth.loginWithUserProfile(user.uid, user.uno, nickname, user.avatarUrl, isNewUser = true)
                    Axis.getService(IUserService::class.java)
                        ?.saveUserInfoToCache(result)
                    resultLiveData.setValue(Pair(0, ""))
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.error(TAG, "onDataNotAvailable() errorCode is: $errorCode, desc is: $desc")
                    // Even on failure, Auth is given the uid and uno with a blank nickname and
                    // avatar before the error is reported.
                    Auth.loginWithUserProfile(uid, uno, "", "", true)
                    resultLiveData.setValue(Pair(errorCode, desc))
                    loadingLiveData.setValue(false)
                }
            }, loginType, true, channel)
    }

    fun shouldUseDefaultAvatar(): Boolean {
        // The value comes from the remote app config key REGISTER_FEMALE_DEFAULT_AVATAR.
        return AppConfigV2.getBoolean(AppConfigKey.REGISTER_FEMALE_DEFAULT_AVATAR)
    }

    /**
     * uploadHeadImage sets isUserOpt to true in both outcomes. headUrl is empty when no URL is
     * available.
     */
    @DontProguardClass
    data class HeadUrlData(
            val isUserOpt: Boolean,
            val headUrl: String)
}
