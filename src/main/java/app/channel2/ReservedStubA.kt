/*
 * Declares an empty class with no members or behavior.
 */
package app.channel2

class ReservedStubA
