/*
 * Mutable result wrapper: an error code, a description and a nullable payload.
 */
package tv.athena.live.model.bean

class LiveDataRet<T>(
    var errorCode: Int = 0,
    var description: String = "",
    var ret: T?
)
