package tv.athena.http.api.annotations

/**
 * 如何确定IO请求的优先级
 *
 */
object PriorityLevel {

    /**
     * 一般情况下，使用此级别即可。
     * */
    const val NORMAL = 0x1

    /**
     * 当你想达到插队效果时，将使用此级别的请求。
     * */
    const val HIGH = 0x2

}
