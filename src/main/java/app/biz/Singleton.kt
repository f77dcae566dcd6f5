/*
 * Declares an empty process-wide object with no members or state.
 */
package app.biz

object Singleton
