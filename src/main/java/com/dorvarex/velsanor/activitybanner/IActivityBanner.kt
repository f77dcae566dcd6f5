package com.dorvarex.velsanor.activitybanner

import androidx.lifecycle.MutableLiveData
import com.dorvarex.velsanor.core.IBaseApi
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityInfo
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityWindowListNotice

/**
 * @Description: 运营活动Banner
 */
interface IActivityBanner : IBaseApi {

    /**
     * 活动banner url
     */
    val activityBannerUrl: MutableLiveData<String>

    /**
     * 活动列表有更新
     */
    val activityWindowListNoticeData: MutableLiveData<ActivityWindowListNotice>

    /**
     * 活动列表信息
     */
    val activityInfos: MutableLiveData<List<ActivityInfo>>

    /**
     * 查询是否展示活动
     */
    fun queryActivityBannerStatus()
}
