/*
 * Shows a dialog that lists the room's managers followed by the remaining channel members, and
 * lets rows promote or demote users. Changes to the channel list or the manager list both call
 * updateList with the latest managers and the first available channel list. updateList builds the
 * rows and publishes them through managersFlow, whose collector diffs them into the adapter. The
 * adapter's removal and promotion hooks suspend until ZeusRoom answers, and they use roomId, so
 * updateRoomId must run before either action is used.
 */
package com.duowan.voice.room.more.settings

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusViewModel
import com.duowan.voice.zeus.repo.ZeusEventHandler
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.ILiveCallback
import kotlin.coroutines.resume

class RoomManagersDialog : BaseDialog() {

    private var roomId: Long = 0
    /**
     * Set to true after any successful removal or promotion.
     */
    private var managerChecked = false

    private val zeusViewModel by activityViewModels<ZeusViewModel>()

    private var tag = "RoomManagersDialog"
    private val adapter = RoomManagersAdapter()

    /**
     * Holds the latest row list and starts empty; being a StateFlow, it does not redeliver a list
     * equal to the current one.
     */
    private val managersFlow = MutableStateFlow<List<RoomManagerItem>>(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.setCanceledOnTouchOutside(true)

        dialog!!.window?.also {
            //设置dialog的动画
            it.attributes.windowAnimations = R.style.DialogAnimation
        }
        return inflater.inflate(R.layout.dialog_managers_setting, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.room_rv_managers).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@RoomManagersDialog.adapter
        }

        view.findViewById<TextView>(R.id.room_tv_explains).setClickListener {
            // Drops any tips fragment already present under this tag, so repeated taps do not
            // stack a second copy.
            childFragmentManager.findFragmentByTag("ManagerTipsFragment")?.let {
                childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }

            childFragmentManager.beginTransaction()
                .add(R.id.room_manager_dialog, RoomManagerExplainFragment(), "ManagerTipsFragment")
                .addToBackStack("ManagerTipsFragment")
                .commit()
        }

        // Suspends the calling coroutine until the removal callback fires, resuming with true on
        // success and false on failure.
        this.adapter.removeMgr = { uid ->
            suspendCancellableCoroutine { continuation ->
                ZeusRoom.removeManager(roomId, uid, object : ILiveCallback<Lpfm2ClientChannel.PayloadWrapper> {
                    override fun onDataNotAvailable(errCode: Int, desc: String) {
                        continuation.resume(false)
                    }

                    override fun onDataLoaded(result: Lpfm2ClientChannel.PayloadWrapper) {
                        managerChecked = true
                        handleChannelEvent(result)
                        continuation.resume(true)
                    }
                })
            }
        }

        // Resumes with the server's error code and description on failure, and with (0, "") on
        // success.
        this.adapter.toBeMgr = { uid ->
            suspendCancellableCoroutine { continuation ->
                ZeusRoom.setManager(roomId, uid, object : ILiveCallback<Lpfm2ClientChannel.PayloadWrapper> {
                    override fun onDataNotAvailable(errCode: Int, desc: String) {
                        continuation.resume(Pair(errCode, desc))
                    }

                    override fun onDataLoaded(result: Lpfm2ClientChannel.PayloadWrapper) {
                        managerChecked = true
                        handleChannelEvent(result)
                        continuation.resume(Pair(0, ""))
                    }
                })
            }
        }

        // The observed value is not used; members are re-read through currentMembers, so both
        // observers rebuild from the latest state.
        zeusViewModel.channelList.observe(viewLifecycleOwner, Observer {
            lifecycleScope.launch {
                val managers = ZeusRoom.managers.value ?: emptyList()
                updateList(managers, currentMembers())
            }
        })
        // distinctUntilChanged skips manager updates equal to the previous one.
        ZeusRoom.managers.distinctUntilChanged().observe(viewLifecycleOwner, Observer {
            lifecycleScope.launch {
                val managers = ZeusRoom.managers.value ?: emptyList()
                updateList(managers, currentMembers())
            }
        })

        // 列表数据变化时用差分方式刷新adapter
        lifecycleScope.launch {
            managersFlow.collect { list ->
                adapter.setNewDiffData(object : BaseQuickDiffCallback<RoomManagerItem>(list) {
                    override fun areItemsTheSame(
                        oldItem: RoomManagerItem,
                        newItem: RoomManagerItem
                    ): Boolean {
                        // Rows count as the same entry when their info objects are equal, whatever
                        // the row type; contents then compare the whole item, itemType included.
                        return oldItem.getInfo() == newItem.getInfo()
                    }

                    override fun areContentsTheSame(
                        oldItem: RoomManagerItem,
                        newItem: RoomManagerItem
                    ): Boolean {
                        return oldItem == newItem
                    }
                })
            }
        }

        ZeusEventHandler().requestAdminList()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun getDialogTag(): String = tag

    /**
     * Until this is called roomId stays 0, and any removal or promotion is sent with room 0.
     */
    fun updateRoomId(roomId: Long) {
        this.roomId = roomId
    }

    private suspend fun currentMembers(): List<Lpfm2ClientChannel.CachedRecord> {
        // Suspends until channelList holds a value, then takes only that first value.
        return zeusViewModel.channelList.asFlow().first()
    }

    private fun handleChannelEvent(event: Lpfm2ClientChannel.PayloadWrapper) {
    }

    /**
     * For example, managers [uid 1] and members [uid 1, uid 2] give [manager row uid 1 (type 0),
     * member row uid 2 (type 2)], because members already listed as managers are filtered out.
     */
    private fun updateList(
        managers: List<Lpfm2ClientChannel.CachedRecord>,
        members: List<Lpfm2ClientChannel.CachedRecord>
    ) {
        // Sorts managers by the first element of role; a record with an empty role gives null, and
        // sortedBy places nulls first.
        val managerInfos = managers.map { it.convertManager() }.sortedBy { it.role.firstOrNull() }
        val managerUids = managerInfos.map { it.uid }
        val newList = ArrayList<RoomManagerItem>()
        managerInfos.mapTo(newList) { RoomManagerItem(it, 0) }
        members.map { it.convertManager() }
            .filter { it.uid !in managerUids }
            .mapTo(newList) { RoomManagerItem(it, 2) }
        // Emission happens in a separate coroutine tied to the dialog's lifecycle, so it stops
        // once that lifecycle is destroyed.
        lifecycleScope.launch {
            managersFlow.emit(newList)
        }
    }
}
