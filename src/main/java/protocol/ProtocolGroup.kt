/*
 * Mutable type and id pair; both default to zero, so it can be built without arguments.
 */
package protocol

data class ProtocolGroup(var type: Long = 0, var id: Long = 0)
