/*
 * Shows a horizontal strip of group members under a count title, with admin entry points that open
 * the member manager, backed by a GroupDetailViewModel looked up from the hosting context.
 * refreshData replaces the adapter's list, and scrolling to the end asks the view model for the
 * next page. userCount starts at 0, so setMemberCount should run before openMemberManager for the
 * manager screen to get the real count. Avatar taps open a user profile through the IFamilyCall
 * service.
 */
package com.norvino.voicegroup.detail.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.family.GFamilyMemberInfo

import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.detail.GroupMemberManagerActivity
import com.norvino.voicegroup.detail.adapter.GroupMemberListAdapter
import com.norvino.voicegroup.detail.viewmodel.GroupDetailViewModel
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible

import tv.athena.util.common.SizeUtils

import tv.athena.core.axis.Axis

class GroupMemberListView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ConstraintLayout(context, attrs, defStyleAttr) {

  private var userCount = 0

  private val adapter: GroupMemberListAdapter by lazy { GroupMemberListAdapter() }

  // Last visible index that already passed the end check; starting at -1 means the first time the
  // end is reached always loads.
  private var lastPosition = -1

  private var viewModel: GroupDetailViewModel? = null

  private var recyclerView: RecyclerView
  private var tvTitle: TextView
  private var ivAdmin: ImageView
  private var tvAdmin: TextView

  init {
    LayoutInflater.from(context).inflate(R.layout.groupchat_layout_group_member_list, this, true)
    // A wrapper context that is not an Activity is unwrapped once, and its base context must be a
    // ViewModelStoreOwner. If neither branch finds an owner, viewModel stays null, so paging is
    // skipped and openMemberManager sends its fallback values.
    if (context !is Activity && context is ContextWrapper) {
      val baseContext = context.baseContext
      if (baseContext is ViewModelStoreOwner) {
        viewModel = ViewModelProvider(baseContext).get(GroupDetailViewModel::class.java)
      }
    } else if (context is ViewModelStoreOwner) {
      viewModel = ViewModelProvider(context).get(GroupDetailViewModel::class.java)
    }
    recyclerView = findViewById(R.id.recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    // Puts 15dp before the first item and 10dp after every item.
    recyclerView.addItemDecoration(MemberItemDecoration(SizeUtils.dp2px(15f), SizeUtils.dp2px(10f)))
    recyclerView.adapter = adapter
    tvTitle = findViewById(R.id.tvTitle)
    ivAdmin = findViewById(R.id.ivAdmin)
    ivAdmin.setOnClickListener {
      openMemberManager()
    }
    tvAdmin = findViewById(R.id.tvAdmin)
    tvAdmin.setOnClickListener {
      openMemberManager()
    }
    adapter.setEvent { viewId, data ->
      if (viewId == R.id.ivAvatar) {
        Axis.getService(IFamilyCall::class.java)?.openUserOnfoAcitivty(context, data.userInfo.uid)
      }
    }
    // 判断滚动到哪个角标了，然后request对应page的数据
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        // True only when the last item is visible: with 20 items, index 19 passes (19 > 18) but 18
        // does not.
        if (lastVisibleItemPosition > adapter.data.size - 2) {
          // onScrolled fires many times for the same end position, so the page is requested only
          // when the last visible index changes.
          if (lastVisibleItemPosition != lastPosition) {
            viewModel?.loadNextPage()
          }
          lastPosition = lastVisibleItemPosition
        }
      }
    })
  }

  fun setMemberCount(userCount: Int) {
    this.userCount = userCount
    // The string resource takes the count as its format argument.
    tvTitle.text = tvTitle.context.getString(R.string.groupchat_group_member, userCount)
    tvTitle.visible()
  }

  fun showAdminIcon(show: Boolean) {
    if (show) {
      tvAdmin.visible()
      ivAdmin.visible()
    } else {
      tvAdmin.gone()
      ivAdmin.gone()
    }
  }

  fun openMemberManager() {
    // Falls back to an empty group id without a view model, and to RoleManager.memberRoleId when
    // no role value has arrived yet.
    GroupMemberManagerActivity.start(context, viewModel?.groupId ?: "", viewModel?.roleIdLiveData?.value ?: RoleManager.memberRoleId, userCount)
  }

  fun refreshData(list: List<GFamilyMemberInfo>) {
    adapter.setNewData(list)
  }

  class MemberItemDecoration(var firstLeft: Int = 0, var divider: Int = 0) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      super.getItemOffsets(outRect, view, parent, state)

      // Only adapter position 0 gets the leading inset. Every other item gets a left inset of 0.
      if (parent.getChildAdapterPosition(view) == 0) {
        outRect.left = firstLeft
      } else {
        outRect.left = 0
      }
      // Every item, including the last, gets the divider as trailing space.
      outRect.right = divider
    }
  }
}
