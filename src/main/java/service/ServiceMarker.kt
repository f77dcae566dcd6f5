/*
 * Declares an empty internal class confined to this module.
 */
package service

internal class ServiceMarker
