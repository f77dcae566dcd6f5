/*
 * Declares adding, removing by instance or by name, and name lookup for a set of script API
 * modules.
 */
package com.dorvarex.velsanor.webview.jsapi;

import com.dorvarex.velsanor.webview.api.IJsApiModule;

/**
 * 模块manager，管理一组ApiModule
 */
public interface IApiModuleManager {
    void addModule(IJsApiModule module);

    void removeModule(IJsApiModule module);

    void removeModuleByName(String moduleName);

    IJsApiModule getModule(String name);
}
