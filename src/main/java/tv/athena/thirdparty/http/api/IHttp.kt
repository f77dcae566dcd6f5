/*
 * Minimal asynchronous HTTP contract for GET, GET with headers, and POST with a string parameter
 * map, each answering through IHttpCallback.
 */
package tv.athena.thirdparty.http.api

/**
 * @Description thirdParty http
 */
interface IHttp {
    fun requestByGet(url: String, callback: IHttpCallback)

    fun requestByGetWithHeader(url: String, header:Map<String,String>, callback: IHttpCallback)

    fun requestByPost(url: String, params: Map<String, String>, callback: IHttpCallback)
}
