/*
 * Shows a screen that lists the permissions the app explains to users, each with a name, a usage
 * text and an icon, plus a shortcut to the system page for this app. initData wires the back and
 * settings rows, attaches the adapter and a layout manager to the RecyclerView, and then fills it
 * from getPermissionItems. Every view lookup in initData goes through requireView, which throws if
 * the fragment's view does not exist yet.
 */
package com.dorvarex.velsanor.personal

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.personal.adapter.PermissionListAdapter
import personal.model.PermissionBean

class SysPermissionMgrFragment : AbsBaseFragment() {

    companion object

    /**
     * Created with the fragment, so the instance attached to the list in initData is the same one
     * that setNewData later fills.
     */
    private val adapter = PermissionListAdapter()
    override fun getTags(): String {
        return "SysPermissionMgrFragment"
    }

    override fun getRootViewLayoutResId2(): Int {
        return R.layout.personal_fragment_sys_permission_mgr
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        requireView().findViewById<LinearLayout>(R.id.ll_back)
            .setOnClickListener {
                parentFragmentManager.popBackStack()
            }

        requireView().findViewById<LinearLayout>(R.id.system_setting)
            .setOnClickListener {
                openAppSettings(requireActivity())
            }

        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .adapter = adapter
        // The same RecyclerView is looked up again; without a layout manager it would lay out no
        // rows at all.
        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .layoutManager = LinearLayoutManager(requireActivity())

        val items =  arrayListOf<PermissionBean>()
        items.addAll(getPermissionItems())
        // The list is made visible and fed only when there is at least one item; with the seven
        // entries from getPermissionItems this branch is taken.
        if (items.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recycleView).visibility = View.VISIBLE
            adapter.setNewData(items)
        }
    }

    /**
     * Builds a fixed list in display order; getString needs the fragment attached to a context, so
     * call this only after attachment.
     */
    fun getPermissionItems(): List<PermissionBean> {
        val items = arrayListOf<PermissionBean>()
        items.add(
            PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.permission_storage_name),
                getString(R.string.permission_storage_usage),
                R.drawable.permission_write_external_storage
            )
    )

        items.add(
            PermissionBean(Manifest.permission.CAMERA,
                getString(R.string.permission_camera_name),
                getString(R.string.permission_camera_usage),
                R.drawable.permission_camera
            )
        )

        items.add(
            PermissionBean(Manifest.permission.RECORD_AUDIO,
                getString(R.string.permission_mic_name),
                getString(R.string.permission_mic_usage),
                R.drawable.permission_record_voice
            )
        )

        // Not a manifest permission; this key and the clipboard key below are plain strings that
        // the adapter receives as they are.
        items.add(
            PermissionBean("permission_app_float_window",
                getString(R.string.permission_float_window_name),
                getString(R.string.permission_float_window_usage),
                R.drawable.permission_float_window
            )
        )

        items.add(
            PermissionBean(Manifest.permission.READ_PHONE_STATE,
                getString(R.string.permission_phone_name),
                getString(R.string.permission_read_phone_state_usage),
                R.drawable.permission_phone
            )
        )

        items.add(
            PermissionBean("renlera_clipboard",
                getString(R.string.permission_clipboard_name),
                getString(R.string.permission_clipboard_usage),
                R.drawable.permission_clipboard
            )
        )
        items.add(
            PermissionBean(Manifest.permission.BLUETOOTH,
                getString(R.string.permission_bluetooth_name),
                getString(R.string.permission_bluetooth_usage),
                R.drawable.permission_bluetooth
            )
        )

        return items
    }

    /**
     * 启动应用的设置
     */
    fun openAppSettings(context: Context) {
        // The action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
        // package: URI selects this app's own page.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.parse("package:" + context.packageName)
        // The caller passes the activity, so no new-task flag is needed to start the settings
        // screen.
        context.startActivity(intent)
    }
}
