package com.dorvarex.velsanor.webview.fragment

/**
 * Load progress of a web dialog page: started, finished or failed.
 */
enum class WebDialogState {
    Start, // 开始加载
    LoadFinished, // 加载完成
    LoadFail // 加载出错
}
