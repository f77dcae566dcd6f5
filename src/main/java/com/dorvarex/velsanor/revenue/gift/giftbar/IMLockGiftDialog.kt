/*
 * Bottom-sheet dialog that lets the user pick one gift from a list loaded for a given user and
 * send it. A caller first passes the receiver, page and send callback through setSendParams. When
 * the view is created, initView wires the send button, observes filteredGiftLiveData on the
 * activity-scoped GiftBarViewModel, and requests the list with loadLockGift2. Each delivered list
 * replaces the RecyclerView adapter and resets the selection to the first visible gift. Item
 * clicks update selectedGift, which the send button hands to the callback before the dialog is
 * dismissed.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogScene
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.GiftItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlinx.android.synthetic.main.im_dialog_lock_gift.*
import tv.athena.util.common.SizeUtils

class IMLockGiftDialog : BaseBottomSheetDialog() {

    private var logTag = "IMLockGiftDialog"
    private var userInfo: VelsanorUser.UserInfo? = null
    private var selectedGift: GiftInfo? = null
    private var sendCallback: ((receiver: VelsanorUser.UserInfo?, gift: GiftInfo?, amount: Int, batch: Boolean, needSwitchSc: Boolean, fromScene: GiftDialogScene, fromTab: GiftDialogTab) -> Unit)? = null
    private var currentPage = 0

    /**
     * LazyThreadSafetyMode.NONE skips locking. The view model is first resolved in initView, and
     * requireActivity throws if the dialog is not attached at that point.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(requireActivity()).get(GiftBarViewModel::class.java)
    }

    private val viewModel: GiftBarViewModel
        get() = viewModelLazy.value

    override fun getDialogTag(): String = logTag

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * A null or empty list is only logged and leaves the current adapter and selectedGift
     * unchanged. Otherwise invisible gifts are removed; if none remain, the adapter is empty and
     * selectedGift becomes null.
     */
    private fun IMLockGiftDialog.onLockGiftsLoaded(lockGiftList: List<GiftInfo>?) {
        if (lockGiftList.isNullOrEmpty()) {
            Logger2.error(getDialogTag(), "lockGiftList is empty")
            return
        }
        lockGiftList?.filter { gift ->
            gift.visible
        }?.toMutableList()?.let { list ->
            val adapter = GiftItemAdapter(requireContext(), list, 0, 0)
            rv_lock.adapter = adapter
            adapter.itemClickListener = object : BaseItemAdapter.OnItemClickListener<GiftInfo> {
                override fun onItemClick(view: View, data: GiftInfo?, position: Int, infoPositionInPage: Int) {
                    Logger2.debug(getDialogTag(), "onItemClick info = ${data?.name},positionInCurrentPage = $infoPositionInPage")
                    adapter.refreshRange(position, infoPositionInPage)
                    selectedGift = data
                    adapter.notifyDataSetChanged()
                }
            }
            // Preselects the first visible gift, so sending without any click still has a gift.
            selectedGift = list.firstOrNull()
            // Each item cell is sized to 90 by 106 dp.
            adapter.setLayoutParams(ViewGroup.LayoutParams(DisplayUtil.dipToPxFloat(90f), DisplayUtil.dipToPxFloat(106f)))
            adapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        Logger2.debug(getDialogTag(), "IMLockGiftDialog init")
        tv_lock_send.setNoDoubleClickListener {
            Logger2.debug(getDialogTag(), "click send")
            // Sends one gift with batch true and needSwitchSc false. If no gift has been loaded or
            // selected, the callback receives a null gift.
            sendCallback?.invoke(userInfo, selectedGift, 1, true, false, GiftDialogScene.GIFT_DIALOG_SCENE_IM, GiftDialogTab.GIFT_DIALOG_TAB_NORMAL)
            dismissAllowingStateLoss()
        }
        viewModel.filteredGiftLiveData.observe(this, Observer { lockGiftList ->
            onLockGiftsLoaded(lockGiftList)
        })
        // userInfo is dereferenced with !!, so setSendParams must be called with a non-null user
        // before the view is created.
        viewModel.loadLockGift2(userInfo!!.uid)

        rv_lock.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds 18 dp of spacing on the left and right of every item.
                outRect.left = SizeUtils.dp2px(18f)
                outRect.right = SizeUtils.dp2px(18f)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_dialog_lock_gift, container)
    }

    fun setSendParams(userInfo: VelsanorUser.UserInfo?,
                      currentPage: Int,
                      callback: ((VelsanorUser.UserInfo?, GiftInfo?, Int, Boolean, Boolean, GiftDialogScene, GiftDialogTab) -> Unit)?) {
        this.userInfo = userInfo
        this.currentPage = currentPage
        this.sendCallback = callback
    }

}
