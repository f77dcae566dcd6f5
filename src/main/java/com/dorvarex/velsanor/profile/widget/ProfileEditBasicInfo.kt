/*
 * A profile-edit panel that shows the current user's avatar, nickname, gender, birthday, city and
 * about-me text, and lets the user change the avatar, birthday and city in place while sending
 * nickname and about-me edits to a separate text editor screen. On attach it takes a snapshot of
 * the current user info, wires the click handlers and subscribes to two sources: the view model's
 * date state for birthday changes, and the user service's current-user stream for refreshing every
 * field. Each change is written into the in-memory user info and then saved through the host
 * activity's requestUserInfo with a field key. Avatar changes go through a chain: a network check,
 * a business switch, a banned-status query, a photo-source dialog, a permission request, the image
 * picker, and finally an upload. City changes depend on location permission and location services,
 * and are re-checked on every resume.
 */
package com.dorvarex.velsanor.profile.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.OnLifecycleEvent
import com.velsanor.proto.nano.VelsanorRcs
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.PermissionUtil
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.location.LocationHelper
import com.dorvarex.velsanor.framework.location.MyAddress
import com.dorvarex.velsanor.framework.util.FileUtils2
import com.dorvarex.velsanor.framework.util.ResourceUtil as ResourceUtils
import com.dorvarex.velsanor.framework.util.DateUtils as TimeFormatUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.edit.ProfileTextContentEditActivity
import com.lorranex.renlera.R
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.custom.CallBackRepository
import com.yy.imagepicker.image.custom.ImagePickerUtil
import com.yy.simpleui.timepicker.TimePickerView
import java.util.Calendar
import java.util.UUID
import kotlin.LazyThreadSafetyMode
import kotlin.math.ceil
import app.account.AccountManager
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.NetworkUtils
import tv.athena.util.RuntimeInfo
import tv.athena.util.file.YYFileUtils
import tv.athena.util.pref.CommonPref

/**
 * The host context must be a ProfileEditActivity, because the view model, the lazy activity, the
 * lifecycle registration and most permission calls cast context to that type; any other host fails
 * with a ClassCastException once the view is attached.
 */
class ProfileEditBasicInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver, PermissionUtil.OnPermissionResult {

