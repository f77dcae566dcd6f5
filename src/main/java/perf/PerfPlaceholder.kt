/*
 * Declares an empty class with no members or behavior.
 */
package perf

class PerfPlaceholder {

}
