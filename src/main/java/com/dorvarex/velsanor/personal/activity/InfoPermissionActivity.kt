/*
 * Lists info and permission entries and opens each one either as a native fragment or in a web
 * view. initView hands the shared itemList to the adapter and then calls loadItems, which appends
 * rows and refreshes the adapter. There are two built-in rows, system permission management and
 * personal info export, and then any entries parsed from the INFO_AND_PERMISSION app config.
 * onItemClick picks a destination by comparing the item's url with a sentinel key.
 */
package com.dorvarex.velsanor.personal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.InfoAndPermission
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.SysPermissionMgrFragment
import com.dorvarex.velsanor.personal.adapter.InfoAndPermissionListAdapter
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.core.axis.Axis

class InfoPermissionActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InfoPermissionActivity::class.java))
        }
    }

    /**
     * This is a sentinel stored in an item's url field, not a real URL. onItemClick checks it to
     * open SysPermissionMgrFragment instead of a web view.
     */
    private val sysPermissionUrlKey = "SysPermissionMgrFragmentUrl"
    private val infoPermissionAdapter = InfoAndPermissionListAdapter()
    /**
     * The same list object is given to the adapter and then filled by loadItems. Each call to
     * loadItems appends to it and does not clear it.
     */
    private val itemList = mutableListOf<InfoAndPermission>()

    fun initView() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(::onBackClick)
        findViewById<RecyclerView>(R.id.rv_common_setting).apply {
            layoutManager = LinearLayoutManager(this@InfoPermissionActivity, RecyclerView.VERTICAL, false)
            adapter = infoPermissionAdapter
        }
        infoPermissionAdapter.setOnItemClickListener(::onItemClick)
        // This first set uses an empty list. The rows appear after loadItems fills itemList and
        // sets it again.
        infoPermissionAdapter.setNewData(itemList)

        loadItems()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_info_permission)
        initView()
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    /**
     * 加载列表的条目
     */
    fun loadItems() {
        // Row order is fixed: the native permission row first, then the export row, then the
        // config entries in parsed order.
        itemList.apply {
            // 系统权限管理使用native做
            add(InfoAndPermission(getString(R.string.sys_permission_mgr), sysPermissionUrlKey))

            // 个人信息导出
            add(InfoAndPermission(getString(R.string.info_and_permission_export),
                Axis.getService(IUrlProviderService::class.java)?.getPersonalInfoUrl() ?: ""))

            // 个人信息合规配置
            val infoAndPermissions = JsonUtil.parseList(
                AppConfigV2.getString(AppConfigKey.INFO_AND_PERMISSION),
                InfoAndPermission::class.java)

            // If parsing gives null, no config rows are added. Entries with a blank title are
            // skipped, while a blank url is still allowed.
            infoAndPermissions?.forEach { infoAndPermission ->
                if (infoAndPermission.title.isNotBlank()) {
                    add(InfoAndPermission(infoAndPermission.title, infoAndPermission.url))
                }
            }
        }
        infoPermissionAdapter.setNewData(itemList)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getItem may return null for a position outside the list, and in that case the click does
        // nothing.
        val itemInfo = infoPermissionAdapter.getItem(position)
        itemInfo?.also {
            if (sysPermissionUrlKey == itemInfo.url) {
                // The fragment is added on top of the list with a back-stack entry, so pressing
                // back removes it.
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_message_permission_container, SysPermissionMgrFragment())
                    .addToBackStack("SysPermissionMgrFragment")
                    .commitAllowingStateLoss()
            } else if (itemInfo.url.isNotBlank()) {
                // Rows with a blank url, such as the export row when no URL provider service is
                // found, do nothing on click.
                Axis.getService(IWebViewService::class.java)?.openWebView(this@InfoPermissionActivity, itemInfo.url)
            }
        }
    }

}
