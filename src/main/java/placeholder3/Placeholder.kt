/*
 * Declares an empty class with no members or behavior.
 */
package placeholder3

class Placeholder
