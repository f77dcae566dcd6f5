/*
 * Declares navigation to the dynamic detail, list and publish screens, plus a paged image request
 * whose results arrive through a callback. It also declares a cached DynamicTransInfo that is
 * written, read and cleared by separate calls.
 */
package com.dorvarex.velsanor.home.api

import android.app.Activity
import android.content.Context
import com.dorvarex.velsanor.home.bean.DynamicDetailSource
import com.dorvarex.velsanor.home.bean.DynamicTransInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

interface IDynamicService {

    /**
     * autoShowSoft 是否弹起键盘发评论
     * dynamic 客户端传递
     */
    fun toDynamicDetailActivity(activity: Activity?, dynamicId: Long, autoShowSoft: Boolean = false,
                                dynamic: SpfAsyncdynamic.DynamicShowInfo? = null,
                                source: DynamicDetailSource = DynamicDetailSource.DYNAMIC_LIST)

    fun toDynamicListActivity(context: Context, uid: Long, nickName: String)

    fun toDynamicPublishActivity(activity: Activity)

    /**
     * The image URLs are not returned directly. They are delivered to the callback as a list of
     * strings.
     */
    fun requestDynamicImageList(page: Long, queryUid: Long, pageSize: Long, callback: (List<String>)->Unit)

    fun setCachedDynamicInfo(info: DynamicTransInfo)

    /**
     * The return type is nullable, so callers must handle the case where nothing is cached.
     */
    fun getCachedDynamicInfo(): DynamicTransInfo?

    fun clearCachedDynamicInfo()
}
