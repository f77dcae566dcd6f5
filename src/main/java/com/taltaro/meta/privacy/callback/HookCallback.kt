package com.taltaro.meta.privacy.callback

/**
 * Receives a permission name when its hook is turned on or off.
 */
interface HookCallback {
    /**
     * 获得 hook 某个权限
     */
    fun onGrant(name: String)

    /**
     * 关闭 hook 某个权限
     */
    fun onUnGrant(name: String)
}
