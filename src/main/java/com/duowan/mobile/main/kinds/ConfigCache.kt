/*
 * Holds per-key results of ABTestKindStorage reads for the life of the process.
 */
package com.duowan.mobile.main.kinds

object ConfigCache {
    val stringCache: MutableMap<String, String?> = HashMap()
    val intCache: MutableMap<String, Int> = HashMap()
}
