/*
 * Sends HTTP GET reports for app-update events such as download, install and dialog steps. Each
 * report method logs, gets a URL from buildUrl with its fixed state code, and passes it to
 * sendReport, which tries once, or to sendWithRetry, which repeats on failure. buildUrl also calls
 * the optional reportListener, so the listener hears each event once even when the request is
 * retried.
 */
package com.duowan.appupdatelib.utils

import com.duowan.appupdatelib.download.HttpClientFactory
import symelin.DownloadReporter
import app.logging2.LogDelegate
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.listener.IReportListener
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

object ResultReport {
    private const val TAG = "ResultReport"

    @JvmField
    var reportListener: IReportListener? = null

    /**
     * Retries are posted here, so their one-second delays run on the main looper and not on the
     * OkHttp callback thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun setReportListener(listener: IReportListener?) {
        reportListener = listener
    }

    /**
     * State codes used here: 4 download success, 5 download error, 6 install success, 7 install
     * error, 8 download now, 9 download last time, 10 pop dialog, 11 install page, 12 install
     * cancel. Passing -1 as subState keeps it out of the URL.
     */
    fun reportInstallCancel() {
        LogDelegate.getInstance().i(TAG, "report: reportInstallCancel ")
        sendReport(buildUrl(UpdateManager, 12, -1))
    }

    fun reportDownloadLastTime() {
        LogDelegate.getInstance().i(TAG, "report: reportDownloadLastTime ")
        sendReport(buildUrl(UpdateManager, 9, -1))
    }

    /**
     * Only this report takes its manager from the caller and only this one retries; a count of 7
     * allows at most seven requests.
     */
    fun reportInstallSuccess(manager: UpdateManager) {
        LogDelegate.getInstance().i(TAG, "report: reportInstallSuccess ")
        sendWithRetry(buildUrl(manager, 6, -1), 7)
        DownloadReporter.reportInstall("0")
    }

    fun reportDownloadNow() {
        LogDelegate.getInstance().i(TAG, "report: reportDownloadNow ")
        sendReport(buildUrl(UpdateManager, 8, -1))
    }

    fun reportInstallError() {
        LogDelegate.getInstance().i(TAG, "report: reportInstallError ")
        sendReport(buildUrl(UpdateManager, 7, -1))
        DownloadReporter.reportInstall("-1")
    }

    fun reportDownloadSuccess() {
        LogDelegate.getInstance().i(TAG, "report: reportDownloadSuccess ")
        sendReport(buildUrl(UpdateManager, 4, -1))
    }

    /**
     * The caller's value becomes subState. For example, reportDownloadError(3) ends the URL with
     * "&state=5&subState=3", while 0 or a negative value drops subState.
     */
    fun reportDownloadError(state: Int) {
        LogDelegate.getInstance().i(TAG, "report: reportDownloadError ")
        sendReport(buildUrl(UpdateManager, 5, state))
    }

    fun reportPopDialog() {
        LogDelegate.getInstance().i(TAG, "report: reportPopDialog ")
        sendReport(buildUrl(UpdateManager, 10, -1))
    }

    fun reportToInstallPage() {
        LogDelegate.getInstance().i(TAG, "report: reportToInstallPage ")
        sendReport(buildUrl(UpdateManager, 11, -1))
    }

    /**
     * One attempt only: a failure is just logged, and any response is closed without reading it.
     */
    fun sendReport(report: String) {
        HttpClientFactory.client.newCall(Request.Builder().url(report).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LogDelegate.getInstance().i(TAG, "exception e = " + e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    LogDelegate.getInstance().i(TAG, "response = $response")
                    response.close()
                }
            })
    }

    // Resends the report after a delay until it succeeds or the retries run out.
    fun sendWithRetry(report: String, retry: Int) {
        // The count is the number of attempts left. A call with 7 sends a request, and each
        // failure schedules a call with one less, so the request made with 1 is the last.
        if(retry <= 0) return

        // A new Call is built for each attempt because an OkHttp Call can be executed only once.
        val call: okhttp3.Call = HttpClientFactory.client.newCall(Request.Builder().url(report).build())

        val element = object : Runnable {
            override fun run() {
                sendWithRetry(report, retry - 1)
            }
        }

        call.enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                LogDelegate.getInstance().i(TAG, "exception e = " + e.message + ", retry = " + retry)
                mainHandler.postDelayed(element, 1000L)
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                // isSuccessful is true only for 2xx codes, so any other HTTP status also schedules
                // a retry.
                val isSuccess: Boolean = response.isSuccessful
                response.close()
                LogDelegate.getInstance().i(TAG, "response = " + response +", retry = " + retry
                   + ", isSuccess = " + isSuccess)
                if (!isSuccess) {
                    mainHandler.postDelayed(element, 1000L)
                }
            }
        })
    }

    /**
     * Fixed parameters come first. Optional manager fields follow only when TextUtils.isEmpty
     * finds them non-null and non-empty. state and subState are added last, and only when above
     * zero. The listener gets the raw values, -1 included, on the calling thread.
     */
    fun buildUrl(manager: UpdateManager, state: Int, subState: Int): String {
        val report = StringBuffer(UpdateUrlBuilder.getReportUrl(manager.appId))
        report.append("?")
        report.append("ruleId=" + UpdatePref.instance().ruleId + "&")
        report.append("appid=" + manager.appId + "&")
        report.append("n=" + UpdatePref.instance().url + "&")
        report.append("timestamp=" + UpdatePref.instance().timeStamp + "&")
        report.append("y9=" + AesUtils.encryptToHex(manager.hdid) + "&yv=1&")

        report.append("&force=" + UpdatePref.instance().updateType)
        // Taken from UpdateManager itself, not from the manager argument like the fields below.
        if (!TextUtils.isEmpty(UpdateManager.sourceVersion)) {
            report.append("&sourceVersion=" + UpdateManager.sourceVersion)
        }
        if (!TextUtils.isEmpty(UpdatePref.instance().targetVer)) {
            report.append("&targetVersion=" + UpdatePref.instance().targetVer)
        }
        if (!TextUtils.isEmpty(manager.uid)) {
            report.append("&uid=" + manager.uid)
        }
        if (!TextUtils.isEmpty(manager.yyNo)) {
            report.append("&yyno=" + manager.yyNo)
        }
        if (!TextUtils.isEmpty(manager.channel)) {
            report.append("&channel=" + manager.channel)
        }
        if (!TextUtils.isEmpty(manager.ispType)) {
            report.append("&ispType=" + manager.ispType)
        }
        if (!TextUtils.isEmpty(manager.netType)) {
            report.append("&netType=" + manager.netType)
        }
        if (!TextUtils.isEmpty(manager.osVersion)) {
            report.append("&osVersion=" + manager.osVersion)
        }
        if (!TextUtils.isEmpty(manager.countryCode)) {
            report.append("&country=" + manager.countryCode)
        }
        if (state > 0) {
            report.append("&state=$state")
        }
        if (subState > 0) {
            report.append("&subState=$subState")
        }

        LogDelegate.getInstance().i(TAG, "report url = $report")
        val listener = reportListener
        if(listener != null) {
            listener.report(state, subState)
        }
        return report.toString()
    }
}
