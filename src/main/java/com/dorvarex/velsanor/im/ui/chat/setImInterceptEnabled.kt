/*
 * Sets imInterceptStatus to true at once, with no delay or dispatcher switch, unlike
 * hideFreeVideoVoucher.
 */
package com.dorvarex.velsanor.im.ui.chat

internal fun ChatBusinessViewModel.setImInterceptEnabled() {
    imInterceptStatus.value = true
}
