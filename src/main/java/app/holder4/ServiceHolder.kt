/*
 * Declares an empty class whose companion object has no members.
 */
package app.holder4

class ServiceHolder {

    companion object
}
