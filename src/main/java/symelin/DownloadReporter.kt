/*
 * Reports app-update downloads and installs through the shared reporter. Each report goes out
 * under return code 50600, with an event URL built from the update library's base URL plus
 * "/android/" and a params map holding the user id. reportDownload and reportInstall both start
 * from buildBaseParams and go through reportToServer, which sends nothing while reporter is null.
 */
package symelin

import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.utils.UpdateUrlBuilder
import com.norvino.apm.reporter.api.IReporter
import java.util.Date

object DownloadReporter {

    var reporter: IReporter? = null

    fun getHost() : String {
        return UpdateUrlBuilder.baseUrl
    }

    fun getReportUrl() : String {
        return "${getHost()}/android/"
    }

    fun getUid() : String {
        return UpdateManager.uid
    }

    fun reportDownload(startTime:Long, info:String, apkSize: String? = null) {
        // Elapsed wall-clock milliseconds: a startTime taken 1500 ms ago gives costTime 1500.
        val costTime = Date().time - startTime

        val params = buildBaseParams()

        apkSize?.let {
            params["apkSize"] = it
        }

        reportToServer("${getReportUrl()}download", costTime, info, params)
    }

    fun reportInstall(info:String) {
        // Install events carry no duration, so their cost is always 0.
        reportToServer("${getReportUrl()}install", 0, info, buildBaseParams())
    }

    fun buildBaseParams() : HashMap<String, String> {
        return hashMapOf("uid" to getUid())
    }

    fun reportToServer(event:String, costTime:Long, info:String, params:HashMap<String, String>) {
        reporter?.reportReturnCode(50600, event, costTime, info, params)
    }

}
