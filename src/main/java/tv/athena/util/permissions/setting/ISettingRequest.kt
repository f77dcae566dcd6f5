/*
 * Chainable contract for a settings-page request: register the return action, then call start.
 */
package tv.athena.util.permissions.setting

import tv.athena.util.permissions.helper.Action

interface ISettingRequest {

    /**
     * 当从系统设置界面返回
     */
    fun onReturn(returnAction: Action<Unit>): ISettingRequest

    /**
     * 开启权限请求
     */
    fun start()
}
