/*
 * Shows a refreshable, paged list of user relationships, chosen by the relationshipType and
 * relationshipStatus extras, and lets the user follow, unfollow, block or unblock rows. onCreate
 * builds the views and adapter first, then the view model. Each load result from the view model
 * replaces or extends the adapter data and drives the refresh layout and the empty state. Row
 * actions go from the adapter listener to the follow service, and a successful result flips the
 * row's followRelationshipStatus and redraws that row. Block events that arrive through the
 * message binding remove rows that no longer belong in the list.
 */
package com.dorvarex.velsanor.personal.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter
import com.dorvarex.velsanor.personal.viewmodel.RelationShipViewModel
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.been.BlockResultEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.personal_activity_relationship.*
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.util.NetworkUtils

/**
 * @description:
 * 关注列表、粉丝列表、朋友列表
 */
class RelationShipActivity : BaseActivity() {

    companion object {
        /**
         * Passes both values as intent extras that initView reads back, so these keys must match
         * the getIntExtra calls there.
         */
        fun start(act: Activity, relationshipType: Int, relationshipStatus: Int) {
            val intent = Intent(act, RelationShipActivity::class.java)
            intent.putExtra("relationshipType", relationshipType)
            intent.putExtra("relationshipStatus", relationshipStatus)
            act.startActivity(intent)
        }
    }

    /**
     * Set in initViewModel, so it is still null while initView runs; the refresh listeners reach
     * it only after onCreate finishes.
     */
    private var viewModel: RelationShipViewModel? = null

    private var adapter: RelationShipAdapter? = null

    /**
     * Replaced from the intent in initView; the defaults 1 and 0 match the getIntExtra fallbacks.
     */
    private var relationshipType: Int = 1

    private var relationshipStatus: Int = 0

