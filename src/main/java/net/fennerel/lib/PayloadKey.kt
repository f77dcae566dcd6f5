/*
 * A mutable list of string keys sent as a bind payload; run reports whether the block consumed
 * every key.
 */
package net.fennerel.lib

class PayloadKey : ArrayList<String>() {

    companion object {
        fun of(vararg key: String): PayloadKey {
            val holder = PayloadKey()
            holder.addAll(key)
            return holder
        }
    }
    /**
     * Consumed keys are removed from this list, so a second run on the same instance sees fewer
     * keys.
     */
    fun run(block: (consumer: PayloadChecker) -> Unit): Boolean {
        val visitor = PayloadChecker(this)
        block.invoke(visitor)
        return visitor.isComplete()
    }
}
