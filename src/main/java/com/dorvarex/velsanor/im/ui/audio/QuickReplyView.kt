/*
 * Shows up to two quick-reply topic buttons and a fallback "more" control, inflated from one
 * layout by every constructor. initView subscribes once to the topic map and to
 * TopicUtil.sendLimitLiveData. Each emission takes the topics under key 2, runs them with the uids
 * and cache time through TopicUtil.transformTopicList, and passes the result to showTopics.
 * showTopics stores each shown model as a tag on its TextView, and the handlers from
 * setOnClickListener read those tags back, so a tap acts on whatever was rendered last. A disabled
 * topic shows a toast instead of invoking the callback.
 */
package com.dorvarex.velsanor.im.ui.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.distinctUntilChanged
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.findLifecycleOwner
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.toCustomizeImTopic
import com.dorvarex.velsanor.im.util.TopicUtil
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

class QuickReplyView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(this.context).inflate(R.layout.im_layout_quick_reply_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(this.context).inflate(R.layout.im_layout_quick_reply_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(this.context).inflate(R.layout.im_layout_quick_reply_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(this.context).inflate(R.layout.im_layout_quick_reply_view, this)
    }

    /**
     * Set on the first initView call and never reset here, so the two observers are registered at
     * most once per view instance.
     */
    var isInit = false
    fun initView(partnerUid: Long, userUid: Long, requestCacheTime: Long, topicMessageData: SafeLiveData<Map<Int, RenleRaYrpcNotice.ImTopicWrapperListBean>>) {
        if (isInit) return
        isInit = true
        // If no lifecycle owner is found for the context, nothing is observed, and the buttons
        // only change through direct showTopics calls.
        findLifecycleOwner(context)?.run {
            // distinctUntilChanged drops re-emissions of an equal map, so showTopics runs only
            // when the map content changes.
            topicMessageData.distinctUntilChanged().observe(this) {
                val quickTopicList = it[2]?.topics
                showTopics(TopicUtil.transformTopicList(partnerUid, userUid, requestCacheTime, quickTopicList))
            }

            // Rebuilds from the map's latest stored value rather than a new emission, so a change
            // here refreshes the buttons without a new topic map; a null map value gives a null
            // topic list.
            TopicUtil.sendLimitLiveData.observe(this) {
                val quickTopicList = topicMessageData.value?.get(2)?.topics
                showTopics(TopicUtil.transformTopicList(partnerUid, userUid, requestCacheTime, quickTopicList))
            }
        }
    }

    /**
     * The listener receives the iv_more TextView as its View even though the tap lands on ll_more.
     * Calling this again replaces the handlers on all three views.
     */
    fun setOnClickListener(listener: View.OnClickListener?, click: (topicType: Int, customizeBean: VelsanorNotice.CustomizeImTopicV1) -> Unit) {
        findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
            listener?.apply {
                onClick(findViewById<TextView>(R.id.iv_more))
            }
        }
        findViewById<TextView>(R.id.tv_quick_reply_1).setNoDoubleClickListener {
            // The tag is written by showTopics; a hidden slot has a null tag, so the tap does
            // nothing.
            val topic = findViewById<TextView?>(R.id.tv_quick_reply_1)?.getTag(R.id.im_tag_key) as? RenleRaYrpcNotice.ImTopicWrapperModel
            if (null != topic) {
                if (topic.disabled.isTrueValue()) {
                    // When the topic carries no disabledMsg, the local excessive-violations string
                    // is shown.
                    ToastUtil.showToast(topic.disabledMsg ?: AppContext.getString(R.string.quick_replay_topic_excessive_violations))
                } else {
                    val customizeTopic = topic.toCustomizeImTopic()
                    click(topic.topicType, customizeTopic)
                    // The analytics event is sent only after the click callback has run, and only
                    // for enabled topics.
                    Axis.getService(IWellato::class.java)?.sendEvent("59005", "0003")
                }
            }
        }
        // Same handling as the first slot, reading the second slot's tag.
        findViewById<TextView>(R.id.tv_quick_reply_2).setNoDoubleClickListener {
            val topic = findViewById<TextView?>(R.id.tv_quick_reply_2)?.getTag(R.id.im_tag_key) as? RenleRaYrpcNotice.ImTopicWrapperModel
            if (null != topic) {
                if (topic.disabled.isTrueValue()) {
                    ToastUtil.showToast(topic.disabledMsg ?: AppContext.getString(R.string.quick_replay_topic_excessive_violations))
                } else {
                    val customizeTopic = topic.toCustomizeImTopic()
                    click(topic.topicType, customizeTopic)
                    Axis.getService(IWellato::class.java)?.sendEvent("59005", "0003")
                }
            }
        }
    }

    fun showTopics(list: Array<RenleRaYrpcNotice.ImTopicWrapperModel>?) {
        val isPartner = Axis.getService(IUserService::class.java)?.currentIsPartner().isTrueValue()
        val imQuickReplyToPartner = AppConfigV2.getBoolean(AppConfigKey.PARTNER_TOPIC_QUICK_REPLY)
        // Topics are shown to partners, or to everyone when the partner-only switch is off
        if (isPartner || !imQuickReplyToPartner) {
            // For a one-topic list, slot 1 shows list[0], slot 2 is hidden with a null tag, and
            // "more" is hidden. For a null or empty list, both slots are hidden with null tags.
            findViewById<TextView>(R.id.tv_quick_reply_1).text = if (!list.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_quick_reply_1).setTag(R.id.im_tag_key, list[0])
                findViewById<TextView>(R.id.tv_quick_reply_1).visibility = VISIBLE
                list[0].topicName
            } else {
                findViewById<TextView>(R.id.tv_quick_reply_1).setTag(R.id.im_tag_key, null)
                findViewById<TextView>(R.id.tv_quick_reply_1).visibility = GONE
                ""
            }
            // A size above 1 means list is non-null here, which is what the !! relies on.
            findViewById<TextView>(R.id.tv_quick_reply_2).text = if ((list?.size ?: 0) > 1) {
                findViewById<TextView>(R.id.tv_quick_reply_2).setTag(R.id.im_tag_key, list!![1])
                findViewById<TextView>(R.id.tv_quick_reply_2).visibility = VISIBLE
                list[1].topicName
            } else {
                findViewById<TextView>(R.id.tv_quick_reply_2).setTag(R.id.im_tag_key, null)
                findViewById<TextView>(R.id.tv_quick_reply_2).visibility = GONE
                ""
            }
            // "more" is visible only when there are no topics, and the event is sent on every such
            // render.
            findViewById<TextView>(R.id.iv_more).visibility = if (list.isNullOrEmpty()) {
                Axis.getService(IWellato::class.java)?.sendEvent("59005", "0001")
                VISIBLE
            } else {
                GONE
            }
        } else {
            // Both slots are hidden and "more" is shown, with no event and no change to the stored
            // tags.
            findViewById<TextView>(R.id.tv_quick_reply_1).visibility = GONE
            findViewById<TextView>(R.id.tv_quick_reply_2).visibility = GONE
            findViewById<TextView>(R.id.iv_more).visibility = VISIBLE
        }
    }
}
