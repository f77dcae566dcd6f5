/*
 * Implements the ImUri navigation service, registered through ServiceRegister: opens the topic
 * screen on the current top activity, or the recent-visitors screen on the activity the caller
 * passes in.
 */
package im.uri.impl

import android.app.Activity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.TopicActivity
import com.dorvarex.velsanor.im.ui.session.belribex.BelriBexActivity
import com.dorvarex.velsanor.im.uri.ImUri
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = ImUri::class)
class ImUriImpl : ImUri {

    override fun toTopicActivity(topicId: Int, sourceType: Int) {
        // Does nothing when no not-destroyed top activity is available, so the topic screen is
        // silently not opened.
        BasicConfig.getNotDestroyedTopActivity()?.let { TopicActivity.start(it, topicId, sourceType) }
    }

    override fun toRecentVisitors(activity: Activity, showAll: Boolean) {
        BelriBexActivity.start(activity, showAll)
    }
}
