package com.dorvarex.velsanor.commonresource.util

/**
 * @Description:通用util工具
 */
object CommonUtilHolder {

}
