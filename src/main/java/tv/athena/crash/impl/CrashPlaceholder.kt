package tv.athena.crash.impl

/**
 * 空的占位类
 */
internal class CrashPlaceholder
