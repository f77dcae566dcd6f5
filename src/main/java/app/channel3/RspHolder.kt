/*
 * Keeps the most recent successful response in one shared place.
 */
package app.channel3

object RspHolder {
    /**
     * Exposed as a plain field for Java callers.
     */
    @JvmField
    var rsp: ChannelRsp? = null

    fun setRsp(r: ChannelRsp?) {
        rsp = r
    }
}
