/*
 * Exposes an assignable IntStream as a Sequence. Set stream first, and iterate only once.
 */
package app.sequence

import java.util.stream.IntStream

class IntStreamSequence : Sequence<Int> {

    lateinit var stream: IntStream

    override fun iterator(): Iterator<Int> = this.stream.iterator()

}
