/*
 * Declares an empty class with no members.
 */
package net.fennerel.lib

class Placeholder
