/*
 * Exposes an assignable DoubleStream as a Sequence. Set stream first, and iterate only once.
 */
package app.sequence

import java.util.stream.DoubleStream

class DoubleStreamSequence : Sequence<Double> {

    lateinit var stream: DoubleStream

    override fun iterator(): Iterator<Double> = this.stream.iterator()

}
