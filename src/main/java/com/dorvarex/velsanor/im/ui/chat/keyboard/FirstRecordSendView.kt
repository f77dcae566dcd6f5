/*
 * Builds a vertical panel with a horizontal list of topics, an entry for adding a custom topic,
 * and a record button. `updateData` fills `RecordAdapter`, and each row's click passes the whole
 * list plus its position to `topicCallback`, which the host sets. The record button first
 * registers a permission callback and then requests RECORD_AUDIO; on success it makes the child
 * `FirstRecordView` visible. Each click, and an empty topic list, also sends an analytics event
 * through `IWellato`. `topicCallback` is cleared on detach, so row clicks after that notify no
 * one.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.VelsanorNotice.CustomizeImTopicV1
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.record.FirstRecordView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.AddTemplateActivity
import kotlinx.android.synthetic.main.im_first_record_send.view.*
import app.log3.Logger2
import tv.athena.core.axis.Axis

class FirstRecordSendView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * This is an inner class so its view holders can read the outer view's `topicCallback` when a
     * row is clicked.
     */
    inner class RecordAdapter(context: Context) :
        BaseRecycleAdapter<CustomizeImTopicV1>(context) {

        var selectedPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.im_item_first_record_send, parent, false
                )
            )
        }

        open inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

            val nameView: TextView = itemView.findViewById(R.id.tv_record_name)
            val itemLayout: LinearLayout = itemView.findViewById(R.id.ll_record_item)

            override fun bind(position: Int) {
                // A null entry binds nothing, so the row keeps whatever text and listener the
                // holder already had.
                val item = data[position]
                item?.let {
                    nameView.text = it.topicName

                    itemLayout.setOnClickListener {
                        // `topicCallback` is read at click time, not at bind time, so a callback
                        // set or cleared after binding still takes effect.
                        topicCallback?.invoke(data, position)

                        //热门话题选项消息发送页_话题点击
                        Axis.getService(IWellato::class.java)?.sendEvent("20611","0002", "", "2")
                    }
                }
            }

        }
    }

    var recordAdapter: RecordAdapter? = null

    var topicCallback: ((data: List<CustomizeImTopicV1>, position: Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.im_first_record_send, this, true)
        initViews()
    }

    fun initViews() {
        orientation = VERTICAL
        recordAdapter = RecordAdapter(rv_record.context)

        val layoutManager = LinearLayoutManagerWrapper(rv_record.context, LinearLayoutManager.HORIZONTAL, false)
        rv_record.layoutManager = layoutManager

        (rv_record.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        rv_record.adapter = recordAdapter

        // `tv_topic` stays visible until `updateData` receives a non-empty list.
        tv_topic.setOnClickListener {
            AddTemplateActivity.start(context)

            //热门话题选项消息发送页_添加自定义点击
            Axis.getService(IWellato::class.java)?.sendEvent("20611","0002", "", "1")
        }

        rl_record.setOnClickListener {
            //热门话题选项消息发送页_录制点击
            Axis.getService(IWellato::class.java)?.sendEvent("20611","0002", "", "3")

            // The callback must be registered before the request below so the result reaches it.
            // Both calls cast `context` to `FragmentActivity`, so hosting this view in any other
            // context throws.
            PermissionDialogUtil.registerPermissionCallback2(
                (context as FragmentActivity),
                object : PermissionDialogUtil.Callback {
                    override fun onSuccess() {
                        Logger2.info("rl_record", "camera permission granted.")
                        // The recorder is looked up by id inside this view's own hierarchy.
                        findViewById<FirstRecordView>(R.id.firstRecordView).visibility = View.VISIBLE
                    }

                    override fun onNeverAskAgain() {
                        Logger2.info("rl_record", "camera permission denied.")
                        PermissionDialogUtil.showAudioPermissionDialog((context as FragmentActivity))
                    }

                    override fun onCancel() {
                    }
                }
            )
            PermissionDialogUtil.requestPermissionsWithDialog((context as FragmentActivity),
                arrayOf(Manifest.permission.RECORD_AUDIO),
                context.getString(com.dorvarex.velsanor.login.R.string.recording_permission_title),
                context.getString(com.dorvarex.velsanor.login.R.string.recording_permission_explain))
        }
    }

    /**
     * A non-empty list replaces the adapter data and hides the add-topic entry. An empty list only
     * logs an event: the old list and `tv_topic` keep their state.
     */
    fun updateData(data: List<CustomizeImTopicV1>) {
        if (data.isNotEmpty()) {
            recordAdapter?.setData(data)
            tv_topic.visibility = View.GONE
        } else {
            //热门话题选项消息发送页_展示空页面
            Axis.getService(IWellato::class.java)?.sendEvent("20611","0001")
        }
    }

    /**
     * Dropping the lambda releases whatever the host captured in it once the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        topicCallback = null
    }
}
