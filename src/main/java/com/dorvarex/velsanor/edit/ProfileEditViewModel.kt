/*
 * Backs a profile-edit screen: each setter writes one field into the shared current UserInfo from
 * IUserService, then saveUserInfo sends that object through UserRepository.updateUserInfo with a
 * map holding only that field. On success it shows toasts, posts a ProfileItemChangeEvent, calls
 * the caller's callback and sends an IWellato event; on failure it asks for the full user info
 * again. initBirthday must run before setBirthdayDate, because calendar stays null until then.
 * City data is loaded from an asset into two parallel lists, which feed a two-level picker whose
 * result is saved as the hometown. The other loaders fill LiveData for the screen.
 */
package com.dorvarex.velsanor.edit

import android.content.Context
import android.content.res.AssetManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountManager
import app.log3.Logger2
import app.profile.event.ProfileItemChangeEvent
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorUser.InterestBase
import com.velsanor.proto.nano.VelsanorUser.OccupationBase
import com.velsanor.proto.nano.VelsanorUser.Personality
import com.velsanor.proto.nano.VelsanorUser.ProfileItem
import com.velsanor.proto.nano.VelsanorUser.QueryProfileAuditStatusResp
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.velsanor.proto.nano.VelsanorUser.VoiceCardGuideBase
import com.dorvarex.velsanor.bean.ProvinceBean
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.ProfileEditRepository
import com.dorvarex.velsanor.repository.UserRepository
import com.yy.simpleui.timepicker.OptionsPickerView
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils
import tv.athena.core.axis.Axis

/**
 * State lives in the LiveData fields and the city lists, while profile values themselves live only
 * in the UserInfo object returned by getCurrentUserInfo, which the setters change in place.
 */
class ProfileEditViewModel : ViewModel() {

    /**
     * Each KEY_ string is both the map key sent by buildUserInfoMap and the tag saveUserInfo uses
     * to pick toasts and to fill the ProfileItemChangeEvent.
     */
    companion object {
        private const val TAG = "ProfileEditViewModel"

        val KEY_NICK_NAME = "nickName"  // 昵称
        val KEY_AVATAR_URL = "avatarUrl" // 头像URL
        val KEY_GENDER = "gender" // 性别
        val KEY_BIRTHDAY = "birthday" // 生日
        val KEY_COUNTRY = "country" // 国家
        val KEY_PROVINCE = "province" // 省份
        val KEY_CITY = "city" // 城市
        val KEY_LOCATION = "location" // 地理位置
        val KEY_MARITAL_STATUS = "maritalStatus" // 婚姻
        val KEY_RELIGION = "religion" // 宗教信仰
        val KEY_ABOUT_ME = "aboutMe" // 介绍
        val KEY_USER_LANGUAGE = "userLanguage" // 语言
        val KEY_OCCUPATION = "occupation" // 用户职业
        val KEY_INCOME = "income" // 收入
        val KEY_EDUCATION = "education" // 受教育程度
        val KEY_HEIGHT = "height" // 身高
        val KEY_EMOTION_STATUS = "emotionStatus" // 情感状态
        val KEY_APPOINTMENT_STATUS = "appointmentStatus" //预约状态
        val KEY_RESIDENCE_STATUS = "residenceStatus" // 住宅状态
        val KEY_BMARRIAGE_COHABITATION = "bmarriageCohabitation" // 婚房状态
        val KEY_BUYHOUSE_STATUS = "buyhouseStatus" // 房产状态
        val KEY_BUYCAR_STATUS = "buycarStatus" // 车辆状态
        val KEY_WEIGHT = "weight" // 体重
        val KEY_HOMETOWN = "hometown" // 家乡

        val TRACKED_KEYS = arrayListOf(
            KEY_EMOTION_STATUS,
            KEY_HEIGHT,
            KEY_WEIGHT,
            KEY_OCCUPATION,
            KEY_INCOME,
            KEY_APPOINTMENT_STATUS,
            KEY_RESIDENCE_STATUS,
            KEY_BMARRIAGE_COHABITATION,
            KEY_BUYHOUSE_STATUS,
            KEY_BUYCAR_STATUS
        )

        // 数组型字段
        val UPDATE_PHOTO_WALL = "updatePhotoWall" // 照片墙
        /**
         * These keys have no branch in buildUserInfoMap, so saving with one sends an empty map.
         * saveUserInfo turns three of them into the updatePhotoWall, updateInterested and
         * updatePersonalities flags instead.
         */
        val UPDATE_INTERESTS = "updateInterests" // 兴趣爱好
        val UPDATE_PERSONALITIES = "updatePersonalities" // 性格
        val UPDATE_VOICE_CARD = "updateVoiceCard" // 自我介绍语音

        /**
         * init is true only when emitted by initBirthday and false when emitted by
         * setBirthdayDate. date is null if calendar was still null.
         */
        class DateState(val date: Date?, val init: Boolean)
    }
    /**
     * Null until initBirthday runs. setBirthdayDate only changes it in place after that.
     */
    var calendar: Calendar? = null
        private set
    val dateState : SafeLiveData<DateState> = SafeLiveData()

