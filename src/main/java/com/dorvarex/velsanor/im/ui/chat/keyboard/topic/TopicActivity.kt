/*
 * Hosts one topic screen, chosen by the int extra under INDEX. start() launches the activity and
 * reports analytics, then onCreate puts the matching fragment into the root container.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.StrikeUpTopicFragment
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.TopicQuickReplyFragment
import com.dorvarex.velsanor.im.util.TopicUtil
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

class TopicActivity : BaseActivity() {

    companion object {
        const val INDEX = "index"

        fun start(context: Context, topicIndex: Int, index: Int) {
            context.startActivity(Intent(context, TopicActivity::class.java).putExtra(INDEX, index))
            TopicUtil.reportTopicIndexEvent(topicIndex)

            // Only index 1 sends the extra event, and gender is "2" whenever the user service is
            // absent or does not report a male user.
            if (index == 1) {
                Axis.getService(IUserService::class.java).run {
                    val gender = if (this?.currentIsMale() == true) "1" else "2"
                    // topicIndex 5 selects a different event code from every other topic index.
                    if (topicIndex == 5) {
                        Axis.getService(IWellato::class.java)?.sendEvent("517021", "0002", gender)
                    } else {
                        Axis.getService(IWellato::class.java)?.sendEvent("517021", "0003", gender)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_topic)
        val index = intent?.getIntExtra(INDEX, 0)
        // A missing extra reads as 0 and shows quick replies, while any other value, including a
        // null intent, shows the strike-up fragment; commitNow attaches the fragment before
        // onCreate returns.
        if (index != 0) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.cl_root, StrikeUpTopicFragment())
                .commitNow()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.cl_root, TopicQuickReplyFragment.newInstance(false, true))
                .commitNow()
        }

    }
}
