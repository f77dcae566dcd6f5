/*
 * Builds the personal-information section of the profile edit screen. initSubItem stores a profile
 * item, adds one row view per item detail and fills the "filled/total" progress label from the
 * current user info. Row selections flow back through updateItemValue into the shared
 * ProfileEditViewModel, while the hometown and about-me rows open a city picker or a text editor
 * instead. Once attached to a window, the view observes the current user info and recounts
 * progress on each non-null update. The view assumes its context is a ProfileEditActivity, both
 * for the lazily created view model and for that observation.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.edit.ProfileTextContentEditActivity
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.widget.AboutMeItemView
import com.dorvarex.velsanor.profile.widget.HometownAboutMeItemView
import com.dorvarex.velsanor.profile.widget.InternalMonologAboutMeItemView
import app.log3.Logger2
import tv.athena.core.axis.Axis

class EditPersonalInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "EditPersonalInformationView"
    }

    /**
     * Set by initSubItem. While it is null, progress uses a total of 0 and assembleAboutMeViews
     * adds no rows.
     */
    private var mBindProfileItem: VelsanorUser.ProfileItem? = null
    /**
     * Kept so updateAboutMeReviewingTip can reach the about-me row. It stays null unless a detail
     * of type 17 was assembled, and in that case the tip call does nothing.
     */
    private var aboutMeItemView: InternalMonologAboutMeItemView? = null

    /**
     * Scoped to the hosting ProfileEditActivity, so this view shares the activity's instance, and
     * the cast fails in any other context. NONE skips synchronization, which holds as long as the
     * property is only read from the UI thread.
     */
    private val profileEditViewModel: ProfileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as ProfileEditActivity).get(ProfileEditViewModel::class.java)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_edit_personal_info, this)
        orientation = VERTICAL
        // The tip view looks up its mission by this type and shows itself only while that mission
        // is unfinished.
        findViewById<InformationTaskTipView>(R.id.itv_task_tip).init(20)
    }

    fun initSubItem(profileItem: VelsanorUser.ProfileItem) {
        Logger2.info(TAG, "initSubItem itemDataDetail size ${profileItem.itemDataDetail.size}.")
        this.mBindProfileItem = profileItem
        // Progress can be counted before the rows exist because it only needs mBindProfileItem,
        // which is set on the line above.
        Axis.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.let {
                    updateInfoProgress(it)
                }
        assembleAboutMeViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.info(TAG, "onAttachedToWindow")
        // Skipped in the layout preview, where there is no hosting activity to observe with.
        if (isInEditMode) return
        observeUserInfo()
    }

    fun updateUserInfo(userInfo: VelsanorUser.UserInfo?) {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // Only AboutMeItemView children are refreshed, and a null userInfo leaves every row
            // unchanged.
            if (view is AboutMeItemView) {
                userInfo?.also {
                    view.refreshData(it)
                }
            }
        }
    }

    fun updateProgressText(progress: Int) {
        Logger2.info(TAG, "updateProgressText progress $progress.")
        // The total is the number of details in the bound item, so types that updateInfoProgress
        // never checks still add to it.
        val maxCount = mBindProfileItem?.itemDataDetail?.size ?: 0
        setProgressText(progress, maxCount)
    }

    fun onCitySelected(selectedData: String?) {
        profileEditViewModel.showCityPickDialog(context, selectedData)
    }

    // Counts the filled-in fields among the item types this profile item shows.
    fun updateInfoProgress(userInfo: VelsanorUser.UserInfo) {
        // Example: details of types 6, 7 and 17, with emotionStatus 2, height 0 and aboutMe "hi",
        // give progress 2, shown as "2/3".
        var progress = 0
        val itemTypes : List<Int> = mBindProfileItem?.itemDataDetail?.map { it.itemDataType }?.toList() ?: emptyList()
        val maxCount = mBindProfileItem?.itemDataDetail?.size ?: 0
        Logger2.info(TAG, "updateInfoProgress maxItemCount $maxCount.")

        // Each check counts a field only when its type is in the bound item and the user's value
        // is set: non-zero for numeric fields, non-empty for text fields.
        if (itemTypes.contains(6) && userInfo.emotionStatus != 0) {
            progress++
        }

        if (itemTypes.contains(7) && userInfo.height != 0) {
            progress++
        }

        if (itemTypes.contains(9) && userInfo.weight != 0) {
            progress++
        }

        if (itemTypes.contains(16) && userInfo.occupation?.occupationDesc.isNullOrEmpty().not()) {
            progress++
        }

        if (itemTypes.contains(10) && userInfo.income.isNullOrEmpty().not()) {
            progress++
        }

        if (itemTypes.contains(11) && userInfo.appointmentStatus != 0) {
            progress++
        }

        if (itemTypes.contains(12) && userInfo.residenceStatus != 0) {
            progress++
        }

        if (itemTypes.contains(13) && userInfo.bmarriageCohabitation != 0) {
            progress++
        }

        if (itemTypes.contains(14) && userInfo.buyhouseStatus != 0) {
            progress++
        }

        if (itemTypes.contains(15) && userInfo.buycarStatus != 0) {
            progress++
        }

        if (itemTypes.contains(17) && userInfo.aboutMe?.let { it.length > 0 }.isTrue()) {
            progress++
        }

        if (itemTypes.contains(5) && userInfo.hometown?.let { it.length > 0 }.isTrue()) {
            progress++
        }

        updateProgressText(progress)
    }

    fun assembleAboutMeViews() {
        mBindProfileItem?.let { item ->
            item.itemDataDetail.forEachIndexed { index, itemDataDetail ->
                val isLast = index == item.itemDataDetail.size - 1
                val view = when {
                    itemDataDetail.itemDataType == 5 -> {
                        HometownAboutMeItemView(context).apply {
                            // selectCity() is read at click time, and its result is passed to the
                            // view model's city picker.
                            onItemClickCallback = { onCitySelected(selectCity()) }
                        }
                    }
                    itemDataDetail.itemDataType == 17 -> {
                        InternalMonologAboutMeItemView(context).also {
                            it.onItemClickCallback = {
                                openAboutMeEditor()
                            }
                            aboutMeItemView = it
                        }
                    }
                    else -> {
                        AboutMeItemView(context)
                    }
                }
                view.setData(itemDataDetail)
                if (isLast) view.hideDivider()
                // Every row forwards option selections to updateItemValue, which ignores any type
                // it does not list.
                view.itemOptionDataSelectCallback = { data ->
                    updateItemValue(data, itemDataDetail)
                }
                addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    fun openAboutMeEditor() {
        // Nothing happens when there is no live top activity to start the editor from.
        ActivityStack.notDestroyedTopActivity?.also {
            val service = Axis.getService(IBizSwitchService::class.java)
            // A missing switch service does not block the editor. A service that reports the
            // feature unavailable shows a toast and returns before the editor starts or the event
            // is sent.
            if (service != null && !service.isBizAvailable(5)) {
                service.toastBizUnavailable()
                return
            }
            ProfileTextContentEditActivity.start(
                    it,
                    ProfileTextContentEditActivity.StartType.ABOUT_ME,
                    "2"
            )
            Axis.getService(IWellato::class.java)?.sendEvent("20203", "0005", "8")
        }
    }

    fun updateItemValue(itemDate: String, detail: VelsanorUser.ItemDataDetail) {
        // Numeric types go through parseIntOrZero, type 10 is passed on as raw text, and any other
        // type, including 5 and 17, is ignored.
        when (detail.itemDataType) {
            6 -> profileEditViewModel.setEmotionalStatus(parseIntOrZero(itemDate))
            7 -> profileEditViewModel.setHeightText(parseIntOrZero(itemDate))
            9 -> profileEditViewModel.setBodyWeightText(parseIntOrZero(itemDate))
            10 -> profileEditViewModel.setIncomeText(itemDate)
            11 -> profileEditViewModel.setAppointmentStatus(parseIntOrZero(itemDate))
            12 -> profileEditViewModel.setResidenceStatus(parseIntOrZero(itemDate))
            13 -> profileEditViewModel.setBMarriageCohabitation(parseIntOrZero(itemDate))
            14 -> profileEditViewModel.setBuyHouseStatus(parseIntOrZero(itemDate))
            15 -> profileEditViewModel.setBuyCarStatus(parseIntOrZero(itemDate))
        }
    }

    fun observeUserInfo() {
        Axis.getService(IUserService::class.java)
            ?.observeCurrentUserInfo(context as ProfileEditActivity) { userInfo ->
                userInfo?.also {
                    updateInfoProgress(it)
                }
            }
    }

    fun updateAboutMeReviewingTip(reviewing: Boolean) {
        aboutMeItemView?.updateAboutMeReviewingTip(reviewing)
    }

    fun parseIntOrZero(target: String?): Int {
        // Returns 0 for null, empty or any text with a non-digit, so "-5" and "1.5" both become 0
        // while "170" becomes 170.
        return if (!target.isNullOrEmpty() && TextUtils.isDigitsOnly(target)) target.toInt() else 0
    }

    fun setProgressText(progress: Int, max: Int) {
        // With 3 of 12 fields filled, the label reads "3/12".
        findViewById<TextView>(R.id.tv_progress_about_me).text = String.format("%d/%d", progress, max)
    }
}
