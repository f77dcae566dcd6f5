/*
 * Sends the update-check request and starts the package download. checkForUpdate builds a signed
 * query URL with buildRequestUrl, sends it asynchronously through the shared OkHttp client,
 * reports timing and outcome to StatsReporter, and hands the raw body to the caller's callback.
 * download picks one of three BaseDownload strategies from UpdateManager settings and keeps it in
 * currentDownload for cancelDownload, so cancelling has effect only after download has been
 * called.
 */
package com.duowan.appupdatelib.defaultimp

import android.text.TextUtils
import com.duowan.appupdatelib.download.StatsReporter
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.download.BaseDownload
import com.duowan.appupdatelib.download.CommonDownload
import com.duowan.appupdatelib.download.ContinueDownload
import com.duowan.appupdatelib.download.MultiDownload
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.utils.AesUtils
import com.duowan.appupdatelib.utils.UpdateUtils
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.StatisContent
import com.duowan.appupdatelib.download.HttpClientFactory
import app.log3.Logger2
import java.io.IOException
import java.net.URI
import java.net.URLEncoder
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class DefaultNetworkService : INetWorkService {

    companion object{
        const val TAG = "DefaultNetworkService"
    }

    /**
     * Last download started by download, replaced on each call; while it is null, cancelDownload
     * does nothing.
     */
    var currentDownload: BaseDownload? = null

    override fun checkForUpdate(url: String, entity: RequestEntity, callback: INetWorkService.Callback) {
        val client: OkHttpClient = HttpClientFactory.client
        val request: Request = Request.Builder()
            .url(buildRequestUrl(url, entity))
            .build()
        Logger2.i(TAG, "checkForUpdate ${buildRequestUrl(url, entity)}")
        val call = client.newCall(request)
        val start = System.currentTimeMillis();
        // Both callbacks run on OkHttp's dispatcher thread; start is taken before enqueue, so
        // reqconsume covers queueing plus the round trip.
        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                // Stats are built inside try so that a bad URL or a failed host lookup cannot keep
                // callback.onError from being reached; unlike onSuccess, onError is called
                // directly on the network thread.
                try {
                    val end = System.currentTimeMillis()
                    val content = StatisContent()
                    content.put("reqconsume", end - start)
                    val uri = URI(url)
                    content.put("serverip", HttpDnsService.getService().getIpsByHostAsync(uri.host).mIps.joinToString(","))
                    content.put("state", 0)
                    content.put("reason", e.message);
                    content.put("stage", 0)
                    content.put("url", url)
                    StatsReporter.instance.report(content)
                } catch (e: Exception) {
                    Logger2.errorWithThrowable(TAG, "", e)
                }
                callback.onError(e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                val reqconsume = System.currentTimeMillis() - start;
                // string() reads and closes the body, so it is read once here and reused for
                // logging, parsing and the callback.
                val responseStr = response.body?.string()
                var jsonObject: JSONObject ? = null
                Logger2.i(TAG, "response = $responseStr")
                try {
                    val responseJSON = JSONObject(responseStr)
                    // A body code of 0 counts as success, and its data object supplies ruleId and
                    // targetVersion for the report; any other code reports the whole body as
                    // reason. A parse error, such as a non-JSON body, is only logged.
                    if (responseJSON.getInt("code") == 0) {
                        jsonObject = responseJSON.getJSONObject("data");
                        val content = StatisContent()
                        content.put("reqconsume", reqconsume)
                        content.put("stage", 0)
                        content.put("url", url)
                        val uri = URI(url)
                        content.put("state", 1)
                        content.put("serverip", HttpDnsService.getService().getIpsByHostAsync(uri.host).mIps.joinToString(","))
                        content.put("ruleid", jsonObject!!.getInt("ruleId"))
                        content.put("targetver", jsonObject!!.getString("targetVersion"))
                        content.put("rspcode", response.code)
                        StatsReporter.instance.report(content)
                    } else {
                        val content = StatisContent()
                        val uri = URI(url)
                        content.put("serverip", HttpDnsService.getService().getIpsByHostAsync(uri.host).mIps.joinToString(","))
                        content.put("state", 0)
                        content.put("rspcode", response.code)
                        content.put("stage", 0)
                        content.put("url", url)
                        content.put("reason", responseStr)
                        StatsReporter.instance.report(content)
                    }
                }catch (e: Exception){
                    Logger2.errorWithThrowable(TAG, "", e)
                }

                // The body reaches onSuccess whenever it is non-empty, even if code was not 0 or
                // parsing failed, so the receiver must check it; with a null or empty body neither
                // onSuccess nor onError is called.
                if (!TextUtils.isEmpty(responseStr)) {
                    UpdateUtils.postDelayed(Runnable {
                        callback.onSuccess(responseStr!!);
                    }, 0);
                }
            }

        })
    }

    /**
     *
     * @param entity UpdateEntity
     * @param task DownloadTask
     */
    override fun download(entity: UpdateEntity, task: DownloadService.DownloadTask) {
        // A downloadMode above 1 is passed to MultiDownload as it is, so mode 3 gives
        // MultiDownload(entity, 3, task); modes of 1 and below use ContinueDownload when
        // continueDownload is set, else CommonDownload.
        if (UpdateManager.downloadMode > 1) {
            currentDownload = MultiDownload(entity, UpdateManager.downloadMode, task)
            currentDownload?.startDownload()
        } else {
            if (UpdateManager.continueDownload) {
                currentDownload = ContinueDownload(entity, task)
                currentDownload?.startDownload()
            } else {
                currentDownload = CommonDownload(entity, task)
                currentDownload?.startDownload()
            }
        }
    }

    /**
     * Appends the query in fixed order: timestamp, sourceVersion, n, manual, then each optional
     * field that is neither null nor empty, then every paramsMap entry; base B gives
     * B?timestamp=...&sourceVersion=...&n=...&manual=... before any optional part, and ? is added
     * whether or not baseUrl already has one.
     */
    fun buildRequestUrl(baseUrl: String, requestEntity: RequestEntity): String {
        val sb = StringBuffer(baseUrl)
        sb.append("?")
        val calendar = Calendar.getInstance()
        val dateFormat = UpdateUtils.getDateFormat("yyyyMMddhhmmss")
        // The same timestamp string goes into the URL and into the value for n, so both must come
        // from this one value; each call makes a new one.
        val timestamp: String = dateFormat.format(calendar.time)
        sb.append("timestamp=" + timestamp + "&")
        sb.append("sourceVersion=" + requestEntity.sourceVersion + "&")
        // n comes from UpdateUtils.signRequest over appid, timestamp and appKey; appKey itself is
        // not put in the URL.
        sb.append(
            "n=" + UpdateUtils.signRequest(
                requestEntity.appid,
                timestamp,
                requestEntity.appKey
            ) + "&"
        )
        sb.append("manual=" + requestEntity.manual)
        if (!TextUtils.isEmpty(requestEntity.uid)) {
            sb.append("&uid=" + requestEntity.uid)
        }
        if (!TextUtils.isEmpty(requestEntity.hdid)) {
            // hdid is not sent as it is: the AesUtils.encryptToHex output goes in y9, with yv=1
            // added next to it.
            sb.append("&y9=" + AesUtils.encryptToHex(requestEntity.hdid) + "&yv=1")
        }
        if (!TextUtils.isEmpty(requestEntity.yyno)) {
            sb.append("&yyno=" + requestEntity.yyno)
        }
        if (!TextUtils.isEmpty(requestEntity.channel)) {
            sb.append("&channel=" + requestEntity.channel)
        }
        if (!TextUtils.isEmpty(requestEntity.ispType)) {
            sb.append("&ispType=" + requestEntity.ispType)
        }
        if (!TextUtils.isEmpty(requestEntity.netType)) {
            sb.append("&netType=" + requestEntity.netType)
        }
        if (!TextUtils.isEmpty(requestEntity.osVersion)) {
            sb.append("&osVersion=" + requestEntity.osVersion)
        }
        if (!TextUtils.isEmpty(requestEntity.country)) {
            sb.append("&country=" + requestEntity.country)
        }
        if (!TextUtils.isEmpty(requestEntity.flavor)) {
            // Only flavor, model and from are URL-encoded as UTF-8; other field values and
            // paramsMap keys and values are appended unchanged.
            sb.append("&flavor=" + URLEncoder.encode(requestEntity.flavor, "UTF-8"))
        }
        if (!TextUtils.isEmpty(requestEntity.model)) {
            sb.append("&model=" + URLEncoder.encode(requestEntity.model, "UTF-8"))
        }
        if (!TextUtils.isEmpty(requestEntity.from)) {
            sb.append("&from=" + URLEncoder.encode(requestEntity.from, "UTF-8"))
        }
        val paramsMap: Map<String, String>? = requestEntity.paramsMap
        // A null or empty paramsMap adds nothing; entries follow the map's own iteration order.
        if (paramsMap != null && !paramsMap.isEmpty()){
            requestEntity.paramsMap?.let {
                for (entry in it.entries) {
                    sb.append("&" + entry.key + "=" + entry.value)
                }
            }
        }
        Logger2.i(TAG, "request url = $sb")
        return sb.toString()
    }

    override fun cancelDownload() {
        currentDownload?.apply {
            // Passes the current download's curProgress, converted to Long, to its onCancel.
            onCancel(this.curProgress.toLong())
        }
    }
}
