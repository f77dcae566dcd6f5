/*
 * Receives the success or failure outcome of a takeANumber request.
 */
package tv.athena.thirdparty.api

interface IThirdPartyTakeANumberListener {
    fun onTANSuccess(product: ThirdPartyProduct, userInfo: AuthModel)
    fun onTANFailed(product: ThirdPartyProduct, TPLFailinfo: ThirdPartyFailResult, throwable: Throwable)
}
