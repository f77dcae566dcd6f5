/*
 * Declares GarleVexHelper, an empty class with no members or behavior.
 */
package app.garlevex

class GarleVexHelper
