/*
 * Shows a 300 dp wide dialog that lists first-charge prizes in a horizontal row and fills its
 * title, body and button text from a FirstChargeUniCast. It also reports show and click events
 * through IWellato. The data must be stored with setAwardInfo before the view is created, as
 * newInstance does, because onViewCreated reads it once through initView. A null awardInfo leaves
 * every text empty and the list empty. The confirm button logs an event, hands jumpUrl to
 * IUriService and dismisses; the close button logs and dismisses.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis
import app.log3.Logger2

class FirstChargeAwardDialog : BaseDialog() {

    companion object {
        const val TAG = "FirstChargeAwardDialog"

        /**
         * Stores the award in a plain field, not in fragment arguments, so only this instance
         * carries it.
         */
        fun newInstance(awardInfo: RenleRaMission.FirstChargeUniCast): FirstChargeAwardDialog {
            return FirstChargeAwardDialog().also {
                it.setAwardInfo(awardInfo)
            }
        }
    }

    /**
     * Null until setAwardInfo is called; every read falls back to an empty string or an empty
     * list.
     */
    private var awardInfo: RenleRaMission.FirstChargeUniCast? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_first_charge_award_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Sized in onStart, when the dialog window exists: fixed 300 dp width, with the height
            // wrapping the content.
            setLayout(ScreenUtils.dipToPx(300), FrameLayout.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.drawable.bg_dialog_common)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // The show event follows initView, so it is sent once per view creation.
        Axis.getService(IWellato::class.java)?.sendEvent("54004", "0001")
    }

    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "onResume")
    }

    private fun initAwardItemPics() {
        val adapter = object :
            BaseQuickAdapter<RenleRaMission.FirstChargePrize, PicItemHolder>(R.layout.layout_first_charge_award_item) {
            // Each prize icon is loaded at 48 by 34 dp, with its name underneath.
            override fun convert(helper: PicItemHolder, data: RenleRaMission.FirstChargePrize) {
                GlideUtilsKt.loadImageWithListener(helper.iconView, data.prizeIcon, 48.dp, 34.dp)
                helper.nameView.text = data.prizeName
            }
        }
        // A missing award or prize list gives the adapter an empty list instead of null.
        adapter.setNewData(awardInfo?.prizeList?.toList() ?: ArrayList())

        requireView().findViewById<RecyclerView>(R.id.award_item_pics).apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                    // The first item gets no offset and every later item gets 20 dp on its left,
                    // so gaps fall only between items; three prizes give two 20 dp gaps.
                    if (position != 0) {
                        outRect.left = ScreenUtils.dipToPx(20)
                    }
                }
            })
        }

        FreeVideoVoucher.requestVoucherDuration()
    }

    private fun jumpToUrl() {
        // A null award or jumpUrl becomes an empty string and takes the error-toast branch.
        val jumpUrl = awardInfo?.jumpUrl ?: ""
        Logger2.info(TAG, "jumpUrl = $jumpUrl.")
        if (TextUtils.isEmpty(jumpUrl)) {
            Logger2.info(TAG, "jumpUrl = $jumpUrl is empty, ignored.")
            ToastWrapUtil.showToast("跳转出错")
        } else {
            // The extra event with "3" is sent only when jumpUrl matches videoMatchNewValue; if
            // IUriService is missing, the non-empty URL is compared with null and no event is
            // sent.
            if (jumpUrl == Axis.getService(IUriService::class.java)?.videoMatchNewValue) {
                Axis.getService(IWellato::class.java)?.sendEvent("510004", "0001", "3")
            }
            Axis.getService(IUriService::class.java)?.handlerUri(jumpUrl)
        }
        // Dismisses on both branches, so the dialog also closes after an empty URL.
        dismissAllowingStateLoss()
    }

    private fun initView() {
        // The prize list is built before the texts and click handlers are set.
        initAwardItemPics()

        requireView().findViewById<TextView>(R.id.award_title).text = awardInfo?.title ?: ""
        requireView().findViewById<TextView>(R.id.award_content).text = awardInfo?.prizeToast ?: ""
        requireView().findViewById<TextView>(R.id.award_ensure_btn).text = awardInfo?.buttonToast ?: ""

        // The close button sends "1" and the confirm button sends "2" as the last field of the
        // same "54003" event.
        requireView().findViewById<ImageView>(R.id.award_close_btn).setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("54003", "0001", "1")
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.award_ensure_btn).setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("54003", "0001", "2")
            jumpToUrl()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setAwardInfo(awardInfo: RenleRaMission.FirstChargeUniCast){
        this.awardInfo = awardInfo
    }

    /**
     * Looks up both views once per holder, so convert only binds data.
     */
    class PicItemHolder(view: View): BaseViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.award_gift_pic)
        val nameView: TextView = view.findViewById(R.id.award_gift_name)
    }

    override fun getDialogTag(): String = TAG
}
