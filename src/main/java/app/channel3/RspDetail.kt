/*
 * Middle level of the response; a non-empty `channelCode` is what triggers statistics reporting.
 */
package app.channel3

import com.google.gson.annotations.SerializedName

class RspDetail {
    @SerializedName("data")
    var data: ActionData? = null

    @SerializedName("channelCode")
    var channelCode: String = ""

    /**
     * Used as the reported token only when no clipboard token was found.
     */
    @SerializedName("token")
    var token: String = ""

    override fun toString(): String {
        return "RspDetail(channelCode='$channelCode', token='$token', data=$data)"
    }

}
