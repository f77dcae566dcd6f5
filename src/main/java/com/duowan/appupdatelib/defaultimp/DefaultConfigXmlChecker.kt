/*
 * Fetches an update configuration XML from a CDN and fills an UpdateEntity from it, reporting the
 * outcome through IConfigXmlChecker.Listener. checkConfigPathXml requests the config path for the
 * current serverIndex with an asynchronous OkHttp call. A network failure or a non-200 status goes
 * to tryNextServer, which advances serverIndex and calls checkConfigPathXml again until the CDN
 * list runs out. A 200 body goes to parseConfigXml, which copies the root version and the first
 * apk element's url and hash into the entity, then calls onSuccess. serverIndex is kept across
 * calls on the same instance.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.download.HttpClientFactory
import app.logging2.LogDelegate
import android.text.TextUtils
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IConfigXmlChecker
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.w3c.dom.Element
import org.xml.sax.InputSource

class DefaultConfigXmlChecker : IConfigXmlChecker {
    /**
     * Index into the entity's CDN list; only tryNextServer changes it, and nothing here resets it
     * to zero.
     */
    private var serverIndex: Int = 0

    override fun checkConfigPathXml(updateEntity: UpdateEntity?, listener: IConfigXmlChecker.Listener) {

        if (updateEntity == null) {
            LogDelegate.i(TAG, "updateEntity is null, return")
            listener.onError()
            return
        }

        val configPath = updateEntity.getCdnConfigPath(serverIndex)

        if (!TextUtils.isEmpty(configPath)) {
            val client = HttpClientFactory.client

            val request = Request.Builder()
                    .url(configPath!!)
                    .build()

            LogDelegate.i(TAG, "request:" + request)
            // The callbacks run on an OkHttp worker thread, so the listener is also called off the
            // thread that started the check.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    tryNextServer(updateEntity, listener)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.code == 200) {
                        val body = response.body
                        // A missing body becomes an empty string, which parseConfigXml reports as
                        // an error.
                        val string = body?.string() ?: ""
                        parseConfigXml(string, updateEntity, listener)
                    } else {
                        // The body is not read on this path, so it is closed here; on the success
                        // path string() above consumes and closes it.
                        response.close()
                        tryNextServer(updateEntity, listener)
                    }
                }
            })
        } else {
            LogDelegate.w(TAG, "configPath is empty!")
            listener.onError()
        }

    }

    /**
     * 抽取 xml 数据的 hash
     */
    private fun extractHash(apkHash: String): String {
        // Splits on closing braces, drops trailing empty pieces and returns the second piece:
        // "{md5}abc" gives ["{md5", "abc"] and so "abc", while input with no "}" gives a single
        // piece and an empty result.
        val tmp = apkHash.split("\\}".toRegex()).dropLastWhile { it.isEmpty() }
        return if (tmp.size > 1) {
            tmp[1]
        } else {
            ""
        }
    }

    private fun parseConfigXml(xml: String, updateEntity: UpdateEntity, listener: IConfigXmlChecker.Listener) {
        if (TextUtils.isEmpty(xml)) {
            listener.onError()
            return
        }

        val documentBuilderFactory = DocumentBuilderFactory.newInstance()
        try {
            // 禁止 DOCTYPE，防止外部实体注入
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: Exception) {
            // 部分解析器不支持该特性，忽略
        }
        try {
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            val istr = StringReader(xml)
            val document = documentBuilder.parse(InputSource(istr))
            val root = document.documentElement
            val ver = root.getAttribute("version")
            LogDelegate.i(TAG, "xml parse ver = $ver")
            updateEntity.ver = ver
            // Only the first apk element is used; any later ones are ignored.
            val nodeAPKs = root.getElementsByTagName("apk")
            if (nodeAPKs.length > 0) {
                val element = nodeAPKs.item(0) as Element
                val apkUrl = element.getAttribute("url").toString()
                val apkHash = element.getAttribute("hash").toString()
                updateEntity.md5 = extractHash(apkHash)
                // 需要设置apk地址
                updateEntity.apkUrl = apkUrl
                LogDelegate.i(TAG, "xml parse apk_url = $apkUrl, apk_hash =$apkHash")
                listener.onSuccess(updateEntity)
            } else {
                LogDelegate.w(TAG, "xml parse apk node is null")
                listener.onError()
            }
        } catch (e: Exception) {
            // Any exception from building or parsing the document ends in onError.
            LogDelegate.e(TAG, "", e)
            listener.onError()
        }

    }

    private fun tryNextServer(updateEntity: UpdateEntity, listener: IConfigXmlChecker.Listener) {
        val retryTimes = updateEntity.cdnList?.size
        LogDelegate.w(TAG, "retry witchServer:$serverIndex retryTimes:$retryTimes")
        // With two CDN entries, serverIndex can advance to 2 and one more request goes out before
        // the check 2 < 2 fails and onError is sent.
        if (serverIndex < retryTimes!!) {
            serverIndex++
            checkConfigPathXml(updateEntity, listener)
        } else {
            listener.onError()
        }
    }


    companion object {
        private val TAG = "DefaultConfigXmlChecker"
    }
}
