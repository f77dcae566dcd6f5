package app.family.user

/**
 * Empty singleton: it declares no members and holds no state.
 */
object SessionHolder
