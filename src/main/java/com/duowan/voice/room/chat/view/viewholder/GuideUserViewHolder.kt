/*
 * Binds a chat guide item whose single button either asks to join the mic or follows the message's
 * other user. create builds the view and stores the ActionHandler, whose two boolean LiveData and
 * applyLink drive the apply path; the follow path uses IFollowService from Axis instead. Each bind
 * and each branch that registers observers first calls removeObservers, so a holder keeps at most
 * one observer of each kind, and those observers disable the button once their value turns true.
 * The button's tag holds null or a Boolean mirroring the disabled state, and is read back to set
 * isEnabled.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.profile.api.IFollowService
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.core.axis.Axis

class GuideUserViewHolder(itemView: View) : ExampleViewHolder(itemView, 0) {

    /**
     * Stays null unless set by create; every handler call goes through ?., so a holder built
     * directly never observes or applies.
     */
    private var actionHandler: ActionHandler? = null
    /**
     * Observers this holder has registered, kept so removeObservers can detach them;
     * followObserver is paired with followData, the LiveData it was attached to.
     */
    private var takeMicObserver: Observer<Boolean>? = null
    private var applyLinkObserver: Observer<Boolean>? = null
    private var followObserver: Observer<Boolean>? = null
    private var followData: LiveData<Boolean>? = null

    /**
     * Detaches each stored observer before clearing the fields; clearing first would lose the
     * references and leave old observers attached and still writing to this view.
     */
    private fun removeObservers() {
        // The handler's observables are fetched again here, so detaching relies on the handler
        // returning the same instances it gave at registration.
        takeMicObserver?.let { actionHandler?.getTakeMicObservable()?.removeObserver(it) }
        applyLinkObserver?.let { actionHandler?.getApplyLinkObservable()?.removeObserver(it) }
        followObserver?.let { followData?.removeObserver(it) }
        takeMicObserver = null
        applyLinkObserver = null
        followObserver = null
        followData = null
    }

    /**
     * 加面麦
     */
    fun bindApplyView(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        val paint = Paint()
        val ratioLength = paint.measureText(item.message)
        messageText.maxWidth = ScreenUtils2.dipToPxFloat(ratioLength)
        bind(item)
        // Drops observers left by an earlier bind or click on this recycled holder.
        removeObservers()
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).text = AppContext.getString(R.string.room_apply_female)
        holder.itemView.findViewById<ImageView>(R.id.icon_guide_type).setImageResource(R.drawable.ic_chatroom_guide_item_mic)
        // The tag is not reset on this path and stays on the view across binds, so once a click or
        // observer set it to true the button stays disabled on later apply binds; a missing tag
        // counts as false.
        val tag = holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag as Boolean? ?: false
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = !tag
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).setOnClickListener {
            // Requires the item view's context to be a LifecycleOwner, otherwise this cast throws
            // on click.
            val ownerNonNull: LifecycleOwner = (holder.itemView.context as LifecycleOwner)
            // Runs before any state check, so every click is reported, including ones that only
            // show a toast.
            reportApplyClick()
            // Both default to false when the handler or its LiveData is missing or has no value
            // yet, which falls through to the apply branch.
            val took = actionHandler?.getTakeMicObservable()?.value ?: false
            val applied = actionHandler?.getApplyLinkObservable()?.value ?: false
            // Three cases: already on mic disables and toasts; not yet applied registers observers
            // and calls applyLink; applied but not on mic disables and shows the same toast.
            if (took) {
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                ToastUtil.showToastResId(R.string.room_alreadyapplychat)
            } else if (!applied) {
                removeObservers()
                val takeMic = Observer<Boolean> {
                    if (it) {
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                    }
                }
                val applyLink = Observer<Boolean> {
                    if (it) {
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                    }
                }
                // Observers are attached before applyLink so a true value resulting from the
                // request disables the button; a LiveData observer also receives the current value
                // once its owner is active.
                actionHandler?.getTakeMicObservable()?.observe(ownerNonNull, takeMic)
                actionHandler?.getApplyLinkObservable()?.observe(ownerNonNull, applyLink)
                takeMicObserver = takeMic
                applyLinkObserver = applyLink
                actionHandler?.applyLink()
            } else {
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                ToastUtil.showToastResId(R.string.room_alreadyapplychat)
            }
        }
    }

    fun reportApplyClick() {
        RoomStatReporter.report("4")
    }

    /**
     * 加面关注
     */
    fun bindFollowView(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        val paint = Paint()
        val ratioLength = paint.measureText(item.message)
        messageText.maxWidth = ScreenUtils2.dipToPxFloat(ratioLength)
        bind(item)
        removeObservers()
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).text = AppContext.getString(R.string.profile_follow)
        // Unlike the apply path, the tag is cleared on every follow bind, so the read below yields
        // false and the button always starts enabled.
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = null
        val tag = holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag as Boolean? ?: false
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = !tag
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).setOnClickListener {
            // A missing or empty FROM_OTHER_UID becomes "0", e.g. an item without the key reports
            // and looks up uid 0; a non-numeric value makes the toLong calls throw.
            val fromOtherUid: String = item.infoMap[ChatInfoKeys.FROM_OTHER_UID] ?: ""
            val safeUid = if (TextUtils.isEmpty(fromOtherUid)) "0" else fromOtherUid
            reportFollowClick(safeUid)
            val followService = Axis.getService(IFollowService::class.java)
            // The observer is registered only when the view has a context, which must be a
            // LifecycleOwner for the cast below.
            holder.itemView.context?.let { context ->
                if (followService != null) {
                    removeObservers()
                    val statusData = followService.getFollowStatusData(safeUid.toLong())
                    // Copies every status value into the tag but only disables on true; a later
                    // false leaves the enabled state as it is.
                    val observer = Observer<Boolean> {
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = it
                        if (it) {
                            holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                        }
                    }
                    statusData?.observe(context as LifecycleOwner, observer)
                    followData = statusData
                    followObserver = observer
                }
            }
            // The status LiveData is requested again and its current value decides: null or false
            // sends a follow request, true disables the button and shows the success toast.
            if (followService != null) {
                followService.getFollowStatusData(safeUid.toLong())?.let { data ->
                    val isFollowed = data.value ?: false
                    holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = isFollowed
                    if (!isFollowed) {
                        // Follows with isFollow true and sid 0; a false result or
                        // onDataNotAvailable shows follow_failed, while success leaves the button
                        // to the status observer.
                        Axis.getService(IFollowService::class.java)?.follow(isFollow = true, uid = safeUid.toLong(), context = holder.itemView.context, sid = 0L, callback = object : IDataCallback<Boolean> {
                            override fun onDataLoaded(data: Boolean) {
                                if (!data) {
                                    ToastUtil.showToastResId(R.string.follow_failed)
                                }
                            }

                            override fun onDataNotAvailable(errCode: Int, desc: String) {
                                ToastUtil.showToastResId(R.string.follow_failed)
                            }
                        })
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                        ToastUtil.showToastResId(R.string.im_chat_folow_succes)
                    }
                }
            }
        }
    }

    /**
     * Converts with toLong, so callers pass "0" rather than an empty uid.
     */
    fun reportFollowClick(fromOtherUid: String) {
        RoomStatReporter.report(fromOtherUid.toLong(), "1", "14")
    }

    companion object {

        /**
         * Inflates the layout with no parent and attaches the handler; this is the only place
         * actionHandler is set, since the field is private.
         */
        fun create(context: Context, handler: ActionHandler): GuideUserViewHolder {
            val itemView = View.inflate(context, R.layout.layout_local_guide_item, null)
            val holder = GuideUserViewHolder(itemView)
            holder.actionHandler = handler
            return holder
        }

        /**
         * Supplies the take-mic and apply-link states the apply button watches and the action run
         * on click; a null LiveData leaves that state read as false.
         */
        interface ActionHandler {
            fun getApplyLinkObservable(): SafeLiveData<Boolean>?
            fun getTakeMicObservable(): SafeLiveData<Boolean>?
            fun applyLink()
        }
    }
}
