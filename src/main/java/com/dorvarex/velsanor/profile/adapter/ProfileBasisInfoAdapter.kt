/*
 * Shows a profile's basic-info rows in a RecyclerView, each row being a title and a value taken
 * from a BasicInfoEntry. updateData replaces the rows and the user info together and then redraws
 * everything. onBindViewHolder reads both, so the age row's styling depends on the userInfo passed
 * in last. UNO and ID rows copy their value to the clipboard on click, an empty IP_ZONE row falls
 * back to a localized unknown text, and an unidentified age row shows a tip icon that opens a
 * drop-down dialog.
 */
package com.dorvarex.velsanor.profile.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.dialog.AgeNotMatchTipDialog
import com.lorranex.meta.privacy.fix.ClipboardHook

import app.profile.info.BasicInfoEntry

class ProfileBasisInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<BasicInfoEntry>()

    var userInfo: VelsanorUser.UserInfo? = null

    /**
     * RecyclerView reuses holders, so every path resets the background, the tip icon's visibility
     * and the row click listener. Skipping a reset would carry a previous row's state into this
     * row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is ItemViewHolder) {
            val content = items[i].info
            val it = items[i].item
            holder.itemTv.setText(it.title)
            holder.infoTv.text = content
            // An ageIdentificationStatus of 1 gives the normal background and a hidden icon. Any
            // other value, including a null userInfo, gives the warning background and a clickable
            // tip icon.
            if (it == BasicInfoItem.AGE) {
                // status 1 means the age has been identified
                val isAgeIdentified = userInfo?.ageIdentificationStatus == 1
                if (isAgeIdentified) {
                    holder.ageInfoIv.setGone()
                    holder.itemView.background = AppContext.getDrawable(R.drawable.personal_bg_profile_basis_item)
                } else {
                    holder.itemView.background = AppContext.getDrawable(R.drawable.personal_bg_profile_basis_item_wrong)
                    holder.ageInfoIv.setVisible()
                    holder.ageInfoIv.setClickListener {
                        showAgeNotMatchTip(holder.ageInfoIv)
                    }
                }
            } else {
                holder.ageInfoIv.setGone()
                holder.itemView.background = AppContext.getDrawable(R.drawable.personal_bg_profile_basis_item)
            }
            if (it == BasicInfoItem.IP_ZONE) {
                // A null or empty value is replaced by the unknown_ip string, overwriting the text
                // set just above.
                val ipInfo = if (TextUtils.isEmpty(content)) {
                    AppContext.getLocalizedString(R.string.unknown_ip)
                } else content
                holder.infoTv.text = ipInfo
                holder.itemView.setOnClickListener(null)
            } else if (it == BasicInfoItem.UNO) {
                // The lambda reads items[i] when tapped, not when bound, so it copies whatever
                // entry sits at that index at click time.
                holder.itemView.setClickListener {
                    val clipboard = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("uno", items[i].info)
                    ClipboardHook.setPrimaryClip(clipboard, clip)
                    ToastWrapUtil.showToastResId(R.string.profile_copyidsuc)
                }
            } else if (it == BasicInfoItem.ID) {
                holder.itemView.setClickListener {
                    val clipboard = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("uid", items[i].info)
                    ClipboardHook.setPrimaryClip(clipboard, clip)
                    ToastWrapUtil.showToastResId(R.string.profile_copyidsuc)
                }

            } else {
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent drops the root's XML layout params, so full width and a
        // 48dp height are set explicitly on the next lines.
        val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.personal_layout_profile_basis_item, null, false)
        val height = ScreenUtils2.dipToPx(48)
        inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return ItemViewHolder(inflate)
    }

    /**
     * userInfo is assigned before notifyDataSetChanged so that the rebind sees the new age status.
     * The entries of infos are copied into items, so later changes to infos do not reach the
     * adapter.
     */
    fun updateData(infos: ArrayList<BasicInfoEntry>, info: VelsanorUser.UserInfo?) {
        userInfo = info
        items.clear()
        items.addAll(infos)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each view is looked up on first access and then kept for the life of the holder.
     */
    inner class ItemViewHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        val itemTv: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_item) }
        val infoTv: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_info) }
        val ageInfoIv: ImageView by lazy { itemView.findViewById<ImageView>(R.id.age_tip_info) }

    }

    /**
     * Anchors the tip dialog as a drop-down below the icon, shifted 110dp to the left.
     */
    private fun showAgeNotMatchTip(view: View) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val tipDialog = AgeNotMatchTipDialog(view.context)
        tipDialog.showAsDropDown(view, -ScreenUtils2.dipToPx(110), 0)
    }
}
