/*
 * Contract for a login state: it reports a bottom style, reacts to return, item and cancel clicks,
 * and supplies dialog title and text.
 */
package com.dorvarex.velsanor.login.api

interface IThirdLoginState {
    fun getBottomStyle(): Int

    fun onReturnClick()
    fun clickItem(position: Int)
    fun cancel()

    fun getContentDialog(): String
    fun getTitleDialog(): String

    companion object {
        const val STYLE_THIRD_LOGIN = 0
        const val STYLE_BACK = 1
        const val CLICK_WECHAT = 2
        const val CLICK_QQ = 3
        const val CLICK_PASSWORD = 4
    }

}
