/*
 * Holder class that cannot be instantiated; its public constructor throws
 * UnsupportedOperationException on every call.
 */
package tv.athena.util.common;

/**
 * 常用工具统合
 */
public final class CommonUtils {

    public CommonUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
