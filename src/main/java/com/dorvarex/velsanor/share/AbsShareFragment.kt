/*
 * Base fragment that lists share targets in a RecyclerView and sends a room invite to a chosen
 * user over IM. Subclasses supply the empty-state text and icon, the source position and a suspend
 * loadData, which initViews starts in the lifecycle scope and which hands results to
 * notifyDataChanged. initData(savedInstanceState) creates the adapter, empty view and click
 * handler, and registers this fragment as the adapter callback. sendInviteMsg first asks the video
 * chat service whether sharing to that uid is allowed. If so, it builds an IM share message from
 * the current room and the ShareData read from the arguments. Tapping a row opens that user's
 * profile.
 */
package com.dorvarex.velsanor.share

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.share.adapter.InnerShareAdapter
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.bean.AppShareData
import kotlinx.android.synthetic.main.layout_share_inner_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class AbsShareFragment : AbsBaseFragment(), InnerShareAdapter.Callback {

    /**
     * Created in initData(savedInstanceState) and cleared in onDestroy, so it is null outside that
     * span and every use goes through safe calls.
     */
    private var shareAdapter: InnerShareAdapter? = null
    /**
     * Read from the arguments in initViews. Its image URL and scheme URI go into the share
     * message, with empty strings used when they are absent.
     */
    private var shareData: ShareData? = null

    override fun onDestroy() {
        // Cleared before the base teardown, so any later invite callback or data push becomes a
        // no-op through the safe calls.
        shareAdapter = null
        shareData = null
        super.onDestroy()
    }

    override fun sendInviteMsg(uid: Long, callback: ((Boolean) -> Unit)?) {
        val ctx = requireContext()
        // Shown before the async check and dismissed first thing in its response handler, on both
        // the allowed and refused paths.
        LoadingDialogV2Helper.showLoadingDialog2(ctx)
        Axis.getService(IVideoChatService::class.java)?.isShareRoomEnable(uid) { resp ->
            LoadingDialogV2Helper.dismissLoadingDialog2(ctx)
            Logger2.i(TAG, "isShareRoomEnable resp $resp")
            // Only code 0 counts as allowed; a null response or any other code takes the refusal
            // path.
            val enable = resp?.code == 0
            if (!enable) {
                callback?.invoke(false)
                Logger2.i(TAG, "分享限制")
                ToastWrapUtil.showToast(resp?.message)
                // On refusal, the callback gets false, the row whose uid matches is marked
                // disabled, the whole list is redrawn and no message is sent.
                shareAdapter?.data?.find { it?.userInfo?.uid == uid }?.isEnable = false
                shareAdapter?.notifyDataSetChanged()
                return@isShareRoomEnable
            }
            val liveMode = Axis.getService(IVideoChatService::class.java)?.getRoomLiveMode()
            // Only live mode 1 gives isMulti false, which sends 0 below. Any other value,
            // including null when the service is absent, sends 1.
            val isMulti = liveMode != 1
            val subject = Axis.getService(IVideoChatService::class.java)?.getRoomTitle() ?: ""
            // Only the displayed text is shortened: a 12-character title becomes its first 10
            // characters plus "...", while the full title is still sent as the subject.
            val displaySubject = if (subject.length > 10) subject.take(10) + "..." else subject
            val roomSid = Axis.getService(IVideoChatService::class.java)?.getRoomSid() ?: 0L
            val msg =
                "我正在【${displaySubject}】热聊中，快来找我吧~"
            Axis.getService(IIMChatService::class.java)?.sendShareMsg(
                uid,
                subject,
                msg,
                shareData?.imageUrl ?: "",
                shareData?.schemeUri ?: "",
                roomSid,
                if (isMulti) 1 else 0,
                callback
            )
        }
    }

    /**
     * Built on the first getEmptyView call without synchronization, so it belongs to one thread.
     * requireContext means the fragment must be attached by then.
     */
    private val emptyViewLazy = lazy(LazyThreadSafetyMode.NONE) {
        EmptyListRetryContent(requireContext(), null, 0).apply {
            showEmpty(emptyText, "", emptyIconRes)
            setIconWidth(dp(72).toFloat())
            setIconHeight(dp(72).toFloat())
            setIconMarginTop(dp(49).toFloat())
            // Hides the retry button but keeps its space, so the empty state only displays text
            // and icon.
            findViewById<Button>(R.id.btn_click).visibility = View.INVISIBLE
            setRefreshTvSize(12f)
            setRootViewBackgroundColor(Color.parseColor("#000000"))
        }
    }

    fun getEmptyView(): EmptyListRetryContent = emptyViewLazy.value

    override fun getRootViewLayoutResId2(): Int = R.layout.layout_share_inner_fragment

    override fun initViews() {
        // lifecycleScope cancels loadData with the lifecycle. Anything it does after suspending
        // may run after initData() and the arguments read below.
        lifecycleScope.launch {
            loadData(this)
        }
        initData()
        // Assigned after loading starts; it is only read later, when an invite is sent.
        shareData = arguments?.getSerializable(KEY_SHARE_DATA_BUNDLE) as ShareData?
    }

    abstract suspend fun loadData(scope: CoroutineScope)

    abstract val emptyText: String
    abstract val emptyIconRes: Int
    abstract override fun initData()
    abstract val sourcePosition: Int
    override val reportPosition: Int get() = sourcePosition

    override fun initData(savedInstanceState: Bundle?) {
        recyclerView?.layoutManager = LinearLayoutManagerWrapper(requireContext())
        shareAdapter = InnerShareAdapter()
        recyclerView?.adapter = shareAdapter
        shareAdapter?.setCallback(this)
        shareAdapter?.setEmptyView(getEmptyView())
        shareAdapter?.setOnItemClickListener { adapter, itemView, position ->
            onShareItemClick(adapter, itemView, position)
        }
    }

    fun notifyDataChanged(list: List<AppShareData>) {
        // Replaces the whole list. Before the adapter exists, or after onDestroy, the list is
        // dropped.
        shareAdapter?.setNewData(list)
    }

    companion object {
        private const val TAG = "BaseShareFragment"
        private const val KEY_SHARE_DATA_BUNDLE = "key_share_data_bundle"

        // Opens the profile of the clicked user.
        fun onShareItemClick(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
            // Every row must be an AppShareData and position must be in range, or this cast and
            // lookup throw.
            val item = adapter.data[position] as AppShareData
            Logger2.i(TAG, "setOnItemClickListener() position: $position, uid: ${item.userInfo.uid}")
            Axis.getService(IUserService::class.java)?.toProfile(item.userInfo.uid)
        }
    }
}
