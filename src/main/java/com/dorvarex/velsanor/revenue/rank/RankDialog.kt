/*
 * Shows a bottom-anchored dialog that lists a revenue ranking for one uid and the profile header
 * of that user. getInstance stores the uid and role in the arguments, and initView reads them
 * back. initView wires the list and the pull-to-refresh layout, loads the user's header,
 * subscribes to the view model's total and list results, and then starts the first refresh. Every
 * later refresh goes through the same view model call, and each result switches the status layout
 * between its empty view and its content view according to the adapter's item count.
 */
package com.dorvarex.velsanor.revenue.rank

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import app.webconfig.IntPair
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.PageStatusLayout
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2

class RankDialog(): BaseDialog() {

    companion object {
        private const val TAG = "RankDialog"

        /**
         * Values travel in the arguments Bundle, not in constructor fields, so they are read back
         * in initView and survive the framework re-creating the fragment.
         */
        fun getInstance(myRole: String, uid: Long): RankDialog {
            val dialog = RankDialog()
            val args = Bundle()
            args.putLong(ARGS_UID, uid)
            args.putString(ARGS_MY_ROLE, myRole)
            dialog.arguments = args
            return dialog
        }

        private const val ARGS_UID = "ARGS_UID"
        private const val ARGS_MY_ROLE = "ARGS_MY_ROLE"

    }

    private var mAdapter: RankAdapter? = null
    private var mRankViewModel: RankViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the framework is restoring this dialog. It is dismissed
        // rather than rebuilt, and the early return also skips setStyle.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        setStyle(STYLE_NORMAL, R.style.Dialog_Bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_rank_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {
        // If the uid key or the arguments are missing, the uid falls back to 0 and is still used
        // for both the user lookup and the rank request.
        val uid = arguments?.getLong(ARGS_UID) ?: 0L

        // The view model is scoped to this dialog, so its LiveData results belong to this instance
        // only.
        mRankViewModel = ViewModelProviders.of(this).get(RankViewModel::class.java)
        mAdapter = RankAdapter()
        val layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter =
            mAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(
            AnimationRefreshHeader(requireContext())
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Pull-to-refresh reuses the uid captured above. The reply comes back through
                    // mLoadDataResult, not through this listener.
                    mRankViewModel?.refresh(uid)
                }

            })

        Axis.getService(IUserService::class.java)?.getUserInfo(uid, (object: IDataCallback<VelsanorUser.UserInfo>{
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                // The user-info reply can arrive after the view has been destroyed. Without this
                // guard, requireView would throw.
                if (this@RankDialog.view == null) return
                // A user with a null or empty frame list gets an empty frame URL. Otherwise only
                // the first frame's URL is used.
                requireView().findViewById<AvatarView>(R.id.av_avatar)?.updateAvatarAndFrameUrl(result.avatarUrl, if (result.avatarFrames.isNullOrEmpty()) "" else result.avatarFrames?.get(0)?.frameUrl)
                // The header check state is updated only when the shown user is the signed-in
                // user. If the service or the current info is missing, the status defaults to
                // IntPair.one, so the check state becomes true.
                if (AuthApi.getUserId() == result.uid) {
                    val status = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                            ?: IntPair.one
                    requireView().findViewById<AvatarView>(R.id.av_avatar)?.updateHeaderCheckState(status == IntPair.one)
                }
                requireView().findViewById<TextView>(R.id.tv_name)?.text = result.nickName

                // Gender 1 maps to "1", and every other value, including unset, maps to "2".
                val sex = if(result.gender == 1)  "1" else "2"
                // The role passed to getInstance is sent as the last event field, or "0" when
                // absent.
                val scoreSource: String = arguments?.getString(ARGS_MY_ROLE) ?: "0"
                Axis.getService(IWellato::class.java)
                    ?.sendEvent("20704", "0005", "", sex, "",scoreSource)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(TAG, "getUserInfo fail,errorCode:$errorCode,desc:$desc")
            }
        }))

        // A null total leaves the previous text in place. A non-null total is formatted through
        // the rank_roses string.
        mRankViewModel?.mTotalRankResult?.observe(this, Observer {
            if (it != null) {
                requireView().findViewById<TextView>(R.id.tv_roses).text =
                    getString(R.string.rank_roses, it)
            }
        })
        // On failure the adapter keeps its existing items, but the refresh or load-more spinner is
        // still finished with a false result. After either branch, the empty or content view is
        // chosen from the adapter count.
        mRankViewModel?.mLoadDataResult?.observe(this, Observer {
            if (it != null) {
                if (it.isLoadMore) {
                    if (it.isSuccess) {
                        mAdapter?.addData(it.data)
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(it.isSuccess)
                } else {
                    if (it.isSuccess) {
                        mAdapter?.setData(it.data)
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(it.isSuccess)
                }
                updateView(mAdapter?.itemCount ?: 0)
                // The no-more-data footer is set or cleared on every result, so a later refresh
                // with more pages can reopen loading.
                if (it.isNoMore) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishLoadMoreWithNoMoreData()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .resetNoMoreData()
                }

            }
        })
        // Load-more is turned off entirely, so the layout never calls onLoadMore, and data arrives
        // through refresh results.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<PageStatusLayout>(R.id.status_layout)
            .setContentLayout(requireView().findViewById<RecyclerView>(R.id.recycleView))
        // The empty view shows until the first result arrives and updateView picks a view.
        requireView().findViewById<PageStatusLayout>(R.id.status_layout).showEmptyLayout()
        mRankViewModel?.refresh(uid)

    }

    private fun updateView(count: Int) {
        // For example, a first refresh that fails leaves the adapter at 0 items, so the empty view
        // stays visible.
        if (count == 0) {
            requireView().findViewById<PageStatusLayout>(R.id.status_layout).showEmptyLayout()
        } else {
            requireView().findViewById<PageStatusLayout>(R.id.status_layout).showContentLayout()
        }
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied in onStart, when the dialog's window exists. The dialog is
        // full width, wraps its content, sits at the bottom, and is closed by back or by an
        // outside touch.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun getDialogTag(): String {
        return TAG
    }

}
