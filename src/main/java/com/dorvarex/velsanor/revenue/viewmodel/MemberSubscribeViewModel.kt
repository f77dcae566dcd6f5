/*
 * Loads the purchasable member products for the current vipType and starts a paid subscription for
 * a chosen one, both through IPayUIService looked up with Axis. Set vipType before calling either
 * method, because both pass it to the service at call time. When no service is registered, both
 * calls do nothing and nothing reaches the caller.
 */
package com.dorvarex.velsanor.revenue.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.ProductInfo
import app.log3.Logger2
import tv.athena.core.axis.Axis

class MemberSubscribeViewModel : ViewModel() {
    companion object {
        private const val TAG = "MemberSubcribeViewModel"
    }
    /**
     * Sent with both the product request and the subscribe request, and read again by the log
     * lines when the result callbacks run.
     */
    var vipType: Int = 0
    /**
     * Holds the last product list; a failed request posts null in its place.
     */
    val productListLiveData = SafeLiveData<ProductListResult>()

    fun getProductList() {
        Axis.getService(IPayUIService::class.java)?.getVipItemList(vipType, object : ITurnOverResult<ProductListResult> {
            override fun onSuccess(result: ProductListResult) {
                Logger2.info(TAG, "getProductList success,result:${result} vipType:${vipType}")
                productListLiveData.value = result
            }

            override fun onFail(code: Int, failReason: String?) {
                Logger2.info(TAG, "getProductList fail,code:${code},failReason:${failReason} vipType:${vipType}")
                // Null tells observers the fetch failed, and it replaces any earlier list.
                productListLiveData.value = null
            }
        })
    }

    fun subscribeMember(activity: Activity, payType: PayType, info: ProductInfo, chargeSource: ChargeSource, callback: IPayCallback<String>) {
        Logger2.info(TAG, "subscribeMember $payType $vipType $chargeSource $info")
        // Pay and subscription results go straight to the caller's callback; this class keeps no
        // payment state.
        Axis.getService(IPayUIService::class.java)?.payAndVipSubscript(activity, payType, info, chargeSource, vipType, callback)
    }
}
