package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

import java.util.ArrayList

/**
 *
 * @Description:首页底bar TAB
 */
@DontProguardClass
data class TabConfig(
        //tab标题name
        var tabName : String? = null,
        //tab标题名称  中文
        var tabNameCN :String? = null,
        //tab选中icon
        var tabSelectIcon : String? = null,
        //tab未选中icon
        var tabUnSelectIcon : String? = null,
        //沉浸式tab的icon
        var tabImmerseIcon : String? = null,
        //子Tab
        var childTabs :  ArrayList<TabConfig>? = null,
)
