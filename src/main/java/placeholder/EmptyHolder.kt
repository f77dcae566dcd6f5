/*
 * Declares an empty class with no members, so its instances carry no state.
 */
package placeholder

class EmptyHolder {
}
