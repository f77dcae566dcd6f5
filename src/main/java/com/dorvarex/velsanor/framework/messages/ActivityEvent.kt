package com.dorvarex.velsanor.framework.messages

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * @ Description: Activity 事件
 *
 */
@DontProguardClass
data class ActivityEvent (
        val status : ActivityStatus,
        var activity : FragmentActivity
    ) : SlyMessage
