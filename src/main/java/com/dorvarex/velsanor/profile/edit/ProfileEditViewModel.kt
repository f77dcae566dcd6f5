/*
 * Backs the profile edit screen: it loads base option lists and personal-data mission state into
 * LiveData, and turns picker selections into saved profile fields. Each profile-field setter
 * checks the network, writes the new value straight into the current user object from
 * IUserService, then calls saveUserInfo2. saveUserInfo2 sends the changed field, picked out by
 * collectUserInfo, through UserRepository and answers with a toast, an event or a refresh. Mission
 * state comes from PersonalDataRepository into missionInfo and is cached back there after each
 * change, and updateMissionCompleted derives missionCompleted from it. initBirthday must run
 * before setBirthdayDate can move the birthday calendar.
 */
package com.dorvarex.velsanor.profile.edit

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.PersonalDataRepository
import com.dorvarex.velsanor.repository.UserRepository
import com.dorvarex.velsanor.service.request.RpcResult as RequestResult
import com.yy.simpleui.timepicker.OptionsPickerView
import com.yy.spf.proto.nano.SpfMission
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.launch
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

private const val TAG = "ProfileEditViewModel"

class ProfileEditViewModel : ViewModel() {
    /**
     * Field names used both as collectUserInfo's when selectors and as the keys of the map it
     * returns, and passed to saveUserInfo2 as its key argument.
     */
    companion object Keys {
        private val nickNameKey = "nickName"
        private val avatarUrlKey = "avatarUrl"
        private val genderKey = "gender"
        private val birthdayKey = "birthday"
        private val countryKey = "country"
        private val provinceKey = "province"
        private val cityKey = "city"
        private val locationKey = "location"
        private val maritalStatusKey = "maritalStatus"
        private val religionKey = "religion"
        private val aboutMeKey = "aboutMe"
        private val userLanguageKey = "userLanguage"
        private val occupationKey = "occupation"
        private val incomeKey = "income"
        private val educationKey = "education"
        private val heightKey = "height"
        private val emotionStatusKey = "emotionStatus"
        private val appointmentStatusKey = "appointmentStatus"
        private val residenceStatusKey = "residenceStatus"
        private val bmarriageCohabitationKey = "bmarriageCohabitation"
        private val buyhouseStatusKey = "buyhouseStatus"
        private val buycarStatusKey = "buycarStatus"
        private val weightKey = "weight"
        private val updatePhotoWallKey = "updatePhotoWall"
        private val updateInterestsKey = "updateInterests"
        private val updatePersonalitiesKey = "updatePersonalities"

        /**
         * Only nine keys have public getters; the others are reachable only from inside this
         * class.
         */
        fun getNickNameKey() = nickNameKey

        fun getAvatarUrlKey() = avatarUrlKey

        fun getBirthdayKey() = birthdayKey

        fun getCityKey() = cityKey

        fun getAboutMeKey() = aboutMeKey

        fun getOccupationKey() = occupationKey

        fun getUpdatePhotoWallKey() = updatePhotoWallKey

        fun getUpdateInterestsKey() = updateInterestsKey

        fun getUpdatePersonalitiesKey() = updatePersonalitiesKey

        /**
         * Carries a date to observers; isInit is true only when initBirthday posts it and false
         * when setBirthdayDate does.
         */
        class DateState(val date: Date?, val isInit: Boolean)
    }

    /**
     * Stays null until initBirthday runs, so getBirthdayCalendar returns null before that.
     */
    private var birthdayCalendar: Calendar? = null
        private set
    /**
     * Each post is a new DateState, so observers see every birthday change as a fresh value.
     */
    val dateState = MutableLiveData<Keys.DateState>()

    /**
     * Read by initBirthday; a value that is not exactly 10 characters long falls back to the
     * eighteen-years-back default in parseBirthday.
     */
    var birthday = "1999-01-01"

    /**
     * Has no value until BaseInfoCallback fills it from a successful loadBaseInfo request; the
     * same holds for the three lists below.
     */
    val interestBases = MutableLiveData<MutableList<VelsanorUser.InterestBase>>()
    val personalities = MutableLiveData<MutableList<VelsanorUser.Personality>>()
    val voiceCardGuideBases = MutableLiveData<MutableList<VelsanorUser.VoiceCardGuideBase>>()
    var occupationBases: MutableLiveData<MutableList<VelsanorUser.OccupationBase>>? = MutableLiveData()
    /**
     * Recomputed by updateMissionCompleted whenever missionInfo is loaded or updated.
     */
    val missionCompleted = MutableLiveData<Boolean>()

