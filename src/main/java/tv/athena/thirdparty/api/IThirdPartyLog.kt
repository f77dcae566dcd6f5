/*
 * A logging sink with info and error levels that ThirdPartyLog.setLogger accepts.
 */
package tv.athena.thirdparty.api

interface IThirdPartyLog {
    fun i(tag: String, msg: String)
    fun e(tag: String, msg: String)
}
