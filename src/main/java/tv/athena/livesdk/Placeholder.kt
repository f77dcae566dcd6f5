/*
 * Declares an empty class with no members or constructor parameters.
 */
package tv.athena.livesdk

class Placeholder
