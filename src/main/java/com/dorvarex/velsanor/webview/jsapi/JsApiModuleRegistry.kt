/*
 * Keeps at most one JS API module per name in a process-wide concurrent map.
 */
package com.dorvarex.velsanor.webview.jsapi

import com.dorvarex.velsanor.webview.api.IJsApiModule

import java.util.concurrent.ConcurrentHashMap

object JsApiModuleRegistry {
    // Key: IJsApiModule 的 moduleName()
    var modules: MutableMap<String, IJsApiModule> = ConcurrentHashMap<String, IJsApiModule>()
        private set

    fun register(module: IJsApiModule) {
        // Release the module being replaced before storing the new one.
        modules.remove(module.moduleName())?.release()
        modules[module.moduleName()] = module
    }
}