    /**
     * Holds the last fetched mission reply; completePersonalDataMission changes its task entries
     * in place and re-posts the same object.
     */
    val missionInfo = MutableLiveData<SpfMission.GetPersonaldataMissionInfoResp>()

    fun getBirthdayCalendar() = birthdayCalendar

    /**
     * Moves birthdayCalendar only if initBirthday has already created it; before that only
     * dateState changes.
     */
    fun setBirthdayDate(date: Date) {
        birthdayCalendar?.run {
            this.time = date
        }
        dateState.value = Keys.DateState(date, false)
    }

    /**
     * Call before setBirthdayDate. parseBirthday always returns a calendar, so the date posted
     * here is never null.
     */
    fun initBirthday() {
        birthdayCalendar = parseBirthday(birthday)
        dateState.value = Keys.DateState(birthdayCalendar?.time, true)
    }

    /**
     * Reads yyyy-MM-dd by fixed positions: "1999-01-01" gives year 1999, month index 0 and day 1.
     * Only the length is checked, so a 10-character string with non-digits in those positions
     * throws NumberFormatException. Fields it does not set, such as the time of day, keep the
     * values from Calendar.getInstance.
     */
    private fun parseBirthday(birthdayETValue: String): Calendar {
        val birthday = Calendar.getInstance()
        if (birthdayETValue.length == 10) {
            // 按 yyyy-MM-dd 解析
            val year = birthdayETValue.substring(0, 4).toInt()
            // Calendar months start at 0, so "01" becomes 0 for January.
            val month = birthdayETValue.substring(5, 7).toInt() - 1
            val date = birthdayETValue.substring(8).toInt()
            birthday.set(year, month, date)
        } else {
            // 默认展现的是18岁
            (birthday.get(Calendar.YEAR) - 18).run {
                birthday.set(this, 0, 1)
            }
        }

        return birthday
    }


    /**
     * Results arrive through BaseInfoCallback; without the IUserService nothing is requested and
     * the lists keep their old values.
     */
    fun loadBaseInfo() {
        Axis.getService(IUserService::class.java)?.getBaseInfo(BaseInfoCallback())
    }

    /**
     * Runs in viewModelScope, so the work is dropped when the ViewModel is cleared.
     */
    fun completePersonalDataMission(
        id: Long,
        type: Int,
        callback: IDataCallback<SpfMission.CompletePersonaldataMissionResp>?
    ) {
        viewModelScope.launch {
            val request = PersonalDataRepository.completeMission(id, type)
            // A null result from the repository calls neither callback method, so the caller gets
            // no answer in that case.
            request?.run {
                when {
                    this is RequestResult.Success -> {
                        // Nullable cast: a null value leaves result null, but a value of another
                        // type throws ClassCastException.
                        val result = value as SpfMission.CompletePersonaldataMissionResp?
                        missionInfo.value?.run { realpersonAvatar?.isFinish = result?.realpersonAvatar?.isFinish }
                        missionInfo.value?.run { aboutme?.isFinish = result?.aboutme?.isFinish }
                        missionInfo.value?.run { photowall?.isFinish = result?.photowall?.isFinish }
                        missionInfo.value?.run { personalities?.isFinish = result?.personalities?.isFinish }
                        missionInfo.value?.run { interests?.isFinish= result?.interests?.isFinish }
                        // The cache and missionCompleted are updated before the callback and the
                        // observers hear of the change, so both already see the new flags.
                        PersonalDataRepository.cacheMissionInfo(missionInfo.value)
                        updateMissionCompleted()
                        callback?.onDataLoaded(value)
                        // The object was changed in place, which LiveData does not notice; posting
                        // the same instance makes its observers run again.
                        missionInfo.postValue(missionInfo.value)
                    }
                    // A missing message is passed on as an empty string.
                    this is RequestResult.Failure -> callback?.onDataNotAvailable(errorCode, errorMessage?:"")
                }
            }
        }
    }