    // 设置生日
    var birthday: String = "1999/01/01"

    val interestsLiveData: SafeLiveData<List<InterestBase>> = SafeLiveData()

    val personalitiesLiveData: SafeLiveData<List<Personality>> = SafeLiveData()

    val voiceCardsLiveData: SafeLiveData<List<VoiceCardGuideBase>> = SafeLiveData()

    val occupationsLiveData: SafeLiveData<List<OccupationBase>>? = SafeLiveData()

    /**
     * Holds whatever map ProfileEditRepository.queryProfileEditItems returns, keyed by an Int.
     */
    val profileItemsLiveData: SafeLiveData<Map<Int, ProfileItem>> = SafeLiveData()

    val auditStatusLiveData: SafeLiveData<QueryProfileAuditStatusResp> = SafeLiveData()

    /**
     * Parallel lists: cities[i] holds the cities of provinces[i]. initCityData rebuilds both while
     * holding the lock on cities.
     */
    val provinces: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
    val cities: CopyOnWriteArrayList<MutableList<String>> = CopyOnWriteArrayList()

    /**
     * Empties the city lists so a later picker on a new instance starts from a fresh load.
     */
    override fun onCleared() {
        super.onCleared()
        Logger2.info(TAG, "onCleared")
        provinces.clear()
        cities.clear()
    }

    /**
     * 设置婚前同居信息
     */

    fun setBMarriageCohabitation(status: Int, wellatoKey3: String = "2") {
        // The network check comes first, so offline calls show a toast and leave UserInfo
        // unchanged. The setter changes the shared UserInfo in place, and saveUserInfo reads the
        // new value back through getCurrentUserInfo. If the service is absent, the assignment is
        // skipped and saveUserInfo returns early. wellatoKey1 "7" is not in the submit-toast list,
        // and this key is not in the save-success list, so success shows no toast.
        Logger2.debug(TAG, "setBMarriageCohabitation() status = $status")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.bmarriageCohabitation = status
        saveUserInfo("7", wellatoKey3, KEY_BMARRIAGE_COHABITATION)
    }

    /**
     * 设置用户情感信息
     */
    fun setEmotionalStatus(status: Int, wellatoKey3: String = "2") {
        // Same sequence as setBMarriageCohabitation. The emotion key gets no save-success toast
        // either.
        Logger2.debug(TAG, "setEmotionalStatus() status = $status")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.emotionStatus = status
        saveUserInfo("7", wellatoKey3, KEY_EMOTION_STATUS)
    }

