package app.brateNix

/**
 * 空对象
 */
object EmptyHolder
