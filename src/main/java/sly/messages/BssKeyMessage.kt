/*
 * Sly message naming a config code and its keys; matches needs the code to be equal and the key to
 * be listed.
 */
package sly.messages

import android.text.TextUtils
import tv.athena.core.sly.SlyMessage

class BssKeyMessage(var bssCode: String, var keys: List<String>) : SlyMessage {

    fun matches(changeBssCode: String, key: String): Boolean {
        return TextUtils.equals(changeBssCode, bssCode) && keys.contains(key)
    }
}
