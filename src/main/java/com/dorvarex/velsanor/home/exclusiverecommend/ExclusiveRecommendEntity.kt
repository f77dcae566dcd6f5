/*
 * List item pairing a notice user record with a mutable say-hi flag the adapter reads; its item
 * type is always 0.
 */
package com.dorvarex.velsanor.home.exclusiverecommend

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ExclusiveRecommendEntity(val info: Notice.StrikeUpUserInfo, var sayHiDone: Boolean = false): MultiItemEntity {
    override fun getItemType(): Int = 0
}
