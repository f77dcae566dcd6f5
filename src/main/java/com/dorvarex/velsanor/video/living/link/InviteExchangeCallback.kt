/*
 * Decides what happens after a link invite's data request returns: the invite's extend JSON is
 * read, and if it carries business data that asks for a currency exchange, the user either gets
 * the charge dialog or has diamonds exchanged before accepting. In every other case the invite is
 * accepted at once. The link, invite, activity and accept flag given to the constructor are passed
 * unchanged to LinkImpl.acceptInviteInternalOf. A failed data load takes no action.
 */
package com.dorvarex.velsanor.video.living.link

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.ExchangeResult
import com.yy.mobile.framework.revenuesdk.payapi.request.ExchangeCurrencyReqParams
import org.json.JSONObject
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.revenue.api.IRevenueService

//收到连麦邀请后：钻石不足则弹充值，需要兑换则先兑换金币，再处理邀请
class InviteExchangeCallback(private val link: LinkImpl,private val inviteUnicast: LpfLiveinterconnect.InviteLiveInterconnectUnicast?,private val activity: FragmentActivity?,
                private val accepted: Boolean) : IDataCallback<Boolean> {
    override fun onDataLoaded(data: Boolean) {
        processExchange(data)
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {

    }

    private fun processExchange(success: Boolean) {
        // Stays null when parsing fails, and a null value leads to the direct accept branch below.
        var exchangeData: LinkRecieveInviteDialog.InviteExtendData? = null
        CrashGuard.safeCall(
                {
                    // Takes the "bzServerExtend" string out of the extend JSON and maps it to
                    // InviteExtendData with Gson. Any exception is caught by CrashGuard and only
                    // logged.
                    exchangeData = Gson().fromJson(JSONObject(inviteUnicast?.extend).getString("bzServerExtend"), LinkRecieveInviteDialog.InviteExtendData::class.java)
                },
                {
                    Logger2.e(link.tag, "recieveLinkInviteUnicastData.extend to gson error")
                }
        )
        with(exchangeData) {
            // Both a null parse result and needExchangeCurrency == false go straight to accepting.
            if (this != null && this.needExchangeCurrency) {
                // For example, a wallet of 50 against an exchange of 100 opens the charge dialog
                // and does not accept here. A wallet of 100 against 100 goes on to the exchange.
                if (this.userWalletDiamondCount < this.exchangeDiamondCount) {
                    Axis.getService(IPayUIService::class.java)?.showChargeDialog(activity)
                } else { //兑换金币->同意连麦
                    val exchangeCurrencyReqParams =
                        ExchangeCurrencyReqParams(
                            1901,
                            1903,
                            this.exchangeDiamondCount
                        )
                    exchangeCurrencyReqParams.uid = AuthApi.currentUid()
                    exchangeCurrencyReqParams.usedChannel = 10002
                    exchangeCurrencyReqParams.ipAddress = "";
                    exchangeCurrencyReqParams.configId = 0;

                    // The accept call sits only in onSuccess, so the exchange finishes before the
                    // invite is accepted. If any service in this chain is null, nothing runs: no
                    // accept and no toast.
                    Axis.getService(IRevenueService::class.java)?.middleRevenue?.middlePayService
                        ?.exchangeCurrency(exchangeCurrencyReqParams, object : IResult<ExchangeResult> {
                            override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                                // On failure the invite is not accepted. The code is shown to the
                                // user, and the code plus the reason go to the log.
                                ToastUtil.show("exchangeCurrency error" + code)
                                Logger2.e(link.tag, "exchangeCurrency error" + code + failReason)
                            }

                            override fun onSuccess(result: ExchangeResult?, payCallBackBean: PayCallBackBean?) {
                                LinkImpl.acceptInviteInternalOf(link, inviteUnicast, accepted)
                            }

                        })
                }
            } else {
                LinkImpl.acceptInviteInternalOf(link, inviteUnicast, accepted)
            }
        }
    }
}
