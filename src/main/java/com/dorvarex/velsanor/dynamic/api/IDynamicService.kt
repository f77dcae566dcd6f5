/*
 * Declares the dynamic feature's service contract, which IDynamicService$$AxisBinder binds to
 * DynamicServiceImpl. Callers use it to create the feed and energy fragments, open the publish,
 * detail and per-user list screens, and show tip and guide dialogs. It also fetches a user's image
 * list as strings through a callback, and holds one DynamicTransInfo through set, get and clear
 * calls.
 */
package com.dorvarex.velsanor.dynamic.api

import android.app.Activity
import android.content.Context

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.dorvarex.velsanor.dynamic.const_.GuideType
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

interface IDynamicService {

    fun init()

    fun newDynamicFragment(): AbsBaseFragment

    fun newEnergyFragment(): AbsBaseFragment

    fun toDynamicPublishActivity(activity: Activity)

    /**
     * Only dynamicId is required; omitted arguments mean non-private display, no preloaded show
     * info and DYNAMIC_LIST as the source.
     */
    fun toDynamicDetailActivity(
        activity: Activity?,
        dynamicId: Long,
        isShowPrivate: Boolean = false,
        showInfo: SpfAsyncdynamic.DynamicShowInfo? = null,
        dynamicSource: DynamicDetailSource = DynamicDetailSource.DYNAMIC_LIST
    )

    fun toDynamicListActivity(context: Context, uid: Long, nickname: String)

    fun sendDynamicTipDialogNeed(activity: FragmentActivity)

    fun setCachedDynamicInfo(info: DynamicTransInfo)

    fun getCachedDynamicInfo(): DynamicTransInfo?

    fun clearCachedDynamicInfo()

    fun requestDynamicImageList(uid: Long, maxTime: Long, callback: (List<String>) -> Unit)

    fun showDynamicGuideDialog(
        activity: ComponentActivity,
        guideType: GuideType,
        tid: String? = "",
        reason: String? = "",
        user: VelsanorUser.UserInfo,
        otherUser: VelsanorUser.UserInfo? = null
    )

}