    /**
     * On failure, missionInfo and missionCompleted keep their earlier values.
     */
    fun loadPersonalDataMissionInfo() {
        viewModelScope.launch {
            val request = PersonalDataRepository.fetchMissionInfo()
            request?.run {
                when {
                    this is RequestResult.Success -> {
                        PersonalDataRepository.cacheMissionInfo(value as SpfMission.GetPersonaldataMissionInfoResp)
                        // Set before updateMissionCompleted, which reads missionInfo.value.
                        missionInfo.value = value as SpfMission.GetPersonaldataMissionInfoResp
                        updateMissionCompleted()
                    }
                    this is RequestResult.Failure -> {
                        val mission = SpfMission.GetPersonaldataMissionInfoResp()
                        mission.code = errorCode
                    }
                }
            }
        }
    }

    /**
     * Reads the repository cache only; missionInfo is not touched.
     */
    fun getCachedMissionInfo(): SpfMission.GetPersonaldataMissionInfoResp? {
        return PersonalDataRepository.getCachedMissionInfo()
    }

    fun updateMissionCompleted() {
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        // No current user, or any gender other than 0, forces false without looking at the
        // missions.
        if (userInfo == null || userInfo.gender != 0) {
            missionCompleted.value = false
        } else {
            // 任一资料任务未完成时为 true
            missionCompleted.value = missionInfo.value?.run {
                // Example: gender 0 with aboutme.isFinish false gives true; gender 0 with every
                // flag true or null gives false, because a null flag or a missing task does not
                // count as unfinished. A missionInfo with no value also gives false.
                realpersonAvatar?.isFinish == false || aboutme?.isFinish == false || photowall?.isFinish == false
                        || interests?.isFinish == false || personalities?.isFinish == false
            } ?: false
        }
    }

    /**
     * Inner so it can write this ViewModel's LiveData; each reply replaces the four lists with
     * fresh mutable copies.
     */
    private inner class BaseInfoCallback : IDataCallback<VelsanorUser.GetBaseInfosResp> {
        override fun onDataLoaded(result: VelsanorUser.GetBaseInfosResp) {
            Logger2.i(TAG, "getBaseInfo() onDataLoaded() result: $result")
            interestBases.value = result.interestBases.toMutableList()
            personalities.value = result.personalities.toMutableList()
            // occupationBases is a nullable var, so this assignment is skipped if it was set to
            // null.
            occupationBases?.value = result.occupationBases.toMutableList()
            voiceCardGuideBases?.value = result.voiceCardGuideBases.toMutableList()
        }

        /**
         * Failure is only logged; the lists keep whatever they held.
         */
        override fun onDataNotAvailable(errorCode: Int, desc: String) {
            Logger2.i(TAG, "getBaseInfo() onDataNotAvailable() errorCode: $errorCode, desc: $desc")
        }
    }

    /* 收集当前用户的指定字段 */
    fun collectUserInfo(vararg key: String?): HashMap<String, String> {
        // Builds a map of only the requested keys that the when below knows. Unknown keys, null
        // keys and the update* keys add nothing, a repeated key overwrites its own entry, and no
        // current user gives an empty map. Numbers are sent as text, e.g. height 165 as "165", and
        // occupation is sent as its occupationId.
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        return HashMap<String, String>().apply {
            if (null != userInfo) {
                // key is a vararg, so several fields can be collected in one call, though
                // saveUserInfo2 passes only one.
                key.forEach { it ->
                    when (it) {
                        nickNameKey -> put(nickNameKey, userInfo.nickName)
                        avatarUrlKey -> put(avatarUrlKey, userInfo.avatarUrl)
                        genderKey -> put(genderKey, userInfo.gender.toString())
                        birthdayKey -> put(birthdayKey, userInfo.birthday.toString())
                        countryKey -> put(countryKey, userInfo.country)
                        provinceKey -> put(provinceKey, userInfo.province)
                        cityKey -> put(cityKey, userInfo.city)
                        maritalStatusKey -> put(
                            maritalStatusKey,
                            userInfo.maritalStatus.toString()
                        )
                        religionKey -> put(religionKey, userInfo.religion)
                        aboutMeKey -> put(aboutMeKey, userInfo.aboutMe)
                        userLanguageKey -> put(userLanguageKey, userInfo.userLanguage)
                        occupationKey -> put(
                            occupationKey,
                            userInfo.occupation.occupationId.toString()
                        )
                        locationKey -> put(locationKey, userInfo.location)
                        incomeKey -> put(incomeKey, userInfo.income)
                        educationKey -> put(educationKey, userInfo.education)
                        heightKey -> put(heightKey, userInfo.height.toString())
                        emotionStatusKey -> put(emotionStatusKey, userInfo.emotionStatus.toString())
                        appointmentStatusKey -> put(
                            appointmentStatusKey,
                            userInfo.appointmentStatus.toString()
                        )
                        residenceStatusKey -> put(
                            residenceStatusKey,
                            userInfo.residenceStatus.toString()
                        )
                        bmarriageCohabitationKey -> put(
                            bmarriageCohabitationKey,
                            userInfo.bmarriageCohabitation.toString()
                        )
                        buyhouseStatusKey -> put(
                            buyhouseStatusKey,
                            userInfo.buyhouseStatus.toString()
                        )
                        buycarStatusKey -> put(buycarStatusKey, userInfo.buycarStatus.toString())
                        weightKey -> put(weightKey, userInfo.weight.toString())
                    }
                }
            }
        }
    }