    /**
     * 将yyyy/mm/dd转化成 Calendar
     */
    fun parseBirthday(birthday: String): Calendar {
        // For a 10-character string, fixed substrings are read. "1999/01/01" gives 1999, 01 and
        // 01, then set(1999, 0, 1), because Calendar months start at 0. The separators are not
        // checked, so "1999-01-01" parses the same way, and a non-digit inside the fields makes
        // toInt throw NumberFormatException. Hour, minute and second keep the current time.
        val calendar = Calendar.getInstance()
        if (birthday.length == 10) {
            val year: Int = birthday.substring(0, 4).toInt()
            val month: Int = birthday.substring(5, 7).toInt()
            val day: Int = birthday.substring(8).toInt()
            calendar.set(year, month - 1, day)
        } else {
            // Any other length runs Kotlin's indexed set, which is calendar.set(currentYear - 18,
            // 0, 1): January 1 of the year eighteen years back.
            calendar[calendar[Calendar.YEAR] - 18, 0] = 1
        }
        return calendar
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(wellatoKey1: String, wellatoKey3: String, key: String, callback: IDataCallback<UserInfo>? = null) {
        // With no current UserInfo it returns at once, and the callback is never invoked. The
        // object passed to the repository is the same shared instance that the setters changed.
        Logger2.debug(TAG, "saveUserInfo() key = $key ,wellatoKey1 = $wellatoKey1")
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo() ?: return
        UserRepository.updateUserInfo(userInfo, object : IDataCallback<UserInfo> {
            // The caller's callback runs first. Then the full user info for the current account is
            // requested again, since the setter has already changed the local copy.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                callback?.onDataNotAvailable(errorCode, desc)
                Logger2.info(TAG, "updateUserInfo error ,errorCode = $errorCode,desc = $desc")
                Axis.getService(IUserService::class.java)
                    ?.getUserInfo(AccountManager.getCurrentUserId(), null, IUserService.DataType.ALL_INFO)
            }

            override fun onDataLoaded(data: UserInfo) {
                // The submit toast only fires for wellatoKey1 "1", "2", "8", "9" or "11". Every
                // setter in this class passes "7", so only outside callers can trigger it.
                when (wellatoKey1) {
                    "1", "2", "8", "9", "11" -> ToastUtil.showToastResId(R.string.user_data_submit)
                }

                // This check does not depend on the one above, so one save can show both toasts.
                // For example, KEY_HEIGHT with wellatoKey1 "2" shows both.
                when (key) {
                    KEY_HEIGHT, KEY_WEIGHT,
                    KEY_INCOME, KEY_RESIDENCE_STATUS,
                    KEY_BUYHOUSE_STATUS, KEY_BUYCAR_STATUS,
                    KEY_HOMETOWN,KEY_BIRTHDAY,UPDATE_INTERESTS,
                    UPDATE_PERSONALITIES -> ToastUtil.showToastResId(R.string.profile_edit_save_success)
                }

                // The change event is posted before the callback runs, so listeners see the update
                // first.
                Sly.post(ProfileItemChangeEvent(key))
                callback?.onDataLoaded(data)
                Logger2.info(TAG, "updateUserInfo success ,result -= $data")
                // Only gender 1 maps to "1". Every other value, including 0, maps to "0".
                val gender = if (userInfo.gender == 1) "1" else "0"
                // wellatoKey1 "0" suppresses the analytics event but not the toasts or the change
                // event.
                if (wellatoKey1 != "0") {
                    Axis.getService(IWellato::class.java)?.sendEvent("20203", "0010", wellatoKey1, gender, wellatoKey3)
                }
            }
        }, buildUserInfoMap(key), updatePhotoWall = (key == UPDATE_PHOTO_WALL),
            updateInterested = (key == UPDATE_INTERESTS),
            updatePersonalities = (key == UPDATE_PERSONALITIES))
    }


    /**
     * Does not save anything or change the birthday string. If initBirthday has not run, only the
     * LiveData is updated.
     */
    fun setBirthdayDate(date: Date) {
        calendar?.time = date
        dateState.value = DateState(date, false)
    }

    /**
     * 设置住房状态
     */
    fun setBuyHouseStatus(status: Int, wellatoKey3: String = "2") {
        // Same sequence as setBMarriageCohabitation. This key is in the save-success list, so
        // success shows that toast.
        Logger2.debug(TAG, "setBuyHouseStatus() status = $status")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.buyhouseStatus = status
        saveUserInfo("7", wellatoKey3, KEY_BUYHOUSE_STATUS)
    }

