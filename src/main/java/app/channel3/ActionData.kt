/*
 * Holds the `extend` and `action` strings read from the response JSON's innermost `data` object.
 */
package app.channel3

import com.google.gson.annotations.SerializedName

class ActionData {
    @SerializedName("extend")
    var extend: String = ""

    @SerializedName("action")
    var action: String = ""

    override fun toString(): String {
        return "Data(extend='$extend', action='$action')"
    }
}
