/*
 * Builds the home page's top-right header strip: it inflates a horizontal layout and wires click
 * handlers for a check-in icon, a task-centre entrance, a teenager-mode icon and a
 * recommend-filter button. Whether each entry is visible is decided from outside through the
 * public update methods, which combine caller flags with remote config from AppConfigV2 and the
 * current user's gender. Up to two activity entrances are drawn into HomeAdView slots. The
 * check-in and teenager clicks do nothing unless the context is a BaseActivity.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.HomeRecommendFilter
import com.dorvarex.velsanor.framework.appconfig.bean.HomeTopAdEntrance
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.checkin.DailyCheckInUtil
import com.dorvarex.velsanor.home.page.home.dialog.RecommendFilterDialog
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlin.jvm.JvmOverloads
import kotlinx.android.synthetic.main.home_ad_top_right_layout.view.*
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import app.profile.info.isCurrentUserMale

/**
 * 首页右上角的顶部的广告位
 */
class AdTopRightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Read from config on first access and then cached for the view's lifetime, so later config
     * changes are not picked up here; a null result leaves the caller's flag unchanged in
     * upDataTaskEntrance.
     */
    private val homeTopAdEntrance by lazy {
        AppConfigV2.get2(AppConfigKey.HOME_TOP_AD_ENTRANCE, HomeTopAdEntrance::class.java)
    }

    /**
     * Cached the same way; a null value hides the filter, because the gender checks below compare
     * with true.
     */
    private val homeRecommendFilter by lazy {
        AppConfigV2.get2(AppConfigKey.HOME_RECOMMEND_FILTER, HomeRecommendFilter::class.java)
    }

    init {
        orientation = HORIZONTAL
        clipChildren = false
        // Inflating with this view as the root attaches the children directly, so the synthetic
        // view references used below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.home_ad_top_right_layout, this)
        iv_ad_check_in.setClickListener {
            if (context is BaseActivity) {
                DailyCheckInUtil.showCheckInDialog(context)
            }
        }
        fl_task_entrance.setNoDoubleClickListener {
            // Unlike the two lazy fields, this config is fetched on every click; if the config or
            // its taskCenterItem is missing, the click does nothing.
            AppConfigV2.get2(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)?.let {
                val taskConfig = it.taskCenterItem ?: return@setNoDoubleClickListener
                Logger2.info(TAG, "task center item url = ${taskConfig.jumpUrl}")
                // The web view opens and the event is sent only when a current user exists and the
                // jump URL is non-empty.
                if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo() != null &&
                    !TextUtils.isEmpty(taskConfig.jumpUrl)
                ) {
                    Axis.getService(IWebViewService::class.java)
                        ?.openWebView(context as BaseActivity, taskConfig.jumpUrl)
                    Axis.getService(IWellato::class.java)?.sendEvent("56005", "0008", "2")
                }
            }
        }
        // The teenager icon's visibility is set once at construction and is not refreshed later.
        if (AppConfigV2.getBoolean(AppConfigKey.MAIN_TOP_SHOW_TEENAGER)) {
            iv_teenager.setVisible()
        } else {
            iv_teenager.setGone()
        }

        iv_teenager.setClickListener {
            if (context is BaseActivity) {
                // The dialog call runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed first.
                context.lifecycleScope.launch {
                    Axis.getService(ITeenagerService::class.java)?.showTeenagerModeEntryDialog()
                }
            }
        }
        ll_recommend_filter.setOnClickListener {
            RecommendFilterDialog().show(context)
            // The last event argument is "1" for a male user and "2" otherwise.
            Axis.getService(IWellato::class.java)
                ?.sendEvent("516008", "0001", if (isCurrentUserMale()) "1" else "2")
        }
    }

    companion object {
        const val TAG = "AdTopRightView"
    }

    /**
     * True does not force the button visible; audit status and the gender config still decide.
     * False always hides it.
     */
    fun setFilterVisibleBySwitch(flag: Boolean) {
        if (flag) {
            updateRecommendFilterVisibility()
        } else {
            ll_recommend_filter.setGone()
        }
    }


    /**
     * Always fills exactly two slots: three entries show the first two, one entry shows av_ad1 and
     * hides av_ad2, and an empty list hides both.
     */
    fun upDataActivityEntrance(data: ArrayList<VelsanorUser.EntranceInfo>) {
        val avList = arrayOf(av_ad1, av_ad2)
        for (index in 0 until 2) {
            if (data.size > index) {
                avList[index].setVisible()
                avList[index].setSrc(data[index].iconUrl)
                // The click goes to the skipUrl of the same entry whose icon is shown in this
                // slot.
                avList[index].setClickListener {
                    Axis.getService(IUriService::class.java)
                        ?.handlerUri(data[index].skipUrl)
                }
            } else {
                avList[index].setGone()
            }
        }
    }

    fun upDataTaskEntrance(visible: Boolean) {
        var taskEntranceVisible = visible
        // Visible only if both the caller and the config for the user's gender allow it; for
        // example, visible=true for a male user with cfg.male=false gives hidden.
        homeTopAdEntrance?.let { cfg ->
            taskEntranceVisible = taskEntranceVisible and
                    if (isCurrentUserMale()) cfg.male else cfg.female
        }
        fl_task_entrance.isVisible = taskEntranceVisible
        if (taskEntranceVisible)
            // Sent on every call that ends visible, not only when the entrance becomes visible.
            Axis.getService(IWellato::class.java)?.sendEvent("513003", "0003", if (isCurrentUserMale()) "1" else "2")
    }

    /**
     * 是否要显示推荐筛选icon
     */
    fun updateRecommendFilterVisibility() {
        Logger2.info(TAG, "showRecommendFilter ${DataConfigManager.isAuditStatus()} $homeRecommendFilter")

        // During audit the filter is always hidden. Otherwise it shows only when the flag for the
        // user's gender is exactly true, and every other case falls through to setGone.
        if (DataConfigManager.isAuditStatus().not()) {
            if (isCurrentUserMale()) {
                if (homeRecommendFilter?.male == true) {
                    ll_recommend_filter.setVisible()
                    return
                }
            }
            if (isCurrentUserMale().not()) {
                if (homeRecommendFilter?.female == true) {
                    ll_recommend_filter.setVisible()
                    return
                }
            }
            ll_recommend_filter.setGone()
        } else {
            ll_recommend_filter.setGone()
        }
    }

    fun upDataCheckIn(visible: Boolean) {
        iv_ad_check_in.isVisible = visible
    }
}
