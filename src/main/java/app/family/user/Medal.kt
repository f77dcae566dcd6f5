/*
 * Pairs a medal value with its image address.
 */
package app.family.user

data class Medal(
    val value: String,
    val url: String //勋章地址
)
