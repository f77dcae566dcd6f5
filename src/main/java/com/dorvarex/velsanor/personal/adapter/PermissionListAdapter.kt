/*
 * Fills permission rows from PermissionBean items. Each row's icon is always set from the item's
 * resource, while its title and description are written only when they are non-empty.
 */
package com.dorvarex.velsanor.personal.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import personal.model.PermissionBean

/**
 * @Description 权限列表adapter
 */
class PermissionListAdapter : BaseQuickAdapter<PermissionBean, BaseViewHolder>(R.layout.layout_item_permission_list) {

    override fun convert(helper: BaseViewHolder, item: PermissionBean?) {
        item?.let {
            val imageView: ImageView = helper.getView(R.id.item_permission_image)
            val nameTextView: TextView = helper.getView(R.id.item_permission_name)
            val describe: TextView = helper.getView(R.id.item_permission_describe)
            imageView.setImageResource(it.resource)
            // An empty title or description is skipped rather than cleared, so the row keeps the
            // layout's default text or the text from a previously bound row.
            if (!TextUtils.isEmpty(it.permissionTitle)) {
                nameTextView.text = it.permissionTitle
            }
            if (!TextUtils.isEmpty(it.describe)) {
                describe.text = it.describe
            }
        }
    }
}