    /**
     * Source tag forwarded to ProfileTextContentEditActivity, normalised in initView from the
     * activity's "from" extra.
     */
    private var from = "2"
    private var mCurrentUserInfo: VelsanorUser.UserInfo? = null
    /**
     * Unsynchronised lazy init, so the first access must happen on the main thread, as it does
     * from the attach and click paths. Scoping the view model to the activity shares it with the
     * activity and its other panels.
     */
    private val profileEditViewModel: ProfileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as ProfileEditActivity).get(ProfileEditViewModel::class.java)
    }
    private val activity: ProfileEditActivity by lazy {
        context as ProfileEditActivity
    }
    /**
     * Stays null if building the picker throws in initTimePicker2, and the birthday click then
     * does nothing because of the safe calls.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Last banned-status response for the avatar, written each time the avatar is tapped and the
     * query succeeds.
     */
    var mBannedStatusAvatar: VelsanorRcs.QueryBannedStatusResp? = null
    /**
     * Set by noPermission; once true, a tap on the city opens the app-settings dialog instead of
     * requesting permission again.
     */
    private var mNeverAskAgain = false
    init {
        LayoutInflater.from(context).inflate(2131427862, this)
    }


    /**
     * Setup is skipped in the layout editor. The user-info snapshot is taken before initView, so
     * that refreshCity inside initView can already read mCurrentUserInfo.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isInEditMode) {
            PermissionUtil.getInstance().addListener(this)
            mCurrentUserInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
            registerLifecycleObserver()
            initView()
            observeData()
        }
    }

    /**
     * Undoes the listener, permission-callback and lifecycle registrations made on attach. The
     * LiveData observers from observeData are bound to the activity and end with it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PermissionUtil.getInstance().removeListener(this)
        PermissionDialogUtil.unRegisterPermissionCallback()
        (context as ProfileEditActivity).lifecycle.removeObserver(this)
    }

    private fun initView() {
        from = (context as ProfileEditActivity).intent?.getStringExtra("from") ?: ""
        // A missing or empty extra becomes "2", and "im" becomes "4"; any other value passes
        // through unchanged.
        from = if(from.isEmpty())"2" else from
        from = if(from == "im")"4" else from
        initTimePicker2()

        findViewById<TextView>(R.id.tv_nickname).setOnClickListener {
            // When the switch service is missing, the comparison with false fails and the editor
            // still opens. The same pattern is used for the about-me switch.
            if(Axis.getService(IBizSwitchService::class.java)?.isBizAvailable(3) == false){
                Axis.getService(IBizSwitchService::class.java)?.toastBizUnavailable()
                return@setOnClickListener
            }
            ProfileTextContentEditActivity.start(
                activity,
                ProfileTextContentEditActivity.StartType.NICKNAME,
                from
            )

        }
        findViewById<TextView>(R.id.tv_about_me).setOnClickListener {
            if(Axis.getService(IBizSwitchService::class.java)?.isBizAvailable(5) == false){
                Axis.getService(IBizSwitchService::class.java)?.toastBizUnavailable()
                return@setOnClickListener
            }
            ProfileTextContentEditActivity.start(
                activity,
                ProfileTextContentEditActivity.StartType.ABOUT_ME,
                from
            )
            Axis.getService(IWellato::class.java)?.sendEvent("20203","0005","8")

        }
        // Presets the picker to the view model's calendar so it opens on the currently stored
        // birthday.
        findViewById<TextView>(R.id.tv_birthday).setOnClickListener {
            pvTime?.setDate(profileEditViewModel.calendar)
            pvTime?.show()
        }
        // The avatar is opened in steps: network check, business switch, banned-status query, then
        // either a ban toast or the photo-source dialog. A failed query still opens the dialog,
        // and if the punish service is absent nothing happens at all.
        findViewById<CircleImageView>(R.id.civ_avatar).setNoDoubleClickListener {
            if (!NetworkUtils.isNetworkAvailable(RuntimeInfo.getAppContext())) {
                ToastUtil.showToastResId(2131690778)
                return@setNoDoubleClickListener
            }
            val bizSwitchService = Axis.getService(IBizSwitchService::class.java)
            if (bizSwitchService != null && !bizSwitchService.isBizAvailable(2)) {
                bizSwitchService.toastBizUnavailable()
                return@setNoDoubleClickListener
            }
            Axis.getService(IOrderPunish::class.java)?.queryBannedStatus(2,
                object : IDataCallback<VelsanorRcs.QueryBannedStatusResp> {
                    override fun onDataLoaded(result: VelsanorRcs.QueryBannedStatusResp) {
                        mBannedStatusAvatar = result
                        // The callback may come after the screen is gone, so no UI is shown for a
                        // destroyed or finishing activity.
                        if (!activity.isDestroyed && !activity.isFinishing) {
                            handlerBanned(mBannedStatusAvatar) { showPhotoSelectDialog() }
                        }
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        if (!activity.isDestroyed && !activity.isFinishing) {
                            showPhotoSelectDialog()
                        }
                    }
                })
        }

        // Three cases: permission granted and services on, services off, and permission missing.
        // Without permission, the choice depends on whether an earlier denial was never-ask-again.
        findViewById<TextView>(R.id.tv_city).setOnClickListener {
            if (LocationHelper.hasLocationPermission()) {
                if (LocationHelper.isLocationServiceEnabled()) {
                    val tvCity = findViewById<TextView>(R.id.tv_city)
                    // A location lookup starts only when no city is shown yet; "--" is the same
                    // placeholder as DEFAULT_CITY_TEXT. An existing city is kept until onResume
                    // observes the location again.
                    if (tvCity.text.isNullOrEmpty() ||"--"==tvCity.text ) {
                        observeLocation()
                    }
                } else {
                    showLocationSettingsDialog()
                }
            } else {
                if (mNeverAskAgain) {
                    showLocationPermissionDialog()
                } else {
                    PermissionDialogUtil.requestPermissionsWithTips(
                        context as ProfileEditActivity,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        2131690497,
                        2131690496
                    )
                }

            }
        }
        refreshCity()
    }

    /**
     * Uses the snapshot taken on attach, falling back to the placeholder when city is null or
     * empty.
     */
    private fun refreshCity() {
        val cityValue = mCurrentUserInfo?.city ?: ""
        findViewById<TextView>(R.id.tv_city).text = if(cityValue.isEmpty()) DEFAULT_CITY_TEXT else cityValue
    }

    private fun showLocationSettingsDialog() {
        // Not cancelable, so the user must pick cancel or confirm. Confirm opens the system
        // location settings, and onResume re-checks the location when the user comes back.
        CommonDialog.Builder()
            .title(context.getString(R.string.profile_city_title))
            .cancelText(context.getString(R.string.profile_city_cancel))
            .confirmText(context.getString(R.string.add))
            .cancelable(false)
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            })
            .build()
            .show(context)
    }

    private fun showLocationPermissionDialog() {
        // The dialog reports itself as shown once after show(), then reports a separate event for
        // cancel and for confirm. Confirm opens this app's settings page, where a permission
        // denied for good can be granted.
        CommonDialog.Builder()
            .title(context.getString(R.string.profile_city_title))
            .cancelText(context.getString(R.string.profile_city_cancel))
            .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    Axis.getService(IWellato::class.java)?.sendEvent("20501", "0007", "2")
                }
            })
            .cancelable(false)
            .confirmText(context.getString(R.string.add))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    PermissionUtil.openAppSettings(context as ProfileEditActivity, context.packageName)
                    Axis.getService(IWellato::class.java)?.sendEvent("20501", "0007", "1")
                }
            })
            .build()
            .show(context)
        Axis.getService(IWellato::class.java)?.sendEvent("20501", "0006", "")
    }

    private fun observeData() {
        // A date state flagged init only updates the label. Any other date is saved, and only when
        // the network is available; offline it shows a toast and leaves both the label and the
        // stored birthday unchanged.
        profileEditViewModel.dateState.observe(activity, Observer {
            it.date?.let {date->
                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH] + 1
                val day = calendar[Calendar.DAY_OF_MONTH]
                var allMonthDayTemp = StringBuilder()
                allMonthDayTemp.append(day)
                var allYearDayTemp = StringBuilder()
                allYearDayTemp.append(month)
                // Day and month are zero-padded to two digits; day goes into allMonthDayTemp and
                // month into allYearDayTemp. For year Y, month index 2 (shown as 3) and day 7,
                // this gives "Y/03/07".
                if (day < 10) {
                    allMonthDayTemp = StringBuilder()
                    allMonthDayTemp.append("0").append(day)
                }
                if (month < 10) {
                    allYearDayTemp = StringBuilder()
                    allYearDayTemp.append("0").append(month)
                }
                val monthOfDay: String = allMonthDayTemp.toString()
                val yearOfDay: String = allYearDayTemp.toString()
                if(it.init){
                    findViewById<TextView>(R.id.tv_birthday).text = String.format("%d/%s/%s", year, yearOfDay, monthOfDay)
                } else {
                    if (!NetworkUtils.isNetworkAvailable(RuntimeInfo.getAppContext())){
                        ToastUtil.showToastResId(2131690778)
                    } else {
                        findViewById<TextView>(R.id.tv_birthday).text = String.format("%d/%s/%s", year, yearOfDay, monthOfDay)
                        // The stored birthday is parsed back from the label just written, not
                        // taken from the Date, so it goes through the same format as the display.
                        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.birthday = TimeFormatUtils.parseDate(findViewById<TextView>(R.id.tv_birthday).text.toString())
                        // Saves the field through the activity; the "3" tag pairs with
                        // KEY_BIRTHDAY here, "1" with the avatar and "0" with the city.
                        activity.requestUserInfo("3", ProfileEditViewModel.KEY_BIRTHDAY)
                    }
                }
            }
        })
        Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(activity,
            Observer {
                updateUserInfo(it)
            })
    }

    /**
     * Runs on every emission of the current-user stream, and a null emission is ignored. Each call
     * rewrites all labels, so local edits are replaced by whatever the service holds.
     */
    private fun updateUserInfo(it: VelsanorUser.UserInfo?) {
        if (it == null)return
        findViewById<TextView>(R.id.tv_nickname).text = it.nickName
        GlideUtils.loadAvatar(findViewById<CircleImageView>(R.id.civ_avatar), it.avatarUrl)
        // Gender 1 selects one label and every other value, including -1, selects the other.
        findViewById<TextView>(R.id.tv_gender).text = activity.getString(if (it.gender == 1) 2131691012 else 2131691011)
        findViewById<TextView>(R.id.tv_birthday).text = TimeFormatUtils.formatDate(it.birthday)
        // The view model's birthday is set from the formatted label before initBirthday() is
        // called.
        profileEditViewModel.birthday = findViewById<TextView>(R.id.tv_birthday).text.toString()
        profileEditViewModel.initBirthday()
        findViewById<TextView>(R.id.tv_about_me).text = it.aboutMe
        updateProgress(it)
        findViewById<TextView>(R.id.tv_gender).setOnClickListener {
            RuntimeInfo.isDebuggable
        }
    }

    /**
     * Counts six filled fields: avatar, nickname, gender not -1, birthday not 0, city and
     * about-me. Empty strings count as unfilled. For example, avatar, nickname, gender 1 and
     * about-me filled with birthday 0 and no city gives "· 4/6" in the non-complete colour.
     */
    private fun updateProgress(userInfo: VelsanorUser.UserInfo) {
        var progress = 0
        if (!userInfo.avatarUrl.isNullOrEmpty()) {
            progress++
        }
        if (!userInfo.nickName.isNullOrEmpty()) {
            progress++
        }
        if (userInfo.gender != -1) {
            progress++
        }
        if (userInfo.birthday != 0L) {
            progress++
        }
        if (!userInfo.city.isNullOrEmpty()) {
            progress++
        }
        if (!userInfo.aboutMe.isNullOrEmpty()) {
            progress++
        }
        val colorId: Int
        // Only a full 6/6 switches to the completed colour.
        colorId = if (progress == 6) {
            2131034752
        } else {
            2131034748
        }
        findViewById<TextView>(R.id.tv_progress_basic_info).setTextColor(ContextCompat.getColor(RuntimeInfo.getAppContext(), colorId))
        findViewById<TextView>(R.id.tv_progress_basic_info).text = "· $progress/6"
    }

    /**
     * The birthday can range from 1 January of 99 years before the current year up to today's date
     * 18 years back. Only year, month and day columns are shown. The chosen date goes to the view
     * model, and the label is updated from dateState in observeData rather than here.
     */
    private fun initTimePicker2() {
        try {
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            endDate[Calendar.YEAR] = endDate[Calendar.YEAR] - 18
            startDate.set(startDate[Calendar.YEAR] - 99, Calendar.JANUARY, 1)
            //时间选择器
            pvTime = TimePickerView.Builder(activity) { date, v ->
                profileEditViewModel.setBirthdayDate(date)
                Logger2.debug(TAG, "initTimePicker() $date and view is: $v")
            }
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText(activity.getString(2131689617))
                .setSubmitText(activity.getString(2131690564))

                .setContentSize(18)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setTitleText(activity.getString(2131690565))
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(RuntimeInfo.getAppContext(), 2131034814))
                .setSubmitColor(ContextCompat.getColor(RuntimeInfo.getAppContext(), 2131034814))
                .setCancelColor(ContextCompat.getColor(RuntimeInfo.getAppContext(), 2131034814))
                .setTitleBgColor(-0x1)
                .setBgColor(-0x1)
                .setDate(profileEditViewModel.calendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .setIsOversea(false)
                .build()
        } catch (e: Exception) {
            Logger2.error(TAG, "initTimePicker fail", e)
        }
    }

    /**
     * Runs the given action unless the response says the user is banned; a null response counts as
     * not banned.
     */
    private fun handlerBanned(resp: VelsanorRcs.QueryBannedStatusResp?, function: () -> Unit) {
        resp?.let {
            if (it.banned) {
                // The remaining time is punishEndTime minus currentTime, divided by 3,600,000 and
                // rounded up. A difference of 5,400,000 gives 1.5, so "2" is formatted into the
                // tip.
                val str = (ceil(((it.punishEndTime - it.currentTime) / 3600_000f)).toInt()).toString()
                val tip = ResourceUtils.getString(2131691125)
                ToastUtil.showToast(String.format(tip, str))
                return
            }
        }
        function()
    }

    /**
     * Camera asks for CAMERA permission and album asks for WRITE_EXTERNAL_STORAGE; cancel only
     * reports an event.
     */
    fun showPhotoSelectDialog() {
        val dialog = PhotoSelectFaceGuideDialog(context!!, object : PhotoSelectFaceGuideDialog.OnItemClickListener {
            override fun clickSelectCamera() {
                requestPermission(true, Manifest.permission.CAMERA)
            }

            override fun clickSelectPhoto() {
                requestPermission(false, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            override fun clickCancel() {
                activity.reportWellato("3", null, "0004")
            }
        })
        dialog.show()
    }

    /**
     * The callback is registered before the request, so the grant result can reach it. On success
     * the picker opens, and on never-ask-again the matching settings dialog for camera or storage
     * is shown. Camera and storage use different tip resource pairs.
     */
    private fun requestPermission(camera: Boolean, permission: String) {
        PermissionDialogUtil.registerPermissionCallback(context as ProfileEditActivity, object: PermissionDialogUtil.Callback {
            override fun onSuccess() {
                onPhotoSourceSelected(camera)
            }

            override fun onNeverAskAgain() {
                if (camera) {
                    PermissionDialogUtil.showCameraPermissionDialog(context as ProfileEditActivity)
                } else {
                    PermissionDialogUtil.showStoragePermissionDialog(context as ProfileEditActivity)
                }
            }

            override fun onCancel() {

            }
        })

        if (camera) {
            PermissionDialogUtil.requestPermissionsWithTips(
                context as ProfileEditActivity,
                arrayOf(permission),
                2131689615,
                2131689613
            )
        } else {
            PermissionDialogUtil.requestPermissionsWithTips(
                context as ProfileEditActivity,
                arrayOf(permission),
                2131691580,
                2131691579
            )
        }
    }

    private fun onPhotoSourceSelected(camera: Boolean) {
        openImagePicker(camera)
        // Source codes "2" for camera and "1" for album match the codes used again in
        // uploadAvatar's reports.
        activity.reportWellato(if (camera) "2" else "1", null, "0004")
    }

    private fun openImagePicker(camera: Boolean) {
        // Kept in a field because the upload callbacks read it later to report which source the
        // image came from.
        takePhoto = camera
        // album permission has granted, open ImagePicker
        ImagePickerUtil.initDefaultPicker(true, 1, false)
            .setCropTextGuide(context.getString(2131690981), "#F5A623")
            .setCameraInterceptListener(object : CallBackRepository.ICameraInterceptListener {
                override fun onClickCamera(hostActivity: Activity, callback: CallBackRepository.IAgreePermissionListener) {
                    PermissionDialogUtil.registerPermissionCallback(hostActivity as FragmentActivity, object : PermissionDialogUtil.Callback {
                        override fun onSuccess() {
                            Logger2.info(TAG, "camera permission granted.")
                            callback.hasAgreePermission(true)
                        }

                        override fun onNeverAskAgain() {
                            Logger2.info(TAG, "camera permission denied.")
                            PermissionDialogUtil.showCameraPermissionDialog(context as Activity)
                            callback.hasAgreePermission(false)
                        }

                        override fun onCancel() {
                            callback.hasAgreePermission(false)
                        }
                    })
                    PermissionDialogUtil.requestPermissionsWithTips(
                        hostActivity,arrayOf(Manifest.permission.CAMERA),2131689615,2131689613)
                }
            })
        if (takePhoto) {
            openCamera()
        } else {
            ImagePickerUtil.pickPhoto(context as ProfileEditActivity, ArrayList(), object : CallBackRepository.IImagePickerCallback {
                override fun callback(imageList: ArrayList<ImageItem>?) {
                    // Only the first image is uploaded; a null or empty result, for example after
                    // the user backs out, does nothing.
                    if (!imageList.isNullOrEmpty()) {
                        val imageItem = imageList[0]
                        uploadAvatar(imageItem.path)
                    }
                }
            })
        }
    }

    private fun openCamera() {
        ImagePickerUtil.takePhoto(context as ProfileEditActivity,ArrayList(), object : CallBackRepository.IImagePickerCallback {
            override fun callback(imageList: ArrayList<ImageItem>?) {
                if (!imageList.isNullOrEmpty()) {
                    val imageItem = imageList[0]
                    uploadAvatar(imageItem.path)
                }
            }
        })
        trackCameraEvent()
    }

    private fun trackCameraEvent() {
        // Sends the camera event once per install: the preference flag is set after the first
        // send, and a missing pref instance counts as not yet sent.
        if (!(CommonPref.instance()?.getBoolean("PREF_CAMERA_OPEN_REPORT",false) ?: false)) {
            Logger2.info("trackCameraEvent", "trackCameraEvent")
            Axis.getService(IWellato::class.java)?.sendEvent("20503", "0001")
            CommonPref.instance()?.putBoolean("PREF_CAMERA_OPEN_REPORT", true)
        }
    }

    /**
     * True for camera and false for album; set on each openImagePicker call.
     */
    private var takePhoto = false

    private fun uploadAvatar(imageFilePath: String) {
        Logger2.info(TAG, "imageFilePath: $imageFilePath")
        // Offline, the picked file is deleted right away and nothing is uploaded.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToastResId(2131690778)
            YYFileUtils.removeFile(imageFilePath)
        } else {
            // The current user id is the remote path, and a random UUID plus the local file's
            // extension is the remote name, so repeated uploads never reuse a name.
            val uid = AccountManager.getCurrentUserId().toString()
            val fileName = UUID.randomUUID().toString()
            val ext = FileUtils2.getExtension(imageFilePath)
            Logger2.info(TAG, "path:$uid, fileName:$fileName, ext:$ext")
            activity.showDefaultLoading()
            val service = Axis.getService(IUploadService::class.java)
            // On success the returned string is passed to updateAvatar as the new avatar URL. On
            // failure loading is hidden and a result code "2" is reported; success reports "1".
            service?.uploadFile(imageFilePath, uid, "$fileName.$ext", object : IDataCallback<String> {
                override fun onDataLoaded(result: String) {
                    Logger2.info(TAG, "uploadAvatar onDataLoaded $result")
                    updateAvatar(result,imageFilePath)
                    activity.reportWellato(if (takePhoto) "2" else "1", "1", "0005")
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info(TAG, "uploadAvatar onDataNotAvailable $errorCode $desc")
                    ToastUtil.showToastResId(2131691076)
                    activity.hideLoading()
                    activity.reportWellato(if (takePhoto) "2" else "1", "2", "0005")
                }
            },true)
        }
    }

    private fun registerLifecycleObserver() {
        (context as ProfileEditActivity).lifecycle.addObserver(this)
    }

    /**
     * Shows the "under review" tip of the avatar while its audit is pending.
     */
    fun updateAvatarReviewingTipView(reviewing: Boolean) {
        // The safe call leaves the view untouched when the layout has no such TextView.
        findViewById<TextView>(R.id.tv_avatar_reviewing_tip)?.visibility = if (reviewing) View.VISIBLE else View.GONE
    }

    /**
     * Shows the "under review" tip of the nickname while its audit is pending.
     */
    fun updateNicknameReviewingTipView(reviewing: Boolean) {
        findViewById<TextView>(R.id.tv_nickname_reviewing_tip)?.visibility = if (reviewing) View.VISIBLE else View.GONE
    }

    /**
     * Updates the avatar optimistically: the in-memory user info and the image change before the
     * save request, and the user-info stream later refreshes the view with what the service holds.
     */
    fun updateAvatar(url: String, photoPath: String) {
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { userInfo ->
            userInfo.avatarUrl = url
        }
        GlideUtils.loadImage(findViewById<CircleImageView>(R.id.civ_avatar), url)
        activity.requestUserInfo("1", ProfileEditViewModel.KEY_AVATAR_URL)
        Axis.getService(IWellato::class.java)?.sendEvent("20203","0005","1")
    }

    /**
     * Called by PermissionUtil for every request code, not only the location ones, so any
     * never-ask-again denial affects the next city tap.
     */
    override fun noPermission(requestCode: Int, neverAskAgain: Boolean) {
        Logger2.info(TAG, "noPermission() requestCode is: $requestCode neverAskAgain is: $neverAskAgain")
        mNeverAskAgain = neverAskAgain
    }

    /**
     * Records a granted-permission event for any request code; it does not start a location lookup
     * itself.
     */
    override fun hasPermission(requestCode: Int) {
        Logger2.info(TAG, "hasPermission() requestCode is: $requestCode")
        trackPermissionGranted()
    }

    private fun trackPermissionGranted() {
        Axis.getService(IWellato::class.java)?.sendEvent("20501", "0008")
    }

    /**
     * Each address writes city, country code and province into the shared current user info. The
     * label is updated and a save requested only when the city differs from the snapshot taken on
     * attach; null addresses are ignored.
     */
    private fun observeLocation() {
        LocationHelper.observeAddress(
            context as ProfileEditActivity,
            Observer<MyAddress> { myAddress ->
                if (myAddress != null) {
                    Logger2.info(TAG, "observeLocationUpdateLiveData() myAddress is: $myAddress")
                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.city = myAddress.city
                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.country = myAddress.countryCode
                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.province = myAddress.province
                    if(myAddress.city!=mCurrentUserInfo?.city){
                        findViewById<TextView>(R.id.tv_city).text = myAddress.city
                        (context as ProfileEditActivity).requestUserInfo( "0",  ProfileEditViewModel.KEY_CITY)
                    }
                }
            })
    }


    /**
     * Re-observes the location on every resume with permission and services available, which also
     * covers coming back from the settings screens opened by the dialogs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Logger2.info(TAG, "onResume()")
        if (LocationHelper.hasLocationPermission() && LocationHelper.isLocationServiceEnabled()) {
            Logger2.info(TAG, "onResume() start request location listener")
            observeLocation()
        }
    }

    companion object {
        /**
         * Placeholder shown for a missing city; the city click handler checks the same "--"
         * literal before starting a lookup.
         */
        const val DEFAULT_CITY_TEXT = "--"
        const val REQUEST_CODE = 126
        const val TAG = "ProfileEditBasicInfo"
    }
}
