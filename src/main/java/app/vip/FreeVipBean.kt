/*
 * Mutable data holder pairing a text label with an icon URL.
 */
package app.vip

data class FreeVipBean(var text: String, var iconUrl: String)
