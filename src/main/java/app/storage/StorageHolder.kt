/*
 * Declares a class whose only member is an empty companion object.
 */
package app.storage

class StorageHolder {

    companion object
}
