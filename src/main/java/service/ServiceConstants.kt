/*
 * Declares a class whose only member is an empty companion object.
 */
package service

class ServiceConstants {
    companion object
}
