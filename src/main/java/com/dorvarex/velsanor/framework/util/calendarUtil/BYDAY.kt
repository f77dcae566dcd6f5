/*
 * Maps seven lowercase constants to the uppercase weekday codes MO through SU.
 */
package com.dorvarex.velsanor.framework.util.calendarUtil

enum class BYDAY(val value: String) {
    mo("MO"),
    tu("TU"),
    we("WE"),
    th("TH"),
    fr("FR"),
    sa("SA"),
    su("SU");
}
