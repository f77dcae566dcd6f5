/*
 * Dismisses the loading dialog using the fragment's context; requireContext throws if the fragment
 * is detached.
 */
package com.dorvarex.velsanor.home.page.home

import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper

internal fun dismissLoadingAfterWithdrawTask(home_fragment: HomeFragment) {
    LoadingDialogV2Helper.dismissLoadingDialog2(home_fragment.requireContext())
}
