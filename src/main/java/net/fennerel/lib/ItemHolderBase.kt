/*
 * Declares an empty abstract base class with one covariant type parameter.
 */
package net.fennerel.lib

abstract class ItemHolderBase<out T>
