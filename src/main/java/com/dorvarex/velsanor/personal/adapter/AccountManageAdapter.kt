/*
 * Binds the rows of an account-management list from UserBindInfo items. Each item's platform code
 * picks the row label, which extra view is shown, and which viewClickListener callback a tap
 * fires. Code 0 is phone, 5 is WeChat, -1 is account cancellation, -2 is password and -3 is login
 * device management; any other code gets a blank label. Each holder keeps a reference to its
 * adapter and reads dataList while binding. It reads the listener only when a row is tapped.
 */
package com.dorvarex.velsanor.personal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.BuildConfig
import com.dorvarex.velsanor.personal.R
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.util.AppContextUtil

class AccountManageAdapter : BaseRecycleAdapter<VelsanorUser.UserBindInfo>() {

    companion object

    /**
     * Read inside each click lambda at tap time, so a listener set or replaced after binding still
     * reaches rows already on screen. While it is null, every tap does nothing.
     */
    var viewClickListener: OnViewClickListener? = null

    /**
     * Rebuilds the whole row from dataList[position] on every bind. It reaches the adapter through
     * mAdapter rather than keeping its own copy of the item.
     */
    class AccountViewHolder(itemView: View?, val mAdapter: AccountManageAdapter) : BaseViewHolder(itemView) {

        override fun bind(position: Int) {
            val combineAccount = mAdapter.dataList[position]
            var tvStatus = itemView.findViewById<TextView>(R.id.tv_platform)
            var thirdPartyProduct: ThirdPartyProduct? = null
            // This first pass only sets the label. thirdPartyProduct is filled only for platform
            // 5, and only the unbind click further down reads it.
            when (combineAccount.platform) {
                0 -> {
                    tvStatus.text = AppContextUtil.getContext().getString(R.string.me_account_phone)
                }
                5 -> {
                    thirdPartyProduct = ThirdPartyProduct.WECHAT
                    tvStatus.text = AppContextUtil.getContext().getString(R.string.account_wechat)
                }
                -1 -> {
                    tvStatus.text = AppContextUtil.getContext().getString(R.string.me_account_cancel)
                }
                -2 -> {
                    // Status 1 labels the row as change password, and any other status as set an
                    // initial password. The click handler below uses the same test to pick the
                    // callback.
                    tvStatus.text = if (combineAccount.status == 1) AppContext.getString(R.string.me_account_change_pw) else AppContext.getString(R.string.me_account_init_pw)
                }
                -3 -> {
                    tvStatus.text = AppContextUtil.getContext().getString(R.string.login_device_manager)
                }
                else -> {
                    // Unknown platform codes get an empty label instead of keeping the text from a
                    // recycled row.
                    tvStatus.text = ""
                }
            }

            // Holders are recycled, so all optional views are hidden and the click is cleared
            // before each bind. Without this, a phone number, hint or click from a previous row
            // would stay on this one.
            itemView.findViewById<TextView>(R.id.tv_phone).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_binding).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_disconnect).visibility = View.GONE
            itemView.setOnClickListener(null)

            when (combineAccount.platform) {
                0 -> {
                    // Status 1 shows the masked number and status 0 shows the binding hint. Any
                    // other status shows neither, yet the tap still goes to onPhoneBinding.
                    when (combineAccount.status) {
                        1 -> {
                            itemView.findViewById<TextView>(R.id.tv_phone).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tv_phone).text = maskPhone(combineAccount.content)
                        }
                        0 -> {
                            itemView.findViewById<TextView>(R.id.tv_binding).visibility = View.VISIBLE
                        }
                    }
                    itemView.setOnClickListener { mAdapter.viewClickListener?.onPhoneBinding() }
                }
                -2 -> {
                    itemView.setOnClickListener { if (combineAccount.status == 1) mAdapter.viewClickListener?.onChangePassword() else mAdapter.viewClickListener?.onInitPassword() }
                }
                -1 -> {
                    itemView.setOnClickListener { mAdapter.viewClickListener?.onAccountCancel() }
                }
                -3 -> {
                    itemView.setOnClickListener {
                        mAdapter.viewClickListener?.onLoginDeviceManager()
                    }
                }
                else -> {
                    // Platform 5 and unknown codes both land here, and only bound rows (status 1)
                    // get a click. For unknown codes thirdPartyProduct stays null, so the tap does
                    // nothing.
                    if (combineAccount.status == 1) {
                        // The disconnect hint is shown only in the "velsanor" flavor, but the unbind
                        // click is attached in every flavor.
                        if (BuildConfig.FLAVOR == "velsanor") {
                            itemView.findViewById<TextView>(R.id.tv_disconnect).visibility = View.VISIBLE
                        }
                        itemView.setOnClickListener {
                            thirdPartyProduct?.let { it1 -> mAdapter.viewClickListener?.onThirdPartUnBind(it1) }
                        }
                    }
                }
            }
        }

        /**
         * Keeps the last four characters and prefixes length minus three asterisks, because the
         * loop range is inclusive. For example, an 11-digit number gives 8 asterisks plus its last
         * 4 digits, 12 characters in all. Input of four or fewer characters is returned unchanged.
         */
        fun maskPhone(phone: String): String {
            return if (phone.length > 4) {
                var masked = ""
                for (i in 0..phone.length - 4) {
                    masked += "*"
                }
                masked + phone.substring(phone.length - 4)
            } else {
                phone
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Passes parent so the item gets its layout params, with attachToRoot false because
        // RecyclerView attaches the view itself.
        return AccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.personal_item_account_manage, parent, false), this)
    }

    /**
     * One callback for each row action. The adapter only routes taps and does no work of its own.
     */
    interface OnViewClickListener {
        fun onPhoneBinding()
        fun onInitPassword()
        fun onChangePassword()
        fun onAccountCancel()
        fun onLoginDeviceManager()
        fun onThirdPartUnBind(product: ThirdPartyProduct)
    }

}
