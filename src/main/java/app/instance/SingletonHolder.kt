/*
 * Declares SingletonHolder, an object with no members that holds no state.
 */
package app.instance

object SingletonHolder {
}
