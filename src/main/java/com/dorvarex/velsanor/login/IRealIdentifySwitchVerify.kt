package com.dorvarex.velsanor.login

interface IRealIdentifySwitchVerify {

    /** 注册实名认证开关校验回调
     * @param type 校验类型
     * @param showLoading 是否显示Loading弹窗
     */
    fun registerRealIdentifySwitchVerify(type:Int, showLoading: Boolean = false)

    /**
     * The callback receives whether a phone binding is needed. A null callback is accepted.
     */
    fun setVerifyCompleteCallback(completeCallback: ((isNeedBindPhone: Boolean) -> Unit)?)

    fun needBindPhone(): Boolean

}
