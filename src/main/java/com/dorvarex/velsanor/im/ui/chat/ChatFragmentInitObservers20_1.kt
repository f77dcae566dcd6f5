/*
 * Runs during chat setup: it sets a 60dp bottom margin on the chat list and, while a stored
 * preference allows it, opens the hot-topic menu after a configured delay. The delay comes from
 * the IM_HOT_TOPIC_CONFIG app config. The coroutine runs in the fragment's lifecycleScope, so
 * destroying the fragment cancels a pending shake.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.orFalse
import com.dorvarex.velsanor.framework.util.setBottomMargin
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.KeyBoardOutFunctionView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.HotTopicConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.util.pref.CommonPref

// # com.dorvarex.velsanor.im.ui.chat#initObservers
class ChatFragmentInitObservers20_1(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            view?.findViewById<ChatRecyclerView>(R.id.rv_chat)
                ?.setBottomMargin(DisplayUtil.dipToPx(60))

            // The flag defaults to true, so the first run schedules the shake. Once the flag is
            // cleared below, later runs skip the launch.
            if (CommonPref.instance().getBoolean("showHotTopicShake", true)) {
                lifecycleScope.launch {
                    val hotTopicConfig: HotTopicConfig? =
                        AppConfigV2.get2(AppConfigKey.IM_HOT_TOPIC_CONFIG, HotTopicConfig::class.java)
                    // Falls back to 2000 ms when the config or its field is null; a configured
                    // 1500 waits 1.5 s.
                    val autoShakeTime = (hotTopicConfig?.im_hot_topic_shake_time ?: 2000).toLong()
                    delay(autoShakeTime)
                    // The views are looked up after the delay. A missing view gives null, which
                    // orFalse treats as no topic sent.
                    if (!(view?.findViewById<KeyBoardOutFunctionView>(R.id.imKeyBoardOutFunctionView)?.alreadySendHotTopic)
                            .orFalse()
                    ) {
                        // 频道内查看过话题后就不自动抖动
                        CommonPref.instance().putBoolean("showHotTopicShake", false)
                        // Passes the hot-topic RecyclerView, or null if either view cannot be
                        // found.
                        onMenuClicked(
                            view?.findViewById<KeyBoardOutFunctionView>(R.id.imKeyBoardOutFunctionView)
                                ?.findViewById<RecyclerView>(R.id.rv_hot_topic)
                        )
                    }
                }
            }
        }


    }
}
