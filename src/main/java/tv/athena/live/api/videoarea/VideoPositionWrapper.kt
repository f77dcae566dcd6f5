package tv.athena.live.api.videoarea

/**
 * Equality and hashCode cover all five fields, including position.
 */
data class VideoPositionWrapper(
    /**
     * video index
     */
    val position: Int,
    /**
     * the x position
     */
    val x: Int,
    /**
     * the y position
     */
    val y: Int,
    /**
     * the width
     */
    val width: Int,
    /**
     * the height
     */
    val height: Int
)
