/*
 * Holds the integers zero to two in one object; one and two are mutable.
 */
package app.cycle

object StepCycle {
    val zero = 0
    var one = 1
    var two = 2
}
