/*
 * Holds the integers one to five in one object; four of them are mutable.
 */
package app.cycle

object SlotCycle {
    var one = 1
    var two = 2
    var three = 3
    var four = 4
    const val five = 5
}
