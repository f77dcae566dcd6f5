/*
 * Class that declares no members, no state and no behavior.
 */
package tagutil

class EmptyHolder
