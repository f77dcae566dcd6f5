/*
 * Gives static helpers for looking things up in profile detail maps.
 */
package profile

/**
 * Profile Useful Methods
 */
object ProfileUtil {
    @JvmField
    val NAME = ProfileUtil::class.java.simpleName

    /**
     * Searches the values in the map's iteration order and returns the key of the first match, or
     * an empty string when nothing matches.
     */
    fun findKey(optionalDetailMap: Map<String, String>, targetVal: String): String {
        for ((key, value) in optionalDetailMap.entries) {
            if (value == targetVal) return key
        }
        return ""
    }
}
