/*
 * Shows a popup list of users and reports which one is tapped. The constructor inflates the layout
 * and sets up the RecyclerView with an empty adapter. initData then fills the adapter once. A tap
 * dismisses the window before passing the position and user to onClickListener.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.SelectUsersAdapter
import com.yy.liveplatform.proto.nano.LpfUser

class UserSelectWindow(
        context: Context,
        private val mRevenueCallback: IGiftUIService.IRevenueCallback?,
        private val onClickListener: ((Int, LpfUser.UserInfo) -> Unit)? = null,
) : BasePopupWindow(context) {

    private var adapter: SelectUsersAdapter? = null
    /**
     * Set after the first non-empty list is shown, so later initData calls leave the list as it
     * is.
     */
    private var allReadyLoaded = false

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_user_select_window, null)
        initRecyclerView()
    }

    /**
     * A null or empty list changes nothing and does not set the flag, so a later non-empty list
     * can still load.
     */
    fun initData(list: List<LpfUser.UserInfo>?) {
        list?.let {
            if (it.isNotEmpty() && !allReadyLoaded) {
                adapter?.setData(it.toMutableList())
                allReadyLoaded = true
            }
        }
    }

    fun initRecyclerView() = contentView.run {
        findViewById<RecyclerView>(R.id.rv_users).addItemDecoration(SimpleDividerItemDecoration())
        adapter = SelectUsersAdapter(this@UserSelectWindow.context).apply {
            findViewById<RecyclerView>(R.id.rv_users).adapter = this
            setData(ArrayList())
            setItemClickListener { position, user ->
                dismiss()
                onClickListener?.invoke(position, user)
            }
        }
    }

    companion object {
        private const val TAG = "UserSelectWindow"
    }
}
