/*
 * Displays the old-friend list from the login notice held by the activity-scoped MainViewModel as
 * a three-column grid, and wires one action button whose behaviour depends on the current user's
 * gender code. onCreate obtains both view models. onViewCreated reads the notice, sets up the
 * close and action buttons, then fills the grid through initRecommendUsers. For gender 1 the
 * picked IDs from the adapter are matched back to notice entries and sent through
 * OldFriendViewModel while a loading dialog is shown; for gender 0 the button opens the intimate
 * IM sub-tab. Button presses and send results are reported as statistics events, and the IDialog
 * overrides let a dialog manager show it and hear about its dismissal.
 */
package com.dorvarex.velsanor.home.oldfriend

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.account.AccountManager
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.MainViewModel
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.batchhello.BatchHelloDialog.RecommendUserAdapter
import com.dorvarex.velsanor.home.batchhello.PickableUser
import com.dorvarex.velsanor.home.oldfriend.OldFriendViewModel.RandomSendHelloUser
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.sly.Sly

/**
 * Shows the old friends from the login notice. Male users can send a one-key hello to the picked friends,
 * female users are taken to the intimate IM tab.
 */
class OldFriendDialog : BaseDialog(), IDialog{
    companion object {
        private val TAG = "OldFriendDialog"
    }

