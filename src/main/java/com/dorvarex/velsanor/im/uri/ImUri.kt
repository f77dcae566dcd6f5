/*
 * Declares two navigation entry points: recent visitors and a topic screen.
 */
package com.dorvarex.velsanor.im.uri

import android.app.Activity

interface ImUri {
    fun toRecentVisitors(activity: Activity, skipEntrance:Boolean)
    fun toTopicActivity(topicId: Int, source: Int)
}