    /**
     * Sends the current user object to UserRepository along with only the field named by key.
     * Callers must write the new value into that object first, because collectUserInfo reads it
     * from there. wellatoKey1 decides the toast and whether the event is sent, and wellatoKey3 is
     * passed into the event unchanged.
     */
    fun saveUserInfo2(
        wellatoKey1: String,
        wellatoKey3: String,
        key: String,
        callback: IDataCallback<VelsanorUser.UserInfo>? = null
    ) {
        Logger2.d(TAG, "saveUserInfo() key = $key")
        // Runs only when IUserService and a current user exist; otherwise nothing is sent and the
        // callback is never called.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.run {
            // For the three update* keys, collectUserInfo returns an empty map, and the matching
            // boolean flag, true for that key alone, tells updateUserInfo what changed.
            UserRepository.updateUserInfo(this, object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                    // Only these wellatoKey1 values show the success toast. The setters in this
                    // class pass "5" or "7", so they save silently.
                    when (wellatoKey1) {
                        "1","2","8","9","11" -> {
                            ToastUtil.showToast(R.string.update_portrait_success)
                        }
                    }

                    callback?.onDataLoaded(result)
                    Logger2.i(TAG, "updateUserInfo success ,result -= $result")
                    // "0" turns the event off; any other value sends it, with the gender reduced
                    // to "1" for gender 1 and "0" for anything else.
                    if (wellatoKey1 != "0") {
                        Axis.getService(IWellato::class.java)?.sendEvent(
                            "20203",
                            "0010",
                            wellatoKey1,
                            if (gender == 1) "1" else "0",
                            wellatoKey3
                        )
                    }
                }

                // The local user object already holds the unsaved value at this point, so after
                // telling the caller it asks for a full refresh of the current uid's info.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    callback?.onDataNotAvailable(errorCode, desc)
                    Logger2.i(TAG, "updateUserInfo error ,errorCode = $errorCode,desc = $desc")
                    Axis.getService(IUserService::class.java)?.let {
                        it.refreshUserInfo(
                            AuthApi.getUid(),
                            null,
                            IUserService.DataType.ALL_INFO
                        )
                    }
                }

            }, collectUserInfo(key), key == updatePhotoWallKey, key == updateInterestsKey,
                updatePersonalities = key == updatePersonalitiesKey)
        }
    }

    /**
     * Called by MaritalStatusListener with a status code that the listener has already mapped from
     * the picker index.
     */
    internal fun setMaritalStatus(maritalStatus: Int,wellatoKey3: String) {
        // The network check comes first: when offline, the toast shows and neither the user object
        // nor the server changes.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        // Written into the shared current user object before saving, because saveUserInfo2 reads
        // the value from there; with no current user the save that follows does nothing.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.maritalStatus = maritalStatus
        }
        saveUserInfo2("5", wellatoKey3, maritalStatusKey)
    }

    /**
     * Called by ReligionListener with a fixed religion name; it uses the same network check and
     * the same write-then-save order as setMaritalStatus.
     */
    internal fun setReligion(religion: String, wellatoKey3: String) {
        Logger2.d(TAG, "setUserFaithText religion = $religion")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.religion = religion
        }
        saveUserInfo2("7", wellatoKey3, religionKey)
    }

    /**
     * Six income ranges; the selected label text itself, not its index, is saved as income.
     */
    fun showIncomeDialog2(context: Context, wellatoKey3: String) {
        val options1Items = arrayListOf(
            "10万以下",
            "10万~20万",
            "20万~30万",
            "30万~50万",
            "50万~100万",
            "100万以上"
        )

        val pvOptions = OptionsPickerView.Builder(
            context,
            object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    Logger2.i(TAG, "showIncomeDialog() $options1, $option2, $options3, $v")
                    // options1 indexes options1Items directly, so index 2 saves the third label.
                    setIncome(options1Items[options1], wellatoKey3)
                }
            }).setCancelText(context.getString(R.string.confirm_cancel))//取消按钮文字
            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSubmitText(context.getString(R.string.next))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSelectOptions(0)
            .isDialog(false)
            .build<String>()
        // The list is attached after build and before show, so the picker already has its entries
        // when it appears.
        pvOptions.setPicker(options1Items)//一级选择器
        pvOptions.show()
    }

    /**
     * showIncomeDialog2 passes its own wellatoKey3 here; "2" is only the default.
     */
    private fun setIncome(income: String, wellatoKey3: String="2") {
        Logger2.d(TAG, "setIncomeText() income = $income")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.income = income
        }
        saveUserInfo2("7", wellatoKey3, incomeKey)
    }

    /**
     * Saves whatever label string EducationListener passes, unchanged, under educationKey.
     */
    internal fun setEducation(education: String, wellatoKey3: String="2") {
        Logger2.d(TAG, "setEducationText() education = $education")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.education = education
        }
        saveUserInfo2("7", wellatoKey3, educationKey)
    }

    /**
     * Offers 61 entries, 150cm to 210cm in 1cm steps; the index passed to setSelectOptions, 15, is
     * the 165cm entry.
     */
    fun showHeightDialog(context: Context, wellatoKey3: String) {
        val options1Items = ArrayList<String>()
        for (it in 150..210) {
            options1Items.add("${it}cm")
        }

        val pvOptions = OptionsPickerView.Builder(
            context,
            object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    Logger2.i(TAG, "showIncomeDialog() $options1, $option2, $options3, $v")
                    // The height is 150 plus the index, e.g. index 15 gives 165 and index 60 gives
                    // 210.
                    setHeight(150 + options1, wellatoKey3)
                }
            }).setCancelText(context.getString(R.string.confirm_cancel))//取消按钮文字
            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSubmitText(context.getString(R.string.next))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSelectOptions(15)
            .isDialog(false)
            .build<String>()
        pvOptions.setPicker(options1Items)//一级选择器
        pvOptions.show()
    }

    /**
     * Reached from the height picker only, with the wellatoKey3 that the picker was opened with.
     */
    private fun setHeight(height: Int, wellatoKey3: String = "2") {
        Logger2.d(TAG, "setHeightText() height = $height")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.height = height
        }
        saveUserInfo2("7", wellatoKey3, heightKey)
    }

    fun showEmotionalDialog2(context: Context, wellatoKey3: String) {
        val options1Items = arrayListOf("单身", "恋爱中")
        val pvOptions = OptionsPickerView.Builder(
            context,
            object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    Logger2.i(TAG, "showEmotionalDialog() $options1, $option2, $options3, $v")
                    // Index 0 saves emotion status 1 and index 1 saves 2; any other index saves
                    // nothing.
                    when (options1) {
                        0 -> setEmotionalStatus2(1, wellatoKey3)
                        1 -> setEmotionalStatus2(2, wellatoKey3)
                    }
                }
            }).setCancelText(context.getString(R.string.confirm_cancel))//取消按钮文字
            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSubmitText(context.getString(R.string.next))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSelectOptions(0)
            .isDialog(false)
            .build<String>()
        pvOptions.setPicker(options1Items)//一级选择器
        pvOptions.show()
    }

    /**
     * Follows the same order as the other setters: network check, write into the current user,
     * then save under emotionStatusKey.
     */
    private fun setEmotionalStatus2(status: Int, wellatoKey3: String) {
        Logger2.d(TAG, "setEmotionalStatus() status = $status")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.emotionStatus = status
        }
        saveUserInfo2("7", wellatoKey3, emotionStatusKey)
    }

    fun showAppointmentDialog2(context: Context, wellatoKey3: String) {
        val options1Items = arrayListOf("是", "否")
        val pvOptions = OptionsPickerView.Builder(
            context,
            object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    Logger2.i(TAG, "showAppointmentDialog() $options1, $option2, $options3, $v")
                    // Index 0 saves appointment status 1 and index 1 saves 2; any other index
                    // saves nothing.
                    when (options1) {
                        0 -> setAppointmentStatus2(1, wellatoKey3)
                        1 -> setAppointmentStatus2(2, wellatoKey3)
                    }
                }
            }).setCancelText(context.getString(R.string.confirm_cancel))//取消按钮文字
            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSubmitText(context.getString(R.string.next))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSelectOptions(0)
            .isDialog(false)
            .build<String>()
        pvOptions.setPicker(options1Items)//一级选择器
        pvOptions.show()
    }

    /**
     * Offline it returns before writing, so the current user keeps its old appointmentStatus.
     */
    private fun setAppointmentStatus2(status: Int, wellatoKey3: String) {
        Logger2.d(TAG, "setAppointmentStatus() status = $status")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.appointmentStatus = status
        }
        saveUserInfo2("7", wellatoKey3, appointmentStatusKey)
    }

    fun showResidenceStatusDialog2(context: Context, wellatoKey3: String) {
        val options1Items = arrayListOf("住自己买的房", "租房自住", "与人合租", "住宿舍", "与父母同住")
        val pvOptions = OptionsPickerView.Builder(
            context,
            object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    Logger2.i(TAG, "showResidenceStatusDialog() $options1, $option2, $options3, $v")
                    // The five residence options save codes 1 to 5, one above their index.
                    when (options1) {
                        0 -> setResidenceStatus2(1, wellatoKey3)
                        1 -> setResidenceStatus2(2, wellatoKey3)
                        2 -> setResidenceStatus2(3, wellatoKey3)
                        3 -> setResidenceStatus2(4, wellatoKey3)
                        4 -> setResidenceStatus2(5, wellatoKey3)
                    }
                }
            }).setCancelText(context.getString(R.string.confirm_cancel))//取消按钮文字
            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSubmitText(context.getString(R.string.next))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSelectOptions(0)
            .isDialog(false)
            .build<String>()
        pvOptions.setPicker(options1Items)//一级选择器
        pvOptions.show()
    }

    /**
     * The code is written into the current user before saving, because saveUserInfo2 collects
     * residenceStatus from that object.
     */
    private fun setResidenceStatus2(status: Int, wellatoKey3: String) {
        Logger2.d(TAG, "setResidenceStatus() status = $status")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.residenceStatus = status
        }
        saveUserInfo2("7", wellatoKey3, residenceStatusKey)
    }

    fun showBMarriageCohabitationDialog2(context: Context, wellatoKey3: String) {
        val options1Items = arrayListOf("接受", "不接受")
        val pvOptions = OptionsPickerView.Builder(
            context,
            object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    Logger2.i(TAG, "showBMarriageCohabitationDialog() $options1, $option2, $options3, $v")
                    // Index 0 saves 1 and index 1 saves 2 for bmarriageCohabitation.
                    when (options1) {
                        0 -> setBMarriageCohabitation2(1, wellatoKey3)
                        1 -> setBMarriageCohabitation2(2, wellatoKey3)
                    }
                }
            }).setCancelText(context.getString(R.string.confirm_cancel))//取消按钮文字
            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSubmitText(context.getString(R.string.next))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSelectOptions(0)
            .isDialog(false)
            .build<String>()
        pvOptions.setPicker(options1Items)//一级选择器
        pvOptions.show()
    }

    /**
     * Same check-write-save order; the value goes out under bmarriageCohabitationKey.
     */
    private fun setBMarriageCohabitation2(status: Int, wellatoKey3: String) {
        Logger2.d(TAG, "setBMarriageCohabitation() status = $status")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.bmarriageCohabitation = status
        }
        saveUserInfo2("7", wellatoKey3, bmarriageCohabitationKey)
    }

    fun showBuyHouseStatusDialog2(context: Context, wellatoKey3: String) {
        val options1Items = arrayListOf("已购房", "暂未购房", "计划购房")
        val pvOptions = OptionsPickerView.Builder(
            context,
            object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    Logger2.i(TAG, "showBuyHouseStatusDialog() $options1, $option2, $options3, $v")
                    // The three house options save codes 1 to 3, one above their index.
                    when (options1) {
                        0 -> setBuyHouseStatus2(1, wellatoKey3)
                        1 -> setBuyHouseStatus2(2, wellatoKey3)
                        2 -> setBuyHouseStatus2(3, wellatoKey3)
                    }
                }
            }).setCancelText(context.getString(R.string.confirm_cancel))//取消按钮文字
            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSubmitText(context.getString(R.string.next))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSelectOptions(0)
            .isDialog(false)
            .build<String>()
        pvOptions.setPicker(options1Items)//一级选择器
        pvOptions.show()
    }

    /**
     * Offline it shows a toast and returns before touching buyhouseStatus.
     */
    private fun setBuyHouseStatus2(status: Int, wellatoKey3: String) {
        Logger2.d(TAG, "setBuyHouseStatus() status = $status")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.buyhouseStatus = status
        }
        saveUserInfo2("7",  wellatoKey3, buyhouseStatusKey)
    }

    fun showBuyCarStatusDialog2(context: Context, wellatoKey3: String) {
        val options1Items =
            arrayListOf("已购车（豪华型）", "已购车（中档）", "已购车（经济型）", "暂未购车")
        val pvOptions = OptionsPickerView.Builder(
            context,
            object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    Logger2.i(TAG, "showBuyCarStatusDialog() $options1, $option2, $options3, $v")
                    // The four car options save codes 1 to 4, one above their index; any other
                    // index saves nothing.
                    when (options1) {
                        0 -> setBuyCarStatus2(1, wellatoKey3)
                        1 -> setBuyCarStatus2(2, wellatoKey3)
                        2 -> setBuyCarStatus2(3, wellatoKey3)
                        3 -> setBuyCarStatus2(4, wellatoKey3)
                    }
                }
            }).setCancelText(context.getString(R.string.confirm_cancel))//取消按钮文字
            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSubmitText(context.getString(R.string.next))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSelectOptions(0)
            .isDialog(false)
            .build<String>()
        pvOptions.setPicker(options1Items)//一级选择器
        pvOptions.show()
    }

    /**
     * Same check-write-save order; the value goes out under buycarStatusKey.
     */
    private fun setBuyCarStatus2(status: Int,wellatoKey3: String) {
        Logger2.d(TAG, "setBuyCarStatus() status = $status")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.buycarStatus = status
        }
        saveUserInfo2("7", wellatoKey3, buycarStatusKey)
    }

    /**
     * Builds 46 entries: index 0 holds the 45 label, indices 1 to 44 hold 46 to 89, and index 45
     * holds the 90 label.
     */
    fun showBodyWeightDialog2(context: Context, wellatoKey3: String) {
        val options1Items = ArrayList<String>().apply {
            add("45公斤及以下")
            for (it in 46..89) {
                add("${it}公斤")
            }
            add("90公斤及以上")
        }

        val pvOptions = OptionsPickerView.Builder(
            context,
            object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    Logger2.i(TAG, "showBodyWeightDialog() $options1, $option2, $options3, $v")
                    // The weight is index - 1 + 46: index 0 saves 45, index 1 saves 46 and index
                    // 45 saves 90, so both end labels save their bound. setSelectOptions gets 5,
                    // which is the 50 entry.
                    setBodyWeight(options1 - 1 + 46)
                }
            }).setCancelText(context.getString(R.string.confirm_cancel))//取消按钮文字
            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSubmitText(context.getString(R.string.next))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), R.color.colorProfileEditText))
            .setSelectOptions(5)
            .isDialog(false)
            .build<String>()
        pvOptions.setPicker(options1Items)
        pvOptions.show()
    }

    /**
     * Reached from the weight picker only, and always with wellatoKey3 "2".
     */
    private fun setBodyWeight(weight: Int,wellatoKey3: String ="2") {
        Logger2.d(TAG, "setBodyWeightText() weight = $weight")
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.net_not_available)
            return
        }
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.weight = weight
        }
        // Saved under weightKey, which collectUserInfo sends as the weight's text.
        saveUserInfo2("7", wellatoKey3, weightKey)
    }

}
