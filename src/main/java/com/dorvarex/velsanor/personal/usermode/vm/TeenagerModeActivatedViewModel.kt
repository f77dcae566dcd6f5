/*
 * Supplies the web content URL for the current build environment and a gate that fetches the
 * teenager limit config before running an action. checkTeenagerLimit raises loadingState, awaits
 * the repository, lowers it, then either shows the limit tip, runs the block, or shows a network
 * error.
 */
package com.dorvarex.velsanor.personal.usermode.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.EnvSetting
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.repository.TeenagerModeRepository
import kotlinx.coroutines.launch

class TeenagerModeActivatedViewModel : ViewModel() {

    /**
     * lazy reads the environment once, on first access; TEST and DEV share the test host, and
     * every other environment gets the production one.
     */
    val contentWebUrl: String by lazy {
        val env = EnvSetting.getEnv()
        when (env) {
            Env.TEST, Env.DEV -> "https://web-test.example/revenueActivity/youthMode"
            else -> "https://web.example/revenueActivity/youthMode"
        }
    }

    val loadingState: SafeLiveData<Boolean> = SafeLiveData()

    fun checkTeenagerLimit(block: () -> Unit) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so loadingState is set directly around the
            // suspending repository call.
            loadingState.value = true

            val result = TeenagerModeRepository.getTeenagerLimitConfig()

            loadingState.value = false

            val data = result?.data

            if (data != null) {
                // Comparing with true means a null limit is treated like false and the block runs.
                if (data.limit == true) {
                    ToastWrapUtil.showToast(data.limitOutTips)
                } else {
                    block()
                }
            } else {
                // Reached when the result itself or its data is null.
                ToastWrapUtil.showToastResId(R.string.network_error)
            }
        }
    }
}
