/*
 * Pairs the parsed response with its raw text. `RspData` does not override `equals`, so two
 * instances are equal only when they share the same `RspData` object and equal text.
 */
package app.channel3

class ChannelRsp(
    var rspData: RspData,
    var response: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelRsp) return false

        if (rspData != other.rspData) return false
        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rspData.hashCode()
        result = 31 * result + (response?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelRsp(rspData=$rspData, response=$response)"
    }
}
