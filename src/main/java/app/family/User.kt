/*
 * Immutable record holding a user's numeric uid, name and avatar string.
 */
package app.family

data class User(
    val uid: Long,
    val name: String,
    val avatar: String
)
