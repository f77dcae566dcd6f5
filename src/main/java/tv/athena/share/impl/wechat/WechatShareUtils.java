package tv.athena.share.impl.wechat;

/**
 * Final class with no members; it offers only the default constructor.
 */
public final class WechatShareUtils {
}
