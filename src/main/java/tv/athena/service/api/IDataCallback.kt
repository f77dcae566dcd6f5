package tv.athena.service.api

import service.ServerResponse

/**
 * Callback when data message sended.
 */
interface IDataCallback {
    /**
     * Invoke when service send message success.
     */
    fun onMessageSuccess(response: ServerResponse)

    /**
     * Invoke when service send message failed.
     *
     * @param failResult contains basic error information
     * @param exception  maybe null
     */
    fun onMessageFail(failResult: ServiceFailResult, exception: Exception?)
}
