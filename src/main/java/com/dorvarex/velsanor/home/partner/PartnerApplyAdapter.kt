/*
 * Shows partner privileges as a row of fixed-width cards, each with an icon and a name. The dialog
 * sets privileges when it creates the adapter.
 */
package com.dorvarex.velsanor.home.partner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.home.R
import com.yy.spf.proto.nano.SpfMission

class PartnerApplyAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var privileges: ArrayList<SpfMission.PartnerPrivilege> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only this adapter's own holder type is bound; any other holder is left as it is.
        if (holder is PartnerApplyViewHolder) {
            val data = privileges[position]
            // The icon is requested at 58 by 40 dp.
            GlideUtilsKt.loadImageWithListener(holder.iconTv, data.icon,
                    dp(58),
                    dp(40))

            holder.titleTv.text = data.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The card is inflated without a parent, so its layout params are set by hand below: 90 dp
        // wide and as tall as the list.
        val root = LayoutInflater.from(parent.context).inflate(R.layout.home_item_dialog_partner_apply, null, false)

        root.layoutParams = ViewGroup.LayoutParams(ScreenUtils2.dipToPxFloat(90f), ViewGroup.LayoutParams.MATCH_PARENT)

        return PartnerApplyViewHolder(root)
    }

    override fun getItemCount(): Int {
        return privileges.size
    }

    class PartnerApplyViewHolder(v: View): RecyclerView.ViewHolder(v) {
        /**
         * Each view is looked up on first access and then cached.
         */
        val iconTv by lazy {
            v.findViewById<ImageView>(R.id.iv_icon)
        }
        val titleTv by lazy {
            v.findViewById<TextView>(R.id.tv_title)
        }
    }
}
