package tv.athena.http.api

interface IResponse<T> {

    /**
     * Get Request
     */
    val request: IRequest<T>?

    /**
     * Get Content
     */
    val result: T?

    /**
     * Get Status Code
     */
    val statusCode: Int

    /**
     * getHeader may yield null, while the headers map is non-null.
     */
    fun getHeader(key: String): String?

    val headers: Map<String, String>
    class ResponseMarker
}
