package tv.athena.service.api

import service.BindResponse

/**
 * Callback when remote service binded.
 */
interface IBindCallback {
    /**
     * Invoke when service bind message success.
     */
    fun onBindSuccess(response: BindResponse)

    /**
     * Invoke when service bind message failed.
     *
     * @param failResult contains basic error information
     * @param exception maybe null
     */
    fun onBindFail(failResult: ServiceFailResult, exception: java.lang.Exception?)

    /**
     * Invoke when the user is kicked out.
     *
     * @param uid the user's identity（uid）.
     * @param code fail code
     */
    fun onKickOut(uid: Long, code: Int, message: String)
}
