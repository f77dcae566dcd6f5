/*
 * Declares a check of the config XML an UpdateEntity points to, with the result reported through
 * Listener.
 */
package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity

/**
 * 检查xml配置文件的合法性
 */
interface IConfigXmlChecker {

    fun checkConfigPathXml(updateEntity: UpdateEntity?, listener: Listener)



    interface Listener {
        fun onSuccess(updateEntity: UpdateEntity)
        fun onError()
    }


}
