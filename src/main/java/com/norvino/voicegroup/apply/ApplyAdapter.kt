/*
 * Renders join-family applications in a BaseQuickAdapter list, one groupchat_item_apply row per
 * ApplyJoinFamilyInfo. convert fills a row with the avatar, name, a gender-coloured age badge and
 * the audit status. convertPayloads lets a caller refresh only the status by passing a new
 * ApplyStatus as the payload. Both routes go through updateStatusView, which switches between the
 * refuse and agree buttons and a status label. Taps on refuse and agree are registered as child
 * clicks, so they reach whatever child click listener is set on the adapter.
 */
package com.norvino.voicegroup.apply

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.family.protocol.FamilyCommonEnums.ApplyStatus
import com.duowan.voice.family.protocol.FamilyCommonEnums.GenderType
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.GlideImageLoader

open class ApplyAdapter : BaseQuickAdapter<FamilySvcAggregation.ApplyJoinFamilyInfo, ApplyAdapter.ApplyViewHolder>(R.layout.groupchat_item_apply) {

    /**
     * Casts the first payload to ApplyStatus, so any other payload type throws ClassCastException.
     * Extra payloads are ignored, and an empty list leaves the row untouched.
     */
    public override fun convertPayloads(helper: ApplyViewHolder, item: FamilySvcAggregation.ApplyJoinFamilyInfo?, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            updateStatusView(payloads[0] as ApplyStatus, helper)
        }
    }

    fun updateStatusView(status: ApplyStatus, holder: ApplyViewHolder) {
        // Pending rows show the two action buttons and hide the label. Every other status hides
        // the buttons and shows the label: for example, AUTO_PASSED gives 自动通过 in grey, and
        // unlisted values fall back to 已处理.
        if (status == ApplyStatus.PENDING_AUDIT) {
            holder.statusView?.visibility = View.GONE
            holder.refuseView?.visibility = View.VISIBLE
            holder.agreeView?.visibility = View.VISIBLE
        } else {
            holder.refuseView?.visibility = View.GONE
            holder.agreeView?.visibility = View.GONE
            holder.statusView?.visibility = View.VISIBLE
            // Grey is set before the when because holders are recycled; without it, a row that was
            // REFUSED would keep its red text.
            holder.statusView?.setTextColor(Color.parseColor("#999999"))
            when (status) {
                ApplyStatus.REFUSED -> {
                    holder.statusView?.text = "已拒绝"
                    holder.statusView?.setTextColor(Color.parseColor("#FF5A5A"))
                }
                ApplyStatus.PASSED -> {
                    holder.statusView?.text = "已同意"
                }
                ApplyStatus.AUTO_PASSED -> {
                    holder.statusView?.text = "自动通过"
                }
                else -> {
                    holder.statusView?.text = "已处理"
                }
            }
        }
    }

    public override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ApplyViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(mLayoutResId, parent, false)
        var holder = ApplyViewHolder(view)
        return holder
    }

    public override fun convert(helper: ApplyViewHolder, item: FamilySvcAggregation.ApplyJoinFamilyInfo) {
        helper.addOnClickListener(R.id.ivRefuse, R.id.ivAgree)
        val status = item.applyJoinGroupInfo.auditStatus
        updateStatusView(status, helper)
        // Any gender other than MALE, including an unset one, gets the female badge and icon.
        if (item?.userInfo?.gender == GenderType.MALE) {
            helper.ageView?.setBackgroundResource(R.drawable.groupchat_shape_male)
            helper.ageView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_male, 0, 0, 0)
        } else {
            helper.ageView?.setBackgroundResource(R.drawable.groupchat_shape_female)
            helper.ageView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_female, 0, 0, 0)
        }
        helper.ageView.text = "${item.userInfo.age}"
        helper.nameView.text = "${item.userInfo.nickname}"
        helper.statusView?.setTextColor(mContext.resources.getColor(R.color.groupchat_999999))
        when (item.applyJoinGroupInfo.auditStatus) {
            ApplyStatus.REFUSED -> {
                helper.statusView?.text = "已拒绝"
                helper.statusView?.setTextColor(mContext.resources.getColor(R.color.groupchat_ff5a5a))
            }
            ApplyStatus.PASSED -> {
                helper.statusView?.text = "已同意"
            }
            else -> {}
        }
        val urlHum = item.userInfo?.logoUrl
        GlideImageLoader.loadRoundedImage(urlHum, helper.header, 45, 55, 55)
    }

    /**
     * Views are looked up once per holder. header, nameView and ageView have non-null types, so
     * the layout must contain those views or construction throws. The three nullable views are
     * reached only through safe calls.
     */
    class ApplyViewHolder(view: View) : BaseViewHolder(view) {
        val header: ImageView = itemView.findViewById(R.id.ivHeader)
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val ageView: TextView = itemView.findViewById(R.id.tvAge)
        val statusView: TextView? = itemView.findViewById(R.id.tvStatus)
        val refuseView: ImageView? = itemView.findViewById(R.id.ivRefuse)
        val agreeView: ImageView? = itemView.findViewById(R.id.ivAgree)
    }

}
