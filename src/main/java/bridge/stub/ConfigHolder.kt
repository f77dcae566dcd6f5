package bridge.stub

/**
 * QQ 配置持有：CONSUMER_KEY 为空时使用 label 作为回退值。
 */
object ConfigHolder {
    /**
     * Starts empty, so the fallback consumer key is empty until something assigns this before
     * login.
     */
    var label = ""
}
