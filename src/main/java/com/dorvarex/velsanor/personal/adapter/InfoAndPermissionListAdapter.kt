/*
 * Shows a list of InfoAndPermission entries, one row each, filling only the title text of every
 * row.
 */
package com.dorvarex.velsanor.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.appconfig.bean.InfoAndPermission
import com.dorvarex.velsanor.personal.R

/**
 * Description: 相关证照与权限列表Adapter
 * @see [InfoAndPermission]
 */
class InfoAndPermissionListAdapter : BaseQuickAdapter<InfoAndPermission, BaseViewHolder>(R.layout.personal_info_and_permission_item) {

    /**
     * A null item leaves the recycled row's previous title in place.
     */
    override fun convert(helper: BaseViewHolder, item: InfoAndPermission?) {
        item?.let {
            helper.setText(R.id.tv_title, it.title)
        }
    }
}
