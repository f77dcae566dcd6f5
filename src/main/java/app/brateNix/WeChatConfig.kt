/*
 * Holds a WeChat app id and secret that the login falls back to when resources supply none.
 */
package app.brateNix

/**
 * 微信配置
 */
object WeChatConfig {
    var appId: String = ""

    /**
     * 微信App密钥
     */
    var appSecret: String = ""
}
