/*
 * Shows the given text as a toast through ToastUtil.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.framework.util.ToastUtil

private fun showPriorityMatchToast(text: String) {
    ToastUtil.showToast(text)
}
