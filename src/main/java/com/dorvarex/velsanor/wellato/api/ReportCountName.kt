/*
 * Enum of count names, each carrying the countName string given in its constructor.
 */
package com.dorvarex.velsanor.wellato.api

enum class ReportCountName(val countName: String) {
    PACKAGE_GIFT("包裹数量");//记录背包中礼物数量
}
