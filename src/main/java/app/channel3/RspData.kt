/*
 * Top level of the tracker response; a null `data` means no channel match and suppresses the
 * statistics report.
 */
package app.channel3

import com.google.gson.annotations.SerializedName

class RspData {
    @SerializedName("data")
    var data: RspDetail? = null

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String = ""

    override fun toString(): String {
        return "RspData(code=$code, data=$data, message='$message')"
    }


}
