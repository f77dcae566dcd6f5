package app.webconfig

/**
 * An empty holder
 *
 */
class EmptyHolder
