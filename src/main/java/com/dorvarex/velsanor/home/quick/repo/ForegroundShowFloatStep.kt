/*
 * Shows the quick-match float window with the given params, then restarts background music through
 * the repo.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.commonresource.bean.QuickVideoMatchFloatWindowParam
import com.dorvarex.velsanor.commonresource.util.FloatWindowParamManager

/**
 * <pre>
 *  前台展示悬浮窗步骤
 * </pre>
 */
internal class ForegroundShowFloatStep(
        private val floatWindowParam: QuickVideoMatchFloatWindowParam,
        private val repo: VQuickMatchFemaleRepo
) {

    /**
     * This is not a suspend function, so both calls run straight through on the caller's thread.
     */
    operator fun invoke() {
        //1、显示悬浮窗
        FloatWindowParamManager.showFloatView(floatWindowParam)
        //2、恢复背景音
        repo.restartBgm()
    }
}
