/*
 * An empty internal singleton object, visible only inside this module.
 */
package app.family

internal object FamilyConstants