    /**
     * Called by the generated binder for each BlockResultEvent. filter builds a new list, so
     * removing rows inside forEach does not change the list being iterated. With relationshipType
     * 1 a matching row is removed when the user is now blocked, and with type 2 when the user is
     * unblocked; any other type keeps the row.
     */
    @MessageBinding
    fun onBlockResultEvent(event: BlockResultEvent) {
        adapter?.data?.filter { it.user.uid == event.uid }?.forEach {
            Logger2.info("RelationShipActivity", "onBlockResultEvent:$relationshipType $event")
            when(relationshipType) {
                1 -> {
                    // 关注列表
                    if (event.isBlockNow) {
                        adapter?.remove(it)
                    } else {
                        // 拉黑取消了
                    }
                }
                2 -> {
                    // 拉黑列表
                    if (event.isBlockNow) {
                        // 拉黑了
                    } else {
                        adapter?.remove(it)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_relationship)
        initView()
        initViewModel()
    }

    /*
    * 点击关注按钮时，要在这里调用接口，并在成功时改变按钮的样式
    * */
    private fun toggleFollow(follow: Boolean, userId: Long, position: Int) {
        // Without a network only a toast is shown, and the row is left unchanged.
        if (!NetworkUtils.isNetworkAvailable(this@RelationShipActivity)) {
            ToastUtil.showToastResId(R.string.network_error)
        } else {
            // If the service is absent, nothing happens and no callback runs.
            Axis.getService(IFollowService::class.java)?.follow(follow, userId, this@RelationShipActivity, 0, object : IDataCallback<Boolean> {
                override fun onDataLoaded(result: Boolean) {
                    updateFollowStatus(result)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    //empty
                }

                // Only a true result changes the row. Statuses pair as 0↔1 and 2↔3, so a row at 2
                // becomes 3 after a successful call. Any other value stays as it is, but the row
                // is still redrawn. position is the index captured when the button was tapped.
                private fun updateFollowStatus(isSucceed: Boolean) {
                    if (!isSucceed) return
                    val entity = adapter?.getItem(position)
                    if (entity != null) {
                        when (entity.followRelationshipStatus) {
                            0 -> entity.followRelationshipStatus = 1
                            1 -> entity.followRelationshipStatus = 0
                            2 -> entity.followRelationshipStatus = 3
                            3 -> entity.followRelationshipStatus = 2
                        }
                    }
                    adapter?.notifyItemChanged(position)
                }
            })
        }
    }

    /**
     * Unlike toggleFollow, this does not check the network itself; the block and unBlock listeners
     * check it before calling.
     */
    private fun toggleBlock(block: Boolean, userId: Long, position: Int) {
        Axis.getService(IFollowService::class.java)?.block(block, userId, 0, this@RelationShipActivity, object : IDataCallback<Boolean> {
            override fun onDataLoaded(result: Boolean) {
                updateFollowStatus(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                //empty
            }

            // Applies the same flip of followRelationshipStatus as toggleFollow, after a
            // successful block or unblock call.
            private fun updateFollowStatus(isSucceed: Boolean) {
                if (!isSucceed) return
                val entity = adapter?.getItem(position)
                if (entity != null) {
                    when (entity.followRelationshipStatus) {
                        0 -> entity.followRelationshipStatus = 1
                        1 -> entity.followRelationshipStatus = 0
                        2 -> entity.followRelationshipStatus = 3
                        3 -> entity.followRelationshipStatus = 2
                    }
                }
                adapter?.notifyItemChanged(position)
            }
        })
    }

    private fun initViewModel() {
        // Must run after initView, because the observer writes to the adapter and refresh_layout,
        // and the first request uses the type and status read from the intent.
        viewModel = ViewModelProviders.of(this)?.get(RelationShipViewModel::class.java)
        viewModel?.loadResultLiveData?.observe(this, Observer { result ->
            result?.let {
                // A load-more result appends data and closes the footer, while a refresh replaces
                // data and closes the header. On failure the data is kept and the layout is told
                // that the load failed.
                if (it.isLoadMore) {
                    if (it.isSuccess) adapter?.addData(it.data)
                    refresh_layout.finishLoadMore(it.isSuccess)
                } else {
                    if (it.isSuccess) adapter?.setData(it.data)
                    refresh_layout.finishRefresh(it.isSuccess)
                }

                // Counts the adapter after the data change, so appended pages count too, and a
                // failed first refresh on an empty adapter still shows the empty layout.
                updateEmptyState(adapter?.itemCount ?: 0)

                // Tells the footer whether more pages exist; resetNoMoreData turns load-more back
                // on when a later result reports more data.
                if (it.isNoMore) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                } else {
                    refresh_layout.resetNoMoreData()
                }
            }
        })
        // Starts the first page load; the status layout shows the empty view until this result
        // arrives.
        viewModel?.refreshRelationship(relationshipType, relationshipStatus)
    }

    private fun updateEmptyState(size: Int) {
        if (size == 0) {
            status_layout.showEmptyLayout()
        } else {
            status_layout.showContentLayout()
        }
    }

    private fun initView() {
        // Missing extras fall back to type 1 and status 0, which matches no title branch below.
        relationshipType = intent.getIntExtra("relationshipType", 1)
        relationshipStatus = intent.getIntExtra("relationshipStatus", 0)

        ll_back.setOnClickListener { finish() }

        // The adapter gets the same type and status, and its listener routes row taps and buttons
        // back into this activity.
        adapter = RelationShipAdapter(relationshipType, relationshipStatus).apply {
            onOperateListener = object : RelationShipAdapter.OnOperateListener {
                override fun toProfile(bean: VelsanorUser.UserInfo) {
                    // Statuses 3, 1 and 2 map to roles 4, 5 and 6 and to a matching ChatFrom
                    // value; any other status passes -1 and an empty chat source.
                    val role = if (relationshipStatus == 3) "4"
                    else if (relationshipStatus == 1) "5"
                    else if (relationshipStatus == 2) "6"
                    else "-1"
                    val chatFrom = if (relationshipStatus == 3) ChatFrom.FRIENDS.value.toString()
                    else if (relationshipStatus == 1) ChatFrom.ATTENTION.value.toString()
                    else if (relationshipStatus == 2) ChatFrom.FANS.value.toString()
                    else ""
                    Axis.getService(IUserService::class.java)?.toProfileByUserInfo(bean, role, chatFrom)

                }

                override fun follow(position: Int, bean: VelsanorUser.UserInfo) {
                    // The user info is cached before the follow call starts.
                    Axis.getService(IUserService::class.java)?.saveUserInfoToCache(bean)
                    toggleFollow(true, bean.uid, position)

                    // For the analytics event, statuses 3, 1 and 2 map to 4, 5 and 6 and any other
                    // status to 1; unFollow below uses 2, 3 and 4 instead.
                    val roleId = if (relationshipStatus == 3) 4
                    else if (relationshipStatus == 1) 5
                    else if (relationshipStatus == 2) 6
                    else 1

                    Axis.getService(IWellato::class.java)?.sendEvent("21001", "0003", bean.uid.toString(), "", "$roleId", "0")
                }

                override fun block(position: Int, bean: VelsanorUser.UserInfo) {
                    if (!NetworkUtils.isNetworkAvailable(this@RelationShipActivity)) {
                        ToastUtil.showToastResId(R.string.network_error)
                    } else {
                        Axis.getService(IUserService::class.java)?.saveUserInfoToCache(bean)
                        toggleBlock(true, bean.uid, position)
                        Axis.getService(IWellato::class.java)?.sendEvent("21001", "0005", bean.uid.toString(), "", "2")
                    }
                }

                override fun unFollow(position: Int, bean: VelsanorUser.UserInfo) {
                    Axis.getService(IUserService::class.java)?.saveUserInfoToCache(bean)
                    toggleFollow(false, bean.uid, position)

                    val roleId = if (relationshipStatus == 3) 2
                    else if (relationshipStatus == 1) 3
                    else if (relationshipStatus == 2) 4
                    else 1

                    Axis.getService(IWellato::class.java)?.sendEvent("21001", "0004", bean.uid.toString(), "", "$roleId")
                }

                override fun unBlock(position: Int, bean: VelsanorUser.UserInfo) {
                    if (!NetworkUtils.isNetworkAvailable(this@RelationShipActivity)) {
                        ToastUtil.showToastResId(R.string.network_error)
                    } else {
                        Axis.getService(IUserService::class.java)?.saveUserInfoToCache(bean)
                        toggleBlock(false, bean.uid, position)
                        Axis.getService(IWellato::class.java)?.sendEvent("21001", "0006", bean.uid.toString(), "", "2")
                    }
                }
            }
        }

        recycleView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycleView.adapter = adapter
        refresh_layout.setRefreshHeader(AnimationRefreshHeader(this))
        refresh_layout.setRefreshFooter(LoadMoreFooter(this))
        // Pull-down requests the first page again and pull-up requests the next one, both with the
        // same type and status.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                viewModel?.refreshRelationship(relationshipType, relationshipStatus)
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                viewModel?.loadMoreRelationship(relationshipType, relationshipStatus)
            }
        })
        // Load-more stays disabled while the list does not fill the screen, so a short first page
        // does not trigger a second request.
        refresh_layout.setEnableLoadMoreWhenContentNotFull(false)

        // Type 1 picks the title and empty text by status, and type 2 uses the block-list strings
        // for any status. Other types leave both untouched.
        when (relationshipType) {
            1 -> {
                // 关注
                when (relationshipStatus) {
                    1 -> {
                        tv_title.text = getString(R.string.me_following)
                        status_layout.setEmptyText(R.string.me_following_null)
                    }
                    2 -> {
                        tv_title.text = getString(R.string.me_follower)
                        status_layout.setEmptyText(R.string.me_follower_null)
                    }
                    3 -> {
                        tv_title.text = getString(R.string.me_friend)
                        status_layout.setEmptyText(R.string.me_friend_null)
                    }
                }
            }
            2 -> {
                // 拉黑
                tv_title.text = getString(R.string.me_block_list)
                status_layout.setEmptyText(R.string.me_block_list_null)
            }
        }
        // The list becomes the content that showContentLayout reveals. Starting on the empty
        // layout hides the list until the first load result calls updateEmptyState.
        status_layout.setContentLayout(recycleView)
        status_layout.showEmptyLayout()
    }

}
