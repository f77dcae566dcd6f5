package app.sequence

import java.util.stream.Stream

/**
 * Exposes a [Stream] as a [Sequence].
 */
class StreamSequence : Sequence<Any> {

    lateinit var stream: Stream<Any>

    /**
     * The stream must be set first, and it supports only one iteration.
     */
    override fun iterator(): Iterator<Any> = this.stream.iterator()

}
