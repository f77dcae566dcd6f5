/*
 * Declares an empty singleton object with no members or state.
 */
package beauty

object InstanceHolder
