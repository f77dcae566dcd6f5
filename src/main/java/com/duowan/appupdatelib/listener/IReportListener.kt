/*
 * Receives an error code and a download result value to report.
 */
package com.duowan.appupdatelib.listener

/**
 *  上报结果的监听
 */
interface IReportListener {

    fun report(errorCode: Int, downloadResult: Int)

}
