/*
 * Shows a fixed-width dialog that loads a list of users from the user service, previews one
 * entry's title and content, and sends a single request for every entry flagged as selected.
 * onCreate reads the "from" argument. onViewCreated then calls initView, which wires the adapter,
 * issues the list request behind a loading dialog and attaches the button handlers. Network
 * callbacks check isAdded before touching views, because they may arrive after the dialog is gone.
 * The loading dialog is also dismissed in onStop and onDestroy, so a pending request cannot leave
 * it on screen.
 */
package com.dorvarex.velsanor.home.accost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.RenleRaUserPromote.StrikeUpUserV1
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.profile.api.IUserService
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.ResourceUtil as DimensUtils

class OneKeyAccostDialog : BaseDialog() {
    /**
     * Falls back to "1" when no argument is given, and is passed as the last field of both button
     * events.
     */
    var from = "1"
        private set

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Common_Dialog_Fullscreen)
        from = arguments?.getString("from") ?: "1"
        Logger2.info(getDialogTag(), "arguments from " + arguments?.getString("from") )

        // The event fires whenever the argument is missing as well, because the fallback is also
        // "1".
        if (from == "1") {
            Axis.getService(IWellato::class.java)?.sendEvent("20107", "0001")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
    }

    override fun onStart() {
        super.onStart()
        // Width is fixed at 300dp converted to pixels. The back key cancels the dialog, but
        // touching outside it does not.
        dialog?.window?.setLayout(DimensUtils.dp2px(300F), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onStop() {
        super.onStop()
        dismissLoading()
    }

    override fun getDialogTag(): String {
        return "OneKeyAccostDialog"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // Becomes 0 when the service or user info is missing. Only 1 selects the male strings; any
        // other value, 0 included, gets the female ones.
        val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
        Axis.getService(IWellato::class.java)?.sendEvent("30300", "0003", "$gender")
        requireView().findViewById<TextView>(R.id.tv_title_sub).text= getString(
            if (gender == 1) R.string.one_key_accost_title_sub_male else R.string.one_key_accost_title_sub_female)
        requireView().findViewById<TextView>(R.id.tv_empty).text= getString(
            if (gender == 1) R.string.accost_empty_male else R.string.accost_empty_female)
        val adapter = OneKeyAccostAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManagerWrapper(requireContext(),LinearLayoutManager.HORIZONTAL,false)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Tapping a card's background shows that entry in the preview and stores its uid as
        // selectedUid. A missing info or uid stores 0L. notifyDataSetChanged redraws every card so
        // the new selection is shown.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.rl_bg) {
                val info = adapter.data[position] as OneKeyAccostInfo
                requireView().findViewById<TextView>(R.id.tv_accost_title).text = info.info?.showTitle
                requireView().findViewById<TextView>(R.id.tv_accost_content).text = info.info?.showContent
                (adapter as OneKeyAccostAdapter).selectedUid = info.info?.uid ?: 0L
                adapter.notifyDataSetChanged()
            }
        }
        // Each of the two list callbacks dismisses this loading dialog.
        showLoading()
        Axis.getService(IUserService::class.java)?.oneKeyAccostListReq(object : IDataCallback<List<StrikeUpUserV1>> {
            override fun onDataLoaded(result: List<StrikeUpUserV1>) {
                Logger2.info(getDialogTag(), "oneKeyAccostListReq success,result:$result")
                // Guards the requireView calls below, which would throw once the fragment is
                // detached.
                if (!isAdded) {
                    return
                }
                val list = mutableListOf<OneKeyAccostInfo>()
                result.forEachIndexed { index, strikeUpUserV1 ->
                    if (index == 0) {
                        adapter.selectedUid = strikeUpUserV1?.uid ?: 0L
                        requireView().findViewById<TextView>(R.id.tv_accost_title).text = strikeUpUserV1?.showTitle
                        requireView().findViewById<TextView>(R.id.tv_accost_content).text = strikeUpUserV1?.showContent
                    }
                    list.add(OneKeyAccostInfo(true, strikeUpUserV1))
                }

                // An empty result switches to the empty state instead of setting adapter data.
                if (list.isNotEmpty()) {
                    adapter.setNewData(list)
                } else {
                    showEmptyState()
                }
                dismissLoading()
            }
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(getDialogTag(), "oneKeyAccostListReq fail,errorCode:$errorCode,desc:$desc")
                if (!isAdded) {
                    return
                }
                showEmptyState()
                dismissLoading()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_accost).setNoDoubleClickListener {
            // With no data the button has been relabelled by showEmptyState, so it only closes the
            // dialog.
            if (adapter.data?.isEmpty() == true) {
                dismissAllowingStateLoss()
                return@setNoDoubleClickListener
            }
            val list = mutableListOf<StrikeUpUserV1>()
            adapter.data.forEach {
                if (it.isSelect) list.add(it.info)
            }
            // If no entry has isSelect set, a toast is shown and no request is sent.
            if (list.size <= 0) {
                Logger2.info(getDialogTag(), "no select")
                ToastUtil.showToastResId(R.string.one_key_accost_noselect)
                return@setNoDoubleClickListener
            }

            showLoading()
            // Disabled to block repeat sends while the request runs. Both callbacks re-enable it
            // through the nullable view, because the view may already be destroyed.
            requireView().findViewById<TextView>(R.id.tv_accost).isEnabled = false
            Axis.getService(IUserService::class.java)?.oneKeyAccostReq(requireActivity(), list, object : IDataCallback<Boolean> {
                override fun onDataLoaded(result: Boolean) {
                    if (!isAdded) return
                    view?.findViewById<TextView>(R.id.tv_accost)?.isEnabled = true
                    dismissLoading()
                    // Only success closes the dialog. On failure it stays open so the button can
                    // be pressed again.
                    dismiss()
                }
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    if (!isAdded) return
                    view?.findViewById<TextView>(R.id.tv_accost)?.isEnabled = true
                    dismissLoading()
                }
            })
            // Sent as soon as the request is issued, without waiting for its result. Its fields
            // differ from the close event: "1" plus the selected count here, against "2" and "0"
            // there.
            Axis.getService(IWellato::class.java)
                    ?.sendEvent("30300", "0004", "1", "${list.size}", "${gender}", from)
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setNoDoubleClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("30300", "0004", "2", "0", "${gender}", from)
            dismiss()
        }
    }

    /**
     * Hides the list and the preview texts, shows the empty image and text, and relabels the
     * accost button.
     */
    private fun showEmptyState() {
        requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_accost_title).visibility= View.GONE
        requireView().findViewById<TextView>(R.id.tv_accost_content).visibility= View.GONE
        requireView().findViewById<TextView>(R.id.tv_accost).text = getString(R.string.room_cap_gonggao_see)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_one_key_accost, container, false)
    }

    private fun showLoading() {
        // Both helpers resolve the top activity at the moment they are called.
        LoadingDialogV2Helper.showLoadingDialog2(ActivityStack.getTopActivity())
    }

    fun dismissLoading() {
        LoadingDialogV2Helper.dismissLoadingDialog2(ActivityStack.getTopActivity())
    }
}
