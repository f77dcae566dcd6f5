package com.lorranex.turnover.pay.wxpay

/**
 * Codes are compared against WeChat BaseResp.ErrCode values by the service.
 */
interface TurnoverWechatPayCallback {
    /**
     * 微信支付结果回调
     * @param code 0：成功  -1：错误  -2：用户取消
     */
    fun onPayResult(code: Int, msg: String?)
}
