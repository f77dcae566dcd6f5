/*
 * Function composition: invoke applies first, then passes that result to second.
 */
package tv.athena.util

private class ComposedFunction<in T1, out T2, out R>(
        private val first: (T1) -> T2,
        private val second: (T2) -> R
) : (T1) -> R {

    override fun invoke(p1: T1): R = second(first(p1))
}
