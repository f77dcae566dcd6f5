/*
 * Binds a voucher exchange message. Each non-empty field of the voucher payload fills its own
 * view, with the content parsed as HTML. The button gets a debounced click that logs, posts a
 * VoucherExchangeClickEvent carrying the message uuid on the Sly bus, and reports a click event.
 * An exposure event is reported on every bind.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.ImageView
import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.event.VoucherExchangeClickEvent
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class VoucherExchangeHolder: SimpleItemHolder<MsgWithUser>() {
    override fun getLayoutRes(): Int {
       return R.layout.im_row_voucher_exchange
    }

    override fun getItemType(): Int {
        return MsgType.VOUCHER_EXCHANGE.ordinal
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        // A null voucherExchangeMsg skips everything, including the click listener and the
        // exposure event.
        data.msg.voucherExchangeMsg?.apply {
            // Empty fields are skipped, which leaves whatever the layout or an earlier binding put
            // in that view.
            if(!TextUtils.isEmpty(voucherContent)) {
               // The single-argument Html.fromHtml turns tags in voucherContent into styled spans.
               item.setText(R.id.tv_voucher_content, Html.fromHtml(voucherContent))
            }

            if(!TextUtils.isEmpty(voucherIcon)) {
                item.getView<ImageView>(R.id.ic_voucher).apply {
                    GlideUtilsKt.loadImageWithListener(this, voucherIcon, 42.dp(), 42.dp())
                }
            }

            if(!TextUtils.isEmpty(voucherDesc)) {
                item.setText(R.id.tv_voucher_desc, voucherDesc)
            }

            if(!TextUtils.isEmpty(voucherBtn)) {
                item.setText(R.id.btn_voucher, voucherBtn)
            }

            // The listener is attached even when voucherBtn is empty, and it captures the uuid of
            // the message bound here.
            item.findViewById<TextView>(R.id.btn_voucher).setNoDoubleClickListener {
                Logger2.info("VoucherExchangeHolder", "btn_voucher click")
                Sly.post(VoucherExchangeClickEvent(data.msg.uuid))
                //埋点 兑换点击
                Axis.getService(IWellato::class.java)?.sendEvent("515002", "0002")
            }

            //兑换曝光
            Axis.getService(IWellato::class.java)?.sendEvent("515002", "0001")

        }
    }



}
