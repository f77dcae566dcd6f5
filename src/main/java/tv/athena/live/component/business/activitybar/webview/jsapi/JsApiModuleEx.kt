/*
 * Keeps one JS API module per moduleName() in a process-wide concurrent map. Adding a module
 * releases any module already under that name, and clear() releases every module before emptying
 * the map.
 */
package tv.athena.live.component.business.activitybar.webview.jsapi

import java.util.concurrent.ConcurrentHashMap
import com.dorvarex.velsanor.webview.api.IJsApiModule

object JsApiModuleEx {
    private val modules: MutableMap<String, IJsApiModule> = ConcurrentHashMap<String, IJsApiModule>()

    fun addJsApiModule(iApiModule: IJsApiModule) {
        val oldModule = modules.remove(iApiModule.moduleName())
        oldModule?.release()
        modules[iApiModule.moduleName()] = iApiModule
    }

    fun getAll(): Map<String, IJsApiModule> {
        return modules
    }

    fun clear() {
        for (entry in modules.entries) {
            entry.value.release()
        }
        modules.clear()
    }

}
