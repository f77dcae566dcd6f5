package tv.athena.thirdparty.api

/**
 * Each callback carries the product, so one listener can serve several providers.
 */
interface IThirdPartyListener {
    /**
     * It means login success.
     */
    fun onTPLSuccess(product: ThirdPartyProduct, userInfo: AuthModel)

    /**
     * It means login fail.
     */
    fun onTPLFailed(product: ThirdPartyProduct, TPLFailinfo: ThirdPartyFailResult, throwable: Throwable)

    /**
     * It means the user cancel the third party login operation.
     */
    fun onCancel(product: ThirdPartyProduct)
}
