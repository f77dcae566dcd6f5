/*
 * Binds recharge products into list rows, each showing the destination amount, the price with a
 * currency symbol, and a bonus badge when the product carries one. convert casts each untyped item
 * to ProductInfo and passes it to bindItem, which subclasses can override. Tapping the price view
 * sends that row's product to the optional callback.
 */
package com.dorvarex.velsanor.video.videochat.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.video.videochat.i.IVCPayListCallback
import com.lorranex.renlera.R
import com.lorranex.turnover.pay.base.bean.ProductInfo

import java.util.Currency
import java.util.Locale

open class VCChargeListAdapter(private val textColor: Int, val callback: IVCPayListCallback?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.vc_charge) {


    /**
     * The !! throws if holder is null, and the cast throws if the item is neither null nor a
     * ProductInfo.
     */
    public override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindItem(holder!!, item as ProductInfo?)
    }

    protected open fun bindItem(helper: BaseViewHolder, info: ProductInfo?) {
        // A null item returns early, so the row keeps whatever its views last showed.
        info ?: return
        helper.getView<TextView>(R.id.tv_gp_name).apply {
            typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            setTextColor(textColor)
            text = info.destAmount.toString()
        }

        // An empty or null symbol falls back to the US dollar symbol, "$".
        val symbol: String = info.srcCurrencySymbol.run {
            if (!this.isNullOrEmpty()) {
                this
            } else {
                val currency = Currency.getInstance(Locale.US)
                currency.getSymbol(Locale.US)
            }
        }
        helper.getView<TextView>(R.id.tv_gp_value).apply {
            typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            // %.0f rounds the price to a whole number, so "$" with 4.99 shows "$5".
            text = String.format(Locale.ENGLISH, "%s%.0f", symbol, info.srcAmount)
            setOnClickListener { _ ->
                callback?.click1v1PayItem(info)
            }
        }


        // Type 1 treats offersRate as a percentage of destAmount, so a rate of 20 on 500 gives 100
        // free. Type 2 uses offersRate as the free amount itself, and any other type hides the
        // badge.
        when (info.offersType) {
            1 -> showFreeOffer(helper, (info.offersRate * info.destAmount / 100).toInt())
            2 -> showFreeOffer(helper, info.offersRate)
            else -> helper.getView<LinearLayout>(R.id.ll_free).visibility = View.GONE
        }
    }

    /**
     * A count of zero or less hides the badge, so a percentage that rounds down to 0 shows
     * nothing.
     */
    private fun showFreeOffer(holder: BaseViewHolder, i: Int) {
        if (i > 0) {
            holder.getView<LinearLayout>(R.id.ll_free).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_free).apply {
                typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
                text = String.format(Locale.ENGLISH, context.getString(R.string.revenue_charge_free), i)
            }
        } else {
            holder.getView<LinearLayout>(R.id.ll_free).visibility = View.GONE
        }
    }

}