    /**
     * 初始化城市数据
     */
    private fun initCityData(assets: AssetManager){
        // Reads the whole asset as UTF-8, and use closes the reader afterwards. Errors from open
        // or from JsonUtil are not caught here and reach the caller. The lock makes two loads, one
        // from initData and one from showCityPickDialog, replace the lists one after the other
        // instead of mixing their entries.
        val inputStream = assets.open("city_list.json")
        val json = InputStreamReader(inputStream, Charset.forName("UTF-8")).use { it.readText() }
        val provinces = JsonUtil.parseList(json, ProvinceBean::class.java)
        Logger2.info(TAG, "initCityData province size = ${provinces.size}.")
        synchronized(this.cities) {
            this.provinces.clear()
            this.cities.clear()
            provinces.forEach {
                this.provinces.add(it.province)
                this.cities.add(it.cities.toMutableList())
            }
        }
    }

    /**
     * 设置收入信息
     */
    fun setIncomeText(income: String, wellatoKey3: String = "2") {
        // income is the only String value among these setters. The others set Int status or
        // measurement fields.
        Logger2.debug(TAG, "setIncomeText() income = $income")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.income = income
        saveUserInfo("7", wellatoKey3, KEY_INCOME)
    }

    /**
     * 初始化生日Calender
     */
    fun initBirthday(){
        // Parses the current birthday string, which defaults to "1999/01/01", into calendar and
        // emits it with init set to true.
        calendar = parseBirthday(birthday)
        dateState.value = DateState(calendar?.time, init = true)
    }
    /**
     * 设置居住状态
     */
    fun setResidenceStatus(status: Int, wellatoKey3: String = "2") {
        // Same sequence as setBMarriageCohabitation. The residence key gets the save-success
        // toast.
        Logger2.debug(TAG, "setResidenceStatus() status = $status")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.residenceStatus = status
        saveUserInfo("7", wellatoKey3, KEY_RESIDENCE_STATUS)
    }

    /**
     * 设置预约状态
     */
    fun setAppointmentStatus(status: Int, wellatoKey3: String = "2") {
        // Same sequence as setBMarriageCohabitation. The appointment key gets no save-success
        // toast.
        Logger2.debug(TAG, "setAppointmentStatus() status = $status")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.appointmentStatus = status
        saveUserInfo("7", wellatoKey3, KEY_APPOINTMENT_STATUS)
    }

    /**
     * 设置家乡信息
     */
    private fun handleCitySelect(city: String) {
        // city may be an empty string when the picker indices were out of range, and it is then
        // saved as the hometown.
        Logger2.debug(TAG, "handleCitySelect() city = $city.")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.hometown = city
        // The hometown save always passes an empty wellatoKey3 to the analytics event.
        saveUserInfo("7", "", KEY_HOMETOWN)
    }

    /**
     * 设置体重信息
     */
    fun setBodyWeightText(weightText: Int, wellatoKey3: String = "2") {
        // Stored as an Int. buildUserInfoMap turns it into a string, for example weight 60 becomes
        // "60".
        Logger2.debug(TAG, "setBodyWeightText() weight = $weightText")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.weight = weightText
        saveUserInfo("7", wellatoKey3, KEY_WEIGHT)
    }

    /**
     * 设置身高信息
     */
    fun setHeightText(heightText: Int, wellatoKey3: String = "2") {
        // Same sequence as setBodyWeightText, and the height key also gets the save-success toast.
        Logger2.debug(TAG, "setHeightText() height = $heightText")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.height = heightText
        saveUserInfo("7", wellatoKey3, KEY_HEIGHT)
    }

