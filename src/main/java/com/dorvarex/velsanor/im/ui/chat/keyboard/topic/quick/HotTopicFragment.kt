/*
 * Shows a list of topic strings handed in at creation and sends the tapped one as a text message
 * to a target user. newInstance stores the uid and a copy of the list in the arguments bundle, and
 * keeps the dismiss callback as a plain field. onViewCreated reads the bundle back, fills the
 * adapter and, on a tap, sends the text through the activity-scoped ChatBusinessViewModel and then
 * runs the callback. A null or empty list hides the list and shows the empty-state view instead.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel

class HotTopicFragment : AbsBaseFragment() {

    companion object {
        private const val KEY_DATA_LIST = "KEY_DATA_LIST"
        private const val KEY_TARGET_UID = "KEY_TARGET_UID"

        /**
         * The list goes into the bundle only when it is non-empty, so a null list and an empty
         * list both leave the key absent and read back as null. The dismiss callback is set on the
         * instance, not in the bundle.
         */
        fun newInstance(
                targetUid: Long, hotTopicList: List<String>?,
                dismissDialog: () -> Unit,
        ) :
                HotTopicFragment {
            return HotTopicFragment().also {
                it.dismissDialog = dismissDialog
                val bundle = Bundle().apply {
                    putLong(KEY_TARGET_UID, targetUid)
                    if (!hotTopicList.isNullOrEmpty()) {
                        putStringArrayList(KEY_DATA_LIST, ArrayList(hotTopicList))
                    }
                }
                it.arguments = bundle
            }
        }
    }

    /**
     * Stays 0 when the arguments carry no uid.
     */
    private var targetUid: Long = 0
    private var hotTopicList: List<String>? = null
    /**
     * Defaults to a no-op, so a tap still sends the message when no callback was given.
     */
    var dismissDialog: () -> Unit = {}

    override fun getTags() = "HotTopicFragment"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment returns here before reading its arguments, so the list stays null
        // and no adapter is attached.
        if (context == null) return

        arguments?.let {
            targetUid = it.getLong(KEY_TARGET_UID, 0L)
            // Any exception while reading the list is swallowed, which leaves hotTopicList null
            // and leads to the empty state below.
            runCatching {
                hotTopicList = it.getStringArrayList(KEY_DATA_LIST)?.toList()
            }
        }

        val adapter = HotTopicItemAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_hot_topic).run {
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(this@HotTopicFragment.context)
        }
        adapter.setNewData(hotTopicList)
        adapter.setOnItemClickListener { _, _, position ->
            val content = adapter.getItem(position) ?: ""
            // Scoping to requireActivity() returns the activity's shared instance, the same one
            // other fragments of that activity get.
            val model = ViewModelProvider(requireActivity()).get(ChatBusinessViewModel::class.java)
            model.sendMessage(
                com.dorvarex.velsanor.im.data.entity.Msg(targetUid)
                    .apply { textInfo = TextInfo(content) },
                true
            )
            // Runs after sendMessage is called, so the dialog closes only once the send has been
            // handed off.
            dismissDialog()
        }

        if (hotTopicList.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.fl_content_empty).setVisible()
            requireView().findViewById<RecyclerView>(R.id.rv_hot_topic).setGone()
        }
    }

    override fun getRootViewLayoutResId2() = R.layout.im_hot_topic_fragment_layout


    override fun onDestroyView() {
        super.onDestroyView()
    }

    class HotTopicItemAdapter :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.im_hot_topic_item_layout) {
        /**
         * A null entry sets null text on the TextView, which shows as empty.
         */
        override fun convert(helper: BaseViewHolder, content: String?) {
            helper.getView<TextView>(R.id.tv_hot_topic_content).text = content
        }

    }

}
