/*
 * Binds the room manager list, whose rows come in three types: current managers with a remove
 * button, a count row with no click handling, and members with a setup button. Each button opens a
 * confirm dialog, and only on confirm launches a coroutine in the clicked view's scope that calls
 * removeMgr or toBeMgr. The owner supplies those two lambdas; their defaults do nothing, and the
 * adapter ignores what either returns.
 */
package com.duowan.voice.room.more.settings

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.kt.getViewActivity
import com.dorvarex.velsanor.framework.kt.viewScope
import com.dorvarex.velsanor.framework.util.AppContext
import kotlinx.coroutines.launch

class RoomManagersAdapter : BaseMultiItemQuickAdapter<RoomManagerItem, BaseViewHolder>(null) {

    /**
     * Called with the member's uid once setup is confirmed; the default returns 0 to an empty
     * string, so the owner must replace it for setup to have any effect.
     */
    var toBeMgr: suspend (uid: Long) -> Pair<Int, String> = { 0 to "" }
    /**
     * Called with the manager's uid once removal is confirmed; the default only returns false.
     */
    var removeMgr: suspend (uid: Long) -> Boolean = { false }

    /**
     * These ids must match each RoomManagerItem's itemType so that the chosen layout and the
     * branch in convert agree.
     */
    init {
        addItemType(0, R.layout.managers_item_mgr)
        addItemType(1, R.layout.managers_item_count)
        addItemType(2, R.layout.managers_item_members)
    }

    /**
     * Only click listeners are bound here; a null item, a type 1 row, or a row whose role or
     * member is null gets no listener.
     */
    override fun convert(holder: BaseViewHolder, item: RoomManagerItem?) {
        item?.run {
            when (itemType) {
                0 -> role?.let { mgr ->
                    holder.getView<View>(R.id.manager_remove_tv).setOnClickListener { view ->
                        onRemoveClicked(this@RoomManagersAdapter, mgr, view)
                    }
                }
                2 -> member?.let { member ->
                    holder.getView<View>(R.id.manager_setup_tv).setOnClickListener { view ->
                        onSetupClicked(this@RoomManagersAdapter, member, view)
                    }
                }
                else -> Unit
            }
        }
    }

    fun showConfirmDialog(activity: Activity?, message: String?, portrait: String?, confirm: () -> Unit) {
        // A null activity or one that is not a FragmentActivity makes this return without showing
        // anything.
        val fragmentActivity = activity as? FragmentActivity ?: return
        CommonDialog.Builder()
            .content(message.orEmpty())
            .confirmText(AppContext.getString(R.string.common_app_ok))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    confirm()
                }
            })
            .cancelText(AppContext.getString(R.string.common_app_cancel))
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .build().show(fragmentActivity)
    }

    companion object {

        /**
         * The nickname is formatted into the localized removal template to build the dialog
         * message.
         */
        private fun onRemoveClicked(adapter: RoomManagersAdapter, userRoleInfo: UserRoleInfo, view: View) {
            val activity = view.getViewActivity()
            activity?.let { parent ->
                adapter.showConfirmDialog(
                    parent,
                    String.format(AppContext.getString(R.string.room_manager_remove_mgr), userRoleInfo.nickName),
                    userRoleInfo.portrait
                ) {
                    // If the view has no scope the removal is skipped, and the Boolean result is
                    // discarded.
                    view.viewScope?.launch {
                        adapter.removeMgr(userRoleInfo.uid)
                    }
                }
            }
        }

        private fun onSetupClicked(adapter: RoomManagersAdapter, userRoleInfo: UserRoleInfo, view: View) {
            val acitivity = view.getViewActivity()
            acitivity?.let { parent ->
                adapter.showConfirmDialog(
                    parent,
                    String.format(AppContext.getString(R.string.room_manager_setup_mgr), userRoleInfo.nickName),
                    userRoleInfo.portrait
                ) {
                    view.viewScope?.launch {
                        adapter.toBeMgr(userRoleInfo.uid)
                    }
                }
            }
        }


    }
}