    /**
     * 构建基础信息Map
     */
    fun buildUserInfoMap(vararg key: String): HashMap<String, String> {
        // Reads fields from the current UserInfo. If there is none, it returns an empty map. Keys
        // without a branch, including every UPDATE_ key, are skipped. Example:
        // buildUserInfoMap(KEY_HEIGHT, KEY_CITY) with height 170 gives {"height": "170", "city":
        // userInfo.city}.
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        val userInfoMap: HashMap<String, String> = hashMapOf()
        userInfo ?: return userInfoMap
        for (k in key) {
            when (k) {
                KEY_NICK_NAME -> {
                    userInfoMap[KEY_NICK_NAME] = userInfo.nickName
                }
                KEY_AVATAR_URL -> {
                    userInfoMap[KEY_AVATAR_URL] = userInfo.avatarUrl
                }
                KEY_GENDER -> {
                    userInfoMap[KEY_GENDER] = userInfo.gender.toString()
                }
                KEY_BIRTHDAY -> {
                    userInfoMap[KEY_BIRTHDAY] = userInfo.birthday.toString()
                }
                KEY_COUNTRY -> {
                    userInfoMap[KEY_COUNTRY] = userInfo.country
                }
                KEY_PROVINCE -> {
                    userInfoMap[KEY_PROVINCE] = userInfo.province
                }
                KEY_CITY -> {
                    userInfoMap[KEY_CITY] = userInfo.city
                }
                KEY_MARITAL_STATUS -> {
                    userInfoMap[KEY_MARITAL_STATUS] = userInfo.maritalStatus.toString()
                }
                KEY_RELIGION -> {
                    userInfoMap[KEY_RELIGION] = userInfo.religion
                }
                KEY_ABOUT_ME -> {
                    userInfoMap[KEY_ABOUT_ME] = userInfo.aboutMe
                }
                KEY_USER_LANGUAGE -> {
                    userInfoMap[KEY_USER_LANGUAGE] = userInfo.userLanguage
                }
                KEY_OCCUPATION -> {
                    // Sends the nested occupation's occupationId, not the whole occupation object.
                    userInfoMap[KEY_OCCUPATION] = userInfo.occupation.occupationId.toString()
                }
                KEY_LOCATION -> {
                    userInfoMap[KEY_LOCATION] = userInfo.location
                }
                KEY_INCOME -> {
                    userInfoMap[KEY_INCOME] = userInfo.income
                }
                KEY_EDUCATION -> {
                    userInfoMap[KEY_EDUCATION] = userInfo.education
                }
                KEY_HEIGHT -> {
                    userInfoMap[KEY_HEIGHT] = userInfo.height.toString()
                }
                KEY_EMOTION_STATUS -> {
                    userInfoMap[KEY_EMOTION_STATUS] = userInfo.emotionStatus.toString()
                }
                KEY_APPOINTMENT_STATUS -> {
                    userInfoMap[KEY_APPOINTMENT_STATUS] = userInfo.appointmentStatus.toString()
                }
                KEY_RESIDENCE_STATUS -> {
                    userInfoMap[KEY_RESIDENCE_STATUS] = userInfo.residenceStatus.toString()
                }
                KEY_BMARRIAGE_COHABITATION -> {
                    userInfoMap[KEY_BMARRIAGE_COHABITATION] = userInfo.bmarriageCohabitation.toString()
                }
                KEY_BUYHOUSE_STATUS -> {
                    userInfoMap[KEY_BUYHOUSE_STATUS] = userInfo.buyhouseStatus.toString()
                }
                KEY_BUYCAR_STATUS -> {
                    userInfoMap[KEY_BUYCAR_STATUS] = userInfo.buycarStatus.toString()
                }
                KEY_WEIGHT -> {
                    userInfoMap[KEY_WEIGHT] = userInfo.weight.toString()
                }
                KEY_HOMETOWN -> {
                    userInfoMap[KEY_HOMETOWN] = userInfo.hometown
                }
            }
        }
        return userInfoMap
    }

    /**
     * 设置车辆信息
     */

    fun setBuyCarStatus(status: Int, wellatoKey3: String = "2") {
        // Same sequence as setBMarriageCohabitation, with a save-success toast for this key.
        Logger2.debug(TAG, "setBuyCarStatus() status = $status")
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        userInfo?.buycarStatus = status
        saveUserInfo("7", wellatoKey3, KEY_BUYCAR_STATUS)
    }

    /**
     * If AppContext.context is null, nothing is loaded here, and showCityPickDialog loads the data
     * when it first runs.
     */
    fun initData(){
        AppContext.context?.let { context ->
            viewModelScope.launch(Dispatchers.IO) {
                initCityData(context.assets)
            }
        }
    }

    // 获取是否有正在审核中的照片/语音等等
    fun queryProfileAuditStatus() {
        // Runs the repository call on the IO dispatcher, posts with postValue and leaves the
        // LiveData unchanged on a null response.
        viewModelScope.launch(Dispatchers.IO) {
            val resp = ProfileEditRepository.queryProfileAuditStatus()
            if (null != resp) {
                auditStatusLiveData.postValue(resp)
            }
        }
    }

