/*
 * Shows a list of UserInfo in a bottom sheet built on BaseBottomSheetDialog, with a fresh
 * MoreUserListAdapter made each time the view is created. Callers push data with updateUserList
 * and register a MoreUserDialogListener; getDialogTag supplies the tag BaseBottomSheetDialog asks
 * for.
 */
package com.duowan.voice.room.roomuserinfo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import kotlinx.android.synthetic.main.dialog_more_user.*

class MoreUserDialog : BaseBottomSheetDialog() {

    private var TAG = "MoreUserDialog"

    interface MoreUserDialogListener {
        fun showUserCardDialog(uid: Long, resource: Int)
    }

    private var moreUserListener: MoreUserDialogListener? = null
    private var userList: List<UserInfo>? = null
    private var moreUserAdapter: MoreUserListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, so layout params declared on its root element
        // are not applied.
        return LayoutInflater.from(context)
            .inflate(R.layout.dialog_more_user, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // rv_more_user_list is resolved through the Kotlin synthetic view import, so it is usable
        // only once onCreateView has returned a view.
        rv_more_user_list.layoutManager = LinearLayoutManager(context)
        moreUserAdapter = MoreUserListAdapter(context)
        rv_more_user_list.adapter = moreUserAdapter

        moreUserAdapter?.clickListener = object : MoreUserListAdapter.OnMoreUserClickListener {
            override fun onClick(userInfo: UserInfo) {
            }
        }
        userList?.let {
            updateUserList(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun getDialogTag(): String {
        return TAG
    }

    fun setMoreUserListener(listener: MoreUserDialogListener?) {
        moreUserListener = listener
    }

    fun updateUserList(list: List<UserInfo>) {
        // Kept for a view made later too; onViewCreated gives it to that view's adapter.
        userList = list
        // Before onViewCreated the adapter is null, so only the stored list takes effect.
        moreUserAdapter?.setData(list)
    }

    @DontProguardClass
    class SeatNumBean {
        var count = 0
    }
}
