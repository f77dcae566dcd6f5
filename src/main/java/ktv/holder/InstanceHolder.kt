/*
 * Declares a singleton object that has no members or state.
 */
package ktv.holder

object InstanceHolder {

}