    // 当前是否允许编辑照片/语音等等
    fun queryProfileEditItems() {
        // Unlike queryProfileAuditStatus, it assigns the repository result directly, with no null
        // check.
        viewModelScope.launch(Dispatchers.IO) {
            profileItemsLiveData.value = ProfileEditRepository.queryProfileEditItems()
        }
    }

    // 获取用户信息可修改项：本地页面的基础信息部分
    fun loadBaseInfo() {
        // On success each proto array is copied into an ArrayList for its LiveData. On failure it
        // only logs, so earlier values stay.
        Axis.getService(IUserService::class.java)?.getBaseInfo(object : IDataCallback<VelsanorUser.GetBaseInfosResp> {
            override fun onDataLoaded(result: VelsanorUser.GetBaseInfosResp) {
                Logger2.info(TAG, "getBaseInfo() onDataLoaded() result: $result")
                interestsLiveData.value = result.interestBases.toCollection(ArrayList())
                personalitiesLiveData.value = result.personalities.toCollection(ArrayList())
                occupationsLiveData?.value = result.occupationBases.toCollection(ArrayList())
                voiceCardsLiveData?.value = result.voiceCardGuideBases.toCollection(ArrayList())
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(TAG, "getBaseInfo() onDataNotAvailable() errorCode: $errorCode, desc: $desc")
            }
        })
    }

    /**
     * 显示所在地选择Dialog
     */
    fun showCityPickDialog(context: Context, selectValue: String?) {
        // Runs on the Main dispatcher. If either list is empty, initCityData runs again with this
        // context's assets before the preselection scan.
        viewModelScope.launch(Dispatchers.Main) {
            var value0 = 0
            var value1 = 0
            if (provinces.isEmpty() || cities.isEmpty()) {
                Logger2.info(
                    TAG,
                    "provinces size ${provinces.size}, cities2Province size ${cities.size}, attempt fetch city data again."
                )
                initCityData(context.assets)
            }
            // Every province is scanned with no early exit, so the last match wins. Example:
            // selectValue found at position 2 of cities[3] gives value0 3 and value1 2. With no
            // match, both stay 0.
            if (!selectValue.isNullOrEmpty()) {
                cities.forEachIndexed { index, strings ->
                    if (strings.contains(selectValue)) {
                        value0 = index
                        value1 = strings.indexOf(selectValue)
                    }
                }
            }
            Logger2.info(TAG, "showCityPickDialog select value0 $value0, value1 $value1.")
            // Only two levels are used, and options3 is ignored. Each index is checked against the
            // current lists before lookup.
            val provinceAndCityPickDialog = OptionsPickerView.Builder(context) { options1: Int, options2: Int, options3: Int, v: View? ->
                Logger2.info(TAG, "showCityPickDialog() $options1, $options2, $options3, $v")
                // 省 options1，市 options2
                val city = if (options1 < cities.size) {
                    val city2ItemArray = cities[options1]
                    if (options2 < city2ItemArray.size) {
                        city2ItemArray[options2]
                    } else {
                        ""
                    }
                } else {
                    ""
                }
                handleCitySelect(city)
            }.setCancelText(context.getString(R.string.cancel))//取消按钮文字
                .setCancelColor(ContextCompat.getColor(AppContextUtil.getContext(), R.color.text_xunni_12_ff5746))//取消按钮文字颜色
                .setSubmitText(context.getString(R.string.confirm))//确认按钮文字
                .setSubmitColor(ContextCompat.getColor(AppContextUtil.getContext(), R.color.text_xunni_12_ff5746))//确定按钮文字颜色
                .setTitleText(AppContext.getString(R.string.hometown_text))
                .setTitleColor(ContextCompat.getColor(AppContextUtil.getContext(), R.color.text_xunni_12_ff5746))
                .setSelectOptions(value0, value1).isDialog(false).build()
            // The provinces become the first wheel and the matching entry of cities becomes the
            // second, which relies on the two lists staying parallel.
            provinceAndCityPickDialog.setPicker(provinces, cities)
            provinceAndCityPickDialog.show()
        }
    }
}
