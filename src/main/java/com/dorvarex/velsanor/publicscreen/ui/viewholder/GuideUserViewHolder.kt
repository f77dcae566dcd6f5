/*
 * Renders a public-screen guide message with one action button, which either follows the anchor or
 * applies to link on the mic, and keeps that button disabled once the action is done. The done
 * state lives in the button's tag. Every bind reads the tag to set the enabled flag, and the click
 * handlers set it, as do LiveData observers they register with the view's context as
 * LifecycleOwner. removeGuideObservers holds the step that detaches whichever observers the last
 * click added. Each bind and each new registration runs it first, so a reused holder stops
 * updating for its previous item. Mic and link state comes from the ActionHandler passed to
 * create, and follow state comes from IFollowService through Axis.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.video.JoinRoomReporter
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import tv.athena.live.api.chatroom.ChatExtendInfo
import com.dorvarex.velsanor.framework.widget.setClickListener
class GuideUserViewHolder(itemView: View) : ExampleViewHolder(itemView, 0) {

    companion object {

        /**
         * Inflates the item layout without a parent and stores the handler. A holder built by the
         * plain constructor has a null handler, so its mic button only reports the tab click.
         */
        fun create(context: Context, actionHandler: ActionHandler): GuideUserViewHolder {
            val itemView = View.inflate(context, 2131427795, null)
            return GuideUserViewHolder(itemView).apply {
                this.actionHandler = actionHandler
            }
        }

        /**
         * Supplies the host's take-mic and link-apply state as LiveData, plus the action that
         * requests a link. A null observable counts as false and is not observed.
         */
        interface ActionHandler {
            fun getTakeMicObservable(): MutableLiveData<Boolean>?
            fun getApplyLinkObservable(): MutableLiveData<Boolean>?
            fun applyLink()
        }
    }

    private var actionHandler: ActionHandler? = null

    /**
     * Detaches the observers added by the latest click, or is null when none were added; each bind
     * runs it and then clears it.
     */
    private var removeGuideObservers: (() -> Unit)? = null

    fun bindFollowAnchor(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        removeGuideObservers?.invoke()
        removeGuideObservers = null
        // Caps the message width at its text width measured with a default Paint, taken as dp.
        val measureText = Paint().measureText(item.message)
        messageView.maxWidth = DensityUtils.dpToPx(measureText)
        bind(item)
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn)
            .setText(ResourceUtil.getString(2131691102))
        // A true tag means the action is already done for this view, so the button starts
        // disabled; a missing tag counts as false.
        val enable = holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag as Boolean? ?: false
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = !enable

        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).setClickListener {
            // A missing or empty anchor id falls back to "0", so the report and the follow lookups
            // then use anchor 0.
            val id = item.infoMap[InfoKeys.ANCHOR_ID] ?: ""
            val anchorId = if (TextUtils.isEmpty(id)) "0" else id
            reportFollowAnchor(anchorId)
            val followService = Axis.getService(IFollowService::class.java)
            // The observer lives until the context's lifecycle ends or removeGuideObservers runs.
            // Any earlier observer is detached first, so only one stays registered.
            holder.itemView.context?.let {
                val followStatus = followService?.getFollowStatusData(anchorId.toLong())
                removeGuideObservers?.invoke()
                // A true status, even from a later response, sets the tag and disables the button.
                // A false update only rewrites the tag and leaves the enabled state alone.
                val followObserver = Observer<Boolean> { isFollow ->
                    holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = isFollow
                    if (isFollow) {
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                    }
                }
                followStatus?.observe(it as LifecycleOwner, followObserver)
                removeGuideObservers = { followStatus?.removeObserver(followObserver) }
            }
            // Without the follow service the click ends here, after the report.
            val followStatus = followService?.getFollowStatusData(anchorId.toLong()) ?: return@setClickListener
            // An unknown status counts as not followed. For example, a null value writes tag false
            // and sends a follow request, and FollowAnchorCallback's toast is the only feedback if
            // it fails.
            val isFollow = followStatus.value ?: false
            holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = isFollow
            if (!isFollow) {
                Axis.getService(IFollowService::class.java)
                    ?.follow(true, anchorId.toLong(), holder.itemView.context, 0L, FollowAnchorCallback())
            } else {
                // Already followed: disable the button at once and show a notice instead of
                // sending a request.
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                ToastUtil.show(2131689998)
            }
        }
    }

    private fun reportFollowAnchor(anchorId: String) {
        JoinRoomReporter.reportClick(anchorId.toLong(), "1", "14")
    }

    private fun reportExposure() {
        JoinRoomReporter.reportTabClick("4")
    }

    /**
     * Binds the on-mic variant with the same width cap and tag-driven enabled state as
     * bindFollowAnchor, plus its own text and icon.
     */
    fun bindUserOnMic(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        removeGuideObservers?.invoke()
        removeGuideObservers = null
        val measureText = Paint().measureText(item.message)
        messageView.maxWidth = DensityUtils.dpToPx(measureText)
        bind(item)
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn)
            .setText(ResourceUtil.getString(2131691372))
        holder.itemView.findViewById<ImageView>(R.id.icon_guide_type).setImageResource(2131165956)
        val enable = holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag as Boolean? ?: false
        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = !enable

        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).setClickListener {
            // The observers below are bound to this context, so the cast must succeed.
            val owner = holder.itemView.context as LifecycleOwner
            reportExposure()

            // A null handler, observable or value reads as false in both checks.
            val isApplying: Boolean = actionHandler?.getApplyLinkObservable()?.value == true
            val isTookMic: Boolean = actionHandler?.getTakeMicObservable()?.value == true
            //判断自己是否上麦状态
            if (isTookMic) {
                // Being on the mic already marks the action done and disables the button without
                // requesting a link.
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                ToastUtil.show(2131691365)
                return@setClickListener
            }
            //判断是否在连麦列表中
            if (isApplying) {
                // A pending link request gets the same done state and toast as being on the mic.
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                ToastUtil.show(2131691365)
                return@setClickListener
            } else {
                // Observers are registered before applyLink so a state change caused by the
                // request still reaches them. Any value delivered on registration is not true
                // here, so the button stays enabled.
                removeGuideObservers?.invoke()
                val takeMicObservable = actionHandler?.getTakeMicObservable()
                val takeMicObserver = Observer<Boolean> { took ->
                    if (took) {
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                    }
                }
                takeMicObservable?.observe(owner, takeMicObserver)
                val linkApplyObservable = actionHandler?.getApplyLinkObservable()
                val linkApplyObserver = Observer<Boolean> { isLinkApplied ->
                    if (isLinkApplied) {
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).tag = true
                        holder.itemView.findViewById<TextView>(R.id.local_guide_btn).isEnabled = false
                    }
                }
                linkApplyObservable?.observe(owner, linkApplyObserver)
                // Keeps both removals in one step, so the next bind or click detaches the pair
                // together.
                removeGuideObservers = {
                    takeMicObservable?.removeObserver(takeMicObserver)
                    linkApplyObservable?.removeObserver(linkApplyObserver)
                }
                // Requests the link last; the button stays enabled until either observer sees
                // true.
                actionHandler?.applyLink()
            }
        }
    }
}
