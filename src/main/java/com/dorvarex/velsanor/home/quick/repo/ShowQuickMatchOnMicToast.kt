/*
 * Shows a toast with the quick-match-on-mic string resource. The string is resolved through the
 * application context held by BasicConfig.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.home.R

private fun showQuickMatchOnMicToast() = ToastUtil.showToast(BasicConfig.instance.appContext.getString(R.string.text_video_quick_match_on_mic))
