/*
 * Binds each intimacy privilege config to a list row. The row shows the level text, the formatted
 * intimacy value with a ℃ suffix and the welfare description, plus a go button shown only when the
 * item has an actionRouter. Taps on that button are passed out through onActionClick, which the
 * owner must set to react.
 */
package com.dorvarex.velsanor.im.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R

class PrivilegeLevelAdapter :
    BaseQuickAdapter<RenleRaPrivilege.IntimacyConfig, BaseViewHolder>(R.layout.im_privilege_level_item) {

    /**
     * Receives the tapped item's actionRouter; when it is null, taps do nothing.
     */
    var onActionClick: ((String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: RenleRaPrivilege.IntimacyConfig?) {
        item?.apply {
            holder.getView<TextView>(R.id.tv_privilege_level).apply {
                val tip =
                    String.format(AppContext.getString(R.string.privilege_level_sign), level)
                text = tip
            }
            holder.getView<TextView>(R.id.tv_privilege_intimate).apply {
                text = "${CurrencyFormatUtil.formatAmount(intimacyValue)}℃"
            }
            holder.getView<TextView>(R.id.tv_privilege_name).apply {
                this.text = welfareDesc
            }

            // Both branches set margin and visibility because the RecyclerView reuses rows, so a
            // recycled row would otherwise keep the previous item's state.
            if (actionRouter.isNullOrEmpty()) {
                holder.getView<TextView>(R.id.tv_privilege_name).apply {
                    val layoutParam = layoutParams as ConstraintLayout.LayoutParams
                    layoutParam.rightMargin = 0
                    layoutParams = layoutParam
                }
                holder.getView<TextView>(R.id.tv_goto).apply {
                    this.visibility = View.GONE
                }
            } else {
                holder.getView<TextView>(R.id.tv_privilege_name).apply {
                    val layoutParam = layoutParams as ConstraintLayout.LayoutParams
                    // Reserves 50dp on the right so the description does not run under the visible
                    // tv_goto button; reassigning layoutParams applies the change.
                    layoutParam.rightMargin = DisplayUtil.dipToPx(50)
                    layoutParams = layoutParam
                }
                holder.getView<TextView>(R.id.tv_goto).apply {
                    this.visibility = View.VISIBLE

                    this.setClickListener{
                        // Passes item.actionRouter, which was checked to be non-empty above.
                        onActionClick?.invoke(item.actionRouter)
                    }
                }
            }
        }
    }
}
