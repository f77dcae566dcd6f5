/*
 * Tracks which payload keys a partial bind handled, removing each consumed key from the shared
 * PayloadKey.
 */
package net.fennerel.lib

class PayloadChecker(private val key: PayloadKey, private var result: Boolean? = null) {

    fun consume(item: String, function: PayloadChecker.() -> Unit) {
        if (key.remove(item)) {
            if (result == null || result == true) {
                function.invoke(this)
                result = true
            }
        }
    }

    /**
     * Complete only when every key was removed and at least one consume ran its block.
     */
    fun isComplete(): Boolean {
        return key.size == 0 && result == true
    }
}
