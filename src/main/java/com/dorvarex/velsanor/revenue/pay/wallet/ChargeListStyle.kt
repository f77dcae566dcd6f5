/*
 * Enumerates three charge list styles: horizontal, vertical and page.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

enum class ChargeListStyle {
    HORIZONTAL,
    VERTICAL,
    PAGE
}
