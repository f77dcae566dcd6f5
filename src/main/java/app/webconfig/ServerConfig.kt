/*
 * Holds six optional, immutable settings, each defaulting to null when not passed.
 */
package app.webconfig

class ServerConfig(
    val s2sname: String? = null,
    val serviceName: String? = null,
    val functionName: String? = null,
    val broadcastGroupType: Long? = null,
    val bucket: String? = null,
    val businessBucket: String? = null,
) {
    /**
     * Lists every field by name in declaration order, and a null field prints as the word null.
     */
    override fun toString(): String {
        return "ServerConfig(s2sname=" + s2sname + ", serviceName=" + serviceName + ", functionName=" + functionName +
            ", broadcastGroupType=" + broadcastGroupType + ", bucket=" + bucket + ", businessBucket=" + businessBucket + ")"
    }
}
