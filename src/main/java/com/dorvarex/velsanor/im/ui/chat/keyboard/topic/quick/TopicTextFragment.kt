/*
 * Manages the text topic: an EditText whose contents are mirrored into the view model's
 * textTopicLiveData and capped at a length read from app config. A TextWatcher refreshes the
 * counter, reports readiness through stateCallback with topic type 1, and pushes changed text to
 * the LiveData. When the view is created, any text already held in the view model is put back into
 * the field.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IMTopicLimitConfig

class TopicTextFragment : BaseTopicFragment() {

    private var maxLength = 25

    val textLimit: Int
        get() {
            // Read from config on every access; falls back to 25 when the config or its field is
            // absent.
            return AppConfigV2.get2(AppConfigKey.IM_TOPIC_LIMIT_CONFIG, IMTopicLimitConfig::class.java)?.textTemplateLimitLength
                ?: 25
        }

    override fun getTags(): String = "TopicTextFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.et_text_content).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // For example, 7 characters with a limit of 25 shows "7/25".
                    view.findViewById<TextView>(R.id.tv_input_count).text = String.format("%s/$textLimit", editable?.length ?: 0)
                    // Whitespace-only text reports false, the same as empty text.
                    stateCallback.invoke(!(view.findViewById<EditText>(R.id.et_text_content)?.text?.isBlank() ?: true), getTopicType())
                    // Posts only when the text differs, so the restore below, whose text already
                    // matches, does not post again.
                    if (TextUtils.equals(viewModel?.textTopicLiveData?.value?.textTopic, editable?.toString()).not()) {
                        viewModel?.textTopicLiveData?.value = RenleRaYrpcNotice.TextTopic().apply {
                            this.textTopic = editable.toString()
                        }
                    }
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        // setText here fires the watcher, which updates the counter and callback, but the equality
        // check skips posting.
        viewModel?.textTopicLiveData?.value?.let {
            if (it.textTopic == null) {
                view.findViewById<EditText>(R.id.et_text_content).text?.clear()
            } else {
                view.findViewById<EditText>(R.id.et_text_content).setText(it.textTopic)
            }
        }

        // Filters are installed after the restore, so restored text is not cut to the limit; only
        // later edits are.
        view.findViewById<EditText>(R.id.et_text_content).filters = arrayOf<InputFilter>(
            object : InputFilter.LengthFilter(textLimit) {}
        )
    }

    override fun getTopicType(): Int = 1

    override fun getRootViewLayoutResId2(): Int = R.layout.im_fragment_topic_text

    override fun onTopicPrepared() {
        super.onTopicPrepared()
        // Clearing fires the watcher, which reports false and posts an empty-string topic, and the
        // next line then replaces it with a fresh TextTopic.
        view?.findViewById<EditText>(R.id.et_text_content)?.text?.clear()
        viewModel?.textTopicLiveData?.value = RenleRaYrpcNotice.TextTopic()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun needsVipCheck(): Boolean {
        // False when the view is gone or the field is blank.
        return !(view?.findViewById<EditText>(R.id.et_text_content)?.text?.isNullOrBlank() ?: true)
    }

}
