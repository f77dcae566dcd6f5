/*
 * Class with no members or behaviour; only its type can carry meaning.
 */
package app.log3

class EmptyLogMarker
