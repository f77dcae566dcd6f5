/*
 * Binds ProductInfo rows into a grid of charge options. Each bind shows the amount and price and
 * parses the optional expand JSON into corner and bottom labels, a first-charge bonus and a
 * recommend flag. It then sizes the cell for the list style and styles it by selection. A click
 * moves selectedPosition, notifies the item listener and rebinds every row. convertPayloads swaps
 * only the cell background.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.adapter

import android.graphics.Color
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListStyle
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.yy.simpleui.util.SpannableUtil
import app.log3.Logger2
import org.json.JSONObject
import crash.trycatch.TryCatchUtils
import java.util.Locale

class ChargeListGridAdapter(
    val chargeListStyle: ChargeListStyle,
    private val recommendUIStyleEnable: Boolean
) : BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.layout_new_charge_item_grid) {
    companion object {
        /**
         * Declared as an extension inside the companion so it can reach selectedPosition and the
         * listener of the adapter that was clicked.
         */
        private fun ChargeListGridAdapter.onChargeItemClick(
            helper: BaseViewHolder,
            view: View
        ) {
            // Tapping the cell that is already selected does nothing, so the listener is not
            // notified twice.
            if (selectedPosition == helper.bindingAdapterPosition) {
                return
            }
            // Set before the listener runs, so the listener sees the new selection.
            selectedPosition = helper.bindingAdapterPosition
            onItemClickListener?.onItemClick(
                this,
                helper.itemView,
                selectedPosition
            )
            // Rebinds all rows so the old cell loses its highlight and the new one gains it.
            notifyDataSetChanged()
            lastSelectedPosition = selectedPosition
            initialSelection = false
        }
    }

    /**
     * Defaults to 0, so the first product is highlighted until the user picks another.
     */
    var selectedPosition = 0
    private var lastSelectedPosition = selectedPosition
    /**
     * Stays true until the first click that changes the selection.
     */
    var initialSelection = true
        private set

    override fun convert(helper: BaseViewHolder, info: ProductInfo?) {
        var showRecommendUi = false
        if (info == null) {
            return
        }
        helper.getView<TextView>(R.id.tv_gp_name).text = info.destAmount.toString()
        helper.getView<TextView>(R.id.tv_gp_value).typeface =
            TypefaceUtil.loadTypeface("DINCond-Black.otf")
        // The price is "¥ " at 14dp followed by srcAmount with no decimals at 22dp, so a srcAmount
        // of 6.0 shows as "¥ 6".
        val spb = SpannableUtil.newInstance().append(
            "¥ ",
            AbsoluteSizeSpan(14, true)
        ).append(
            String.format("%.0f", info.srcAmount),
            AbsoluteSizeSpan(22, true)
        ).build()
        helper.getView<TextView>(R.id.tv_gp_value).text = spb
        helper.getView<ConstraintLayout>(R.id.cl_root).setOnClickListener {
            onChargeItemClick(helper, it)
        }
        Logger2.info(TAG, "ChargeListGridAdapter srcAmount${info.srcAmount} expand ${info.expand}")
        // An empty expand hides both extra labels in the else branch. Any parse or key error
        // inside the block is printed and logged, showRecommendUi stays false, and binding carries
        // on.
        if (!TextUtils.isEmpty(info.expand)) {
            TryCatchUtils.tryCatch({
                val json = JSONObject(info.expand)
                var leftCornerDesc = json.optString("leftCornerDesc", "")
                val bottomDesc = json.optString("bottomDesc", "")
                // The recommend flag is read only when the constructor enabled it, and it only
                // widens horizontal cells.
                if (recommendUIStyleEnable) {
                    showRecommendUi = json.optBoolean("recommend", false)
                }

                // "desc" is used for the corner only when both specific labels are blank. A blank
                // corner label together with a non-blank bottom label does not fall back to it.
                if (leftCornerDesc.isNullOrBlank() && bottomDesc.isNullOrBlank()) {
                    leftCornerDesc = json.optString("desc", "")
                }

                helper.getView<TextView>(R.id.tv_privilege_value).also { tvPrivilege ->
                    tvPrivilege.visibility = View.INVISIBLE
                    when {
                        !TextUtils.isEmpty(leftCornerDesc) -> {
                            tvPrivilege?.text = leftCornerDesc
                            tvPrivilege?.visibility = View.VISIBLE
                        }
                        (info.expand.startsWith("firstRecharge")
                                && json.getBoolean("firstRecharge")) ||
                                (info.expand.startsWith("firstConfigRecharge")
                                        && json.getBoolean("firstConfigRecharge")) -> {
                            // For type 1, offersRate is a percentage of destAmount. For type 2 it
                            // is the bonus itself. Any other type shows no bonus.
                            when (info.offersType) {
                                1 -> {
                                    // For example, an offersRate of 10 and a destAmount of 600
                                    // give a bonus of 60.
                                    showFirstChargeBonus(helper,
                                        (info.offersRate * info.destAmount / 100).toInt())
                                }

                                2 -> {
                                    showFirstChargeBonus(helper, info.offersRate)
                                }
                            }
                        }
                        else -> {}
                    }
                }

                helper.getView<TextView>(R.id.tv_first_charge_desc).apply {
                    text = bottomDesc
                    // Hidden with GONE rather than INVISIBLE, so an empty bottom line takes no
                    // space.
                    if (!bottomDesc.isNullOrBlank()) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

            }, {
                it.printStackTrace()
                Logger2.info("ChargeListGridAdapter", "product item list parse error")
            })
        } else {
            helper.getView<TextView>(R.id.tv_privilege_value).visibility = View.INVISIBLE
            helper.getView<TextView>(R.id.tv_first_charge_desc).visibility = View.GONE
        }
        helper.getView<ConstraintLayout>(R.id.cl_root).let { view ->
            val width: Int
            val height: Int
            // VERTICAL and PAGE cells fill the row width. Other styles use a fixed width, doubled
            // from 92dp to 184dp for a recommended product.
            if (
                chargeListStyle == ChargeListStyle.VERTICAL ||
                chargeListStyle == ChargeListStyle.PAGE
            ) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                width = DisplayUtil.dipToPx(if (showRecommendUi) 184 else 92)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            view.layoutParams = view.layoutParams.apply {
                this.width = width
                this.height = height
            }
        }

        // Both branches set every styled property, so a recycled cell never keeps the look of its
        // previous row.
        if (helper.bindingAdapterPosition == selectedPosition) {
            helper.getView<TextView>(R.id.tv_first_charge_desc).apply {
                background = AppContext.getDrawable(R.drawable.bg_charge_item_recommend_bonus_round)
                setTextColor(Color.WHITE)
            }
            helper.setBackgroundRes(R.id.cl_wrapper, R.drawable.bg_charge_list_item_sel)
            helper.setTextColor(R.id.tv_privilege_value, AppContext.getColor(R.color.white))
            helper.setTextColor(R.id.tv_gp_value, AppContext.getColor(R.color.text_90_ffff5757))
            helper.getView<View>(R.id.tv_privilege_value).isSelected = true
            helper.setVisible(R.id.iv_charge_selected_flag, true)
        } else {
            helper.getView<TextView>(R.id.tv_first_charge_desc).apply {
                background = AppContext.getDrawable(R.drawable.bg_charge_item_bonus_round)
                setTextColor(Color.parseColor("#8C382E"))
            }
            helper.setBackgroundRes(R.id.cl_wrapper, R.drawable.bg_charge_list_item)

            helper.setTextColor(R.id.tv_privilege_value, AppContext.getColor(R.color.text_89_ff814840))
            helper.setTextColor(R.id.tv_gp_value, AppContext.getColor(R.color.text_0_1d1d1d))
            helper.getView<View>(R.id.tv_privilege_value).isSelected = false
            helper.setVisible(R.id.iv_charge_selected_flag, false)
        }
    }

    private fun showFirstChargeBonus(holder: BaseViewHolder, bonus: Int) {
        // A zero or negative bonus leaves the label as it was, which is INVISIBLE when reached
        // from convert.
        if (bonus > 0) {
            holder.getView<TextView?>(R.id.tv_privilege_value)?.let {
                it.visibility = View.VISIBLE
                // Locale.ENGLISH keeps the number's digits the same whatever the device locale is.
                val privilege = AppContext.getString(R.string.revenue_first_charge_bonus).format(
                    Locale.ENGLISH,
                    bonus
                )
                it.text = privilege
            }
        }
    }

    /**
     * Payload values that select which background convertPayloads applies.
     */
    enum class RefreshType {
        UPDATE_SEL_STATE,
        UPDATE_UN_SEL_STATE
    }

    override fun convertPayloads(helper: BaseViewHolder, info: ProductInfo?, payloads: MutableList<Any>) {
        // An empty payload list makes this partial bind do nothing.
        if (info == null || payloads.isEmpty()) {
            return
        }

        // Only the first payload is read, and only the wrapper background changes. Other payload
        // values are ignored.
        when (payloads[0]) {
            RefreshType.UPDATE_SEL_STATE -> helper.setBackgroundRes(
                R.id.cl_wrapper, R.drawable.bg_charge_list_item_sel)
            RefreshType.UPDATE_UN_SEL_STATE -> helper.setBackgroundRes(
                R.id.cl_wrapper, R.drawable.bg_charge_list_item)
        }
    }
}
