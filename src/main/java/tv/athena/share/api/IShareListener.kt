package tv.athena.share.api

/**
 * Reports the share outcome per product. Failures carry a ShareFailResult with a combined
 * resultCode.
 */
interface IShareListener {

    /**
     * share product success
     * @param product Share product
     */
    fun onShareSuccess(product: ShareProduct)

    /**
     * share product failure
     * @param product Share product
     */
    fun onShareFail(product: ShareProduct, failResult: ShareFailResult)
}
