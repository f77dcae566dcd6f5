/*
 * Exposes an assignable LongStream as a Sequence. Set stream first, and iterate only once.
 */
package app.sequence

import java.util.stream.LongStream

class LongStreamSequence : Sequence<Long> {

    lateinit var stream: LongStream

    override fun iterator(): Iterator<Long> = this.stream.iterator()

}
