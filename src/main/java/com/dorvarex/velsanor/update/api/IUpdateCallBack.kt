/*
 * Declares the callback that gives access to a current Activity and handles logout.
 */
package com.dorvarex.velsanor.update.api

import android.app.Activity
import java.io.Serializable

/**
 * @Description:    端修改好召回接口，主要用于获取对应的activity 以及exit的回调实现
 */
interface IUpdateCallBack : Serializable {

    fun getCurrentActivity(): Activity?

    fun onLogout()

}