    val logTag = TAG

//  region Properties.
    private val mEmptyView: EmptyListRetryContent by lazy(LazyThreadSafetyMode.NONE) { createEmptyView() }
    /**
     * Set by the dialog manager through setDismissListener and invoked from onDismiss, whatever
     * closed the dialog.
     */
    private var dismissListener: (()->Unit)? = null
    /**
     * Activity-scoped, so the notice it holds is the one the host activity received; if it or its
     * value is null, the dialog shows no list and wires no buttons.
     */
    private var mainViewModel: MainViewModel? = null
    /**
     * Created in initRecommendUsers; the button listeners force-unwrap it, which holds because
     * those listeners are only attached in onViewCreated, which also runs initRecommendUsers.
     */
    private var recommendAdapter: RecommendUserAdapter? = null
    lateinit var mOldFriendViewModel: OldFriendViewModel
//  endregion

//  region Lifecycle.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
        mOldFriendViewModel = ViewModelProviders.of(this).get(OldFriendViewModel::class.java)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen_BottomToTop)
        Sly.subscribe(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Logger2.info(logTag, "onCreateView")
        return inflater.inflate(R.layout.home_old_friend_dialog_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unsubscribe(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Full width with height following the content, so the window sizes to the grid height set
        // in initRecommendUsers.
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(width, height)
        // Back press and a touch outside both dismiss, which still runs onDismiss and the
        // manager's listener.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything below depends on the notice; without it the close button is never wired and
        // only the exposure event at the end is sent.
        mainViewModel?.oldFriendLoginNotice?.value?.let { resp ->
            view.findViewById<ImageView>(R.id.dialog_close).setNoDoubleClickListener {
                // Type 2 marks the close action in the reported event; the operation button
                // reports type 1.
                reportOldFriendEvent(resp, 2)
                dismissAllowingStateLoss()
            }

            val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
            // Only codes 0 and 1 get a button text and listener; any other code leaves the
            // operation button as inflated.
            when (gender) {
                0 -> {
                    view.findViewById<TextView>(R.id.old_friend_operation_btn).setText(AppContext.getString(R.string.im_photo_text_msg_detail_btn))
                    view.findViewById<TextView>(R.id.old_friend_operation_btn).setClickListener {
                        reportOldFriendEvent(resp, 1)
                        //  jump to IM page.
                        Axis.getService(IHomeService::class.java)?.run {
                            toHome(requireActivity(), mainTab = FragmentTab.IM.value, subTab = FragmentTab.IM_INTIMATE.value)
                        }
                        dismissAllowingStateLoss()
                    }
                }
                1 -> {
                    // The label follows the notice's free flag, which is also reported as key6.
                    view.findViewById<TextView>(R.id.old_friend_operation_btn).setText(if (resp.free) R.string.free_one_key_send_hello else R.string.one_key_send_hello)
                    view.findViewById<TextView>(R.id.old_friend_operation_btn)?.setNoDoubleClickListener {
                        reportOldFriendEvent(resp, 1)
                        // Reads the IDs ticked in the grid at click time, after they were
                        // reported.
                        val selectedList = recommendAdapter!!.getCheckedUserIds()
                        handleMaleOneKeySend(selectedList)
                    }
                }
            }

            initRecommendUsers(resp)
        }
        // Sent on every view creation, even when no notice is present.
        Axis.getService(IWellato::class.java)?.sendEvent("20112", "0001")
    }
//  endregion

//  region One key hello.
    private fun handleMaleOneKeySend(selectedList: List<Long>?) {
        // A null or empty selection shows the count tip and sends nothing.
        if (selectedList.isNullOrEmpty()){
            ToastUtil.showToastResId(R.string.old_friend_send_select_count_tips)
            return
        }
        // Each selected ID is looked up in the notice's list; IDs missing from it are dropped and
        // null tips become empty strings. Example: selected [5, 9] with only uid 5 in the list
        // gives one user.
        val selectUsers = arrayListOf<RandomSendHelloUser>()
        mainViewModel?.oldFriendLoginNotice?.value?.oldFriendList?.apply {
            selectedList.forEach { sl->
                find { ou-> ou.uid == sl
                }?.let {
                    selectUsers.add(RandomSendHelloUser(it.uid, it.senderTip ?: "", it.recverTip ?: ""))
                }
            }
        }
        Logger2.info(logTag, "selectUsers size:${selectUsers.size}")
        // The selected IDs may all have matched nothing, so the tip is shown again instead of
        // sending an empty batch.
        if(selectUsers.isEmpty()){
            ToastUtil.showToastResId(R.string.old_friend_send_select_count_tips)
            return
        }
        LoadingDialogV2Helper.showLoadingDialog2(activity)
        // Result 1 shows success and closes the dialog; -2 opens the charge dialog and leaves this
        // one open so the user can send again; any other code is only reported. The loading dialog
        // is dismissed on every result.
        mOldFriendViewModel.sendRandomHelloWords(selectUsers, OldFriendViewModel.getDefaultCode()) {
            result->
            when(result) {
                1 -> {
                    ToastUtil.showToastResId(R.string.old_friend_send_hello_suc)
                    dismissAllowingStateLoss()
                    Logger2.info(logTag, "handleMaleOneKeySend success.")
                }
                -2 -> {
                    Logger2.info(logTag, "handleMaleOneKeySend failed, show charge.")
                    Axis.getService(IPayUIService::class.java)?.showChargeDialog(activity, source = IPaySource.SAYHELLO)
                }
            }
            Axis.getService(IWellato::class.java)?.sendEvent("20112",
                    "0012", result.toString())
            LoadingDialogV2Helper.dismissLoadingDialog2(activity)
        }
    }
//  endregion

//  region Recommend user list.
    private fun initRecommendUsers(resp: VelsanorNotice.OldFriendLoginNoticeResp) {
        // The click listener that toggles picks is attached only when isCurrentUserMale() is true,
        // so for other users tapping an item changes nothing.
        recommendAdapter = RecommendUserAdapter(R.layout.home_batch_hello_item_layout, DisplayUtil.dipToPx(95), null, isCurrentUserMale())
        if (isCurrentUserMale()) {
            recommendAdapter?.setOnItemClickListener { _, _, position->
                val canLike = recommendAdapter?.data ?: arrayListOf<PickableUser>()
                // The position is checked against the current data size before toggling, and only
                // that item is redrawn.
                if (position < canLike.size) {
                    val isPicked = canLike[position].picked
                    recommendAdapter?.data?.get(position)?.let {
                        it.picked = !isPicked
                    }
                    recommendAdapter?.notifyItemChanged(position)
                }
            }
        }
        // Three columns, so the height rules below count rows of three.
        requireView().findViewById<RecyclerView>(R.id.old_friend_list).layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.old_friend_list).adapter = recommendAdapter
        val spacing = DisplayUtil.dipToPx( 11)
        requireView().findViewById<RecyclerView>(R.id.old_friend_list).addItemDecoration(RecommendItemDecoration(spacing))
        // Assigning the empty view triggers the lazy creation of mEmptyView, which starts in its
        // loading state.
        recommendAdapter?.apply {
            emptyView = mEmptyView
        }
        when {
            // Height steps with the friend count: under 4 gives 107dp, 4 to 6 gives 230dp, 7 or
            // more gives 258dp. Example: 5 friends fill two rows of three and get 230dp.
            resp.oldFriendList.size < 4 -> {
                ViewLayoutUtil.setHeightValue(requireView().findViewById<RecyclerView>(R.id.old_friend_list),
                        DisplayUtil.dipToPx(107).toFloat())
            }
            resp.oldFriendList.size < 7 -> {
                ViewLayoutUtil.setHeightValue(requireView().findViewById<RecyclerView>(R.id.old_friend_list),
                        DisplayUtil.dipToPx(230).toFloat())
            }
            else -> {
                ViewLayoutUtil.setHeightValue(requireView().findViewById<RecyclerView>(R.id.old_friend_list),
                        DisplayUtil.dipToPx(258).toFloat())
            }
        }
        recommendAdapter?.apply {
            // Data is added after the height is fixed; a null list adds nothing.
            addData(PickableUser.fromOldFriendInfos(resp.oldFriendList?.toMutableList()?: arrayListOf()))
        }
    }
//  endregion

//  region Statics
    private fun reportOldFriendEvent(resp: VelsanorNotice.OldFriendLoginNoticeResp, type: Int) {
        // Captures the grid's checked IDs at report time, so the adapter must already exist.
        val selectedList = recommendAdapter!!.getCheckedUserIds()
        // 2 is reported when the gender cannot be read.
        val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender?: 2
        val prop = Property().apply {
            putString("key1", AccountManager.getCurrentUserId().toString())
            putString("key2", selectedList.toString())
            putString("key3", selectedList.size.toString())
            putString("key4", gender.toString())
            putString("key5", type.toString())
            // 1 for a free hello, 2 otherwise.
            putString("key6", if (resp.free) "1" else "2")
        }
        Logger2.info(logTag, "Property is $prop.")
        Axis.getService(IWellato::class.java)?.sendEvent("20112", "0002", prop)
    }
//  endregion

//  region Public API
    fun showWithContext(context: Context?) {
        // A null context is logged and the dialog is not shown.
        if (context == null) {
            Logger2.info(logTag, "old friend show context is null.")
            return
        }
        show(context)
    }
//  endregion

//  region Empty view.
    private fun createEmptyView(): EmptyListRetryContent {
        val view = EmptyListRetryContent(requireContext(), null, 0)
        view.showLoading()
        return view
    }
//  endregion


//  region Public APIs.
    override fun getDialogTag(): String = logTag

    override fun showByManager(fragment: Fragment) {

    }

    override fun showByManager(act: FragmentActivity): Boolean {
        // Always returns true, even when showWithContext returned early on a null context.
        showWithContext(act)
        return true
    }

    override fun canReplace(): Boolean {
        return false
    }

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
//  endregion


}
