/*
 * Uploads a local file or an in-memory byte array to Alibaba Cloud OSS with temporary STS
 * credentials fetched over RPC. Each public entry point first calls getOssSts, which uses either
 * the V2 or the legacy lpfConfig RPC depending on a config switch. It then passes the returned
 * config's keys, endpoint, bucket and first file object name to a private upload that runs the PUT
 * on a coroutine work context. That upload yields a success flag plus a result code, which is
 * turned into an UploadCallBack call and reported under UPLOAD_OSS. The V2 path caches the last
 * config list in the single shared instance, so later requests can fall back to it.
 */
package com.dorvarex.velsanor.commonresource.util

import app.account.AccountManager
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.liveplatform.proto.nano.LpfConfig
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.core.axis.Axis
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContextUtil
import tv.athena.util.FP
import tv.athena.util.taskexecutor.CoroutinesTask

class UploadUtil {
    private constructor()

    /**
     * The holder object is initialized on first access, so every caller of instance gets the same
     * UploadUtil and shares its ossStsConfigs cache.
     */
    object UtilHolder {
        val util = UploadUtil()
    }

    companion object {
        val instance: UploadUtil
            get() = UtilHolder.util
    }

    /**
     * Timeouts are in milliseconds (15 * 1000 = 15 s). Up to 5 requests may run at once, and each
     * failed request is retried up to 2 times. Every OSSClient built in upload reuses this one
     * configuration.
     */
    private val clientConfiguration: ClientConfiguration = ClientConfiguration().apply {
        connectionTimeout = 15 * 1000
        socketTimeout = 15 * 1000
        maxConcurrentRequest = 5
        maxErrorRetry = 2
    }

    /**
     * Holds the last non-empty config list from getOssStsV2. Only the V2 success callback writes
     * it, and only element 0 is ever read.
     */
    private var ossStsConfigs = mutableListOf<LpfConfig.OssStsConfig>()

    /**
     * Builds a fresh OSSClient from the STS credentials on every call and runs a blocking
     * putObject on the work context. The callback then runs on the success context with (true,
     * "1000") on success. On failure it gets false with "1002" for ClientException, "1003" for
     * ServiceException or "1004" for any other exception thrown by putObject.
     */
    private fun upload(
        filePath: String,
        accessKeyId: String,
        secretKeyId: String,
        securityToken: String,
        endpoint: String,
        bucketName: String,
        objectKey: String,
        function: Function1<Tuple2<Boolean, String>?, Unit>
    ) {
        CoroutinesTask({
            var resp: Tuple2<Boolean, String>? = null
            val credentialProvider = OSSStsTokenCredentialProvider(
                accessKeyId,
                secretKeyId,
                securityToken
            )

            val alOssClient = OSSClient(
                AppContextUtil.getContext(),
                endpoint,
                credentialProvider,
                clientConfiguration
            )

            val put = PutObjectRequest(bucketName, objectKey, filePath)

            try {
                alOssClient.putObject(put)
                Logger2.info("UploadUtil", "uploadSuccess")
                resp = Tuple2(true, "1000")
            } catch (e: ClientException) {
                e.printStackTrace()
                Logger2.errorFormatWithThrowable("UploadUtil", "uploadfail", e)
                resp = Tuple2(false, "1002")
            } catch (e: ServiceException) {
                e.printStackTrace()
                Logger2.errorFormatWithThrowable("UploadUtil", "uploadfail", e)
                resp = Tuple2(false, "1003")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.errorFormatWithThrowable("UploadUtil", "uploadfail", e)
                resp = Tuple2(false, "1004")
            }

            // The try and every catch assign resp, so it is non-null by the time this line runs.
            resp!!
        })
            .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
            .withWorkContext(CoroutinesTask.DEFAULT_WORK_CONTEXT)
            .onResponse(function)
            .run()
    }

    /**
     * Same flow and result codes as the file-path overload, except the object body comes from the
     * byte array instead of being read from a path.
     */
    private fun upload(
        uploadData: ByteArray,
        accessKeyId: String,
        secretKeyId: String,
        securityToken: String,
        endpoint: String,
        bucketName: String,
        objectKey: String,
        function: Function1<Tuple2<Boolean, String>?, Unit>
    ) {
        CoroutinesTask({
            var resp: Tuple2<Boolean, String>? = null
            val credentialProvider = OSSStsTokenCredentialProvider(
                accessKeyId,
                secretKeyId,
                securityToken
            )

            val alOssClient = OSSClient(
                AppContextUtil.getContext(),
                endpoint,
                credentialProvider,
                clientConfiguration
            )

            val put = PutObjectRequest(bucketName, objectKey, uploadData)

            try {
                alOssClient.putObject(put)
                Logger2.info("UploadUtil", "uploadSuccess")
                resp = Tuple2(true, "1000")
            } catch (e: ClientException) {
                e.printStackTrace()
                Logger2.errorFormatWithThrowable("UploadUtil", "uploadfail", e)
                resp = Tuple2(false, "1002")
            } catch (e: ServiceException) {
                e.printStackTrace()
                Logger2.errorFormatWithThrowable("UploadUtil", "uploadfail", e)
                resp = Tuple2(false, "1003")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.errorFormatWithThrowable("UploadUtil", "uploadfail", e)
                resp = Tuple2(false, "1004")
            }

            resp!!
        })
            .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
            .withWorkContext(CoroutinesTask.DEFAULT_WORK_CONTEXT)
            .onResponse(function)
            .run()
    }

    /**
     * Fetches STS credentials plus the target file object and passes them to function. Null is
     * passed on RPC failure, in which case the SDK result code is reported. Null is also passed
     * when no usable file object comes back, in which case "1001" is reported.
     */
    private fun getOssSts(
        path: String?,
        fileName: String?,
        function: Function1<LpfConfig.OssStsConfig?, Unit>?
    ) {
        if (AppConfigV2.getBoolean(AppConfigKey.NEW_OSS_UPLOAD_SWITCH)) {
            val req = LpfConfig.GetOssStsReqV2()
            // The path and file name are sent only when both are given; if either is null, the
            // request keeps its defaults.
            if (path != null && fileName != null) {
                req.path = path
                req.fileName = fileName
            }

            val request = ServiceRequest().apply {
                functionName = "getOssStsV2"
                serverName = "lpfConfig"
                protoMessage = req
            }

            VelsaNorRpcService
                .sendMsg(request, object : VelsaNorRpcService.CallBack<LpfConfig.GetOssStsRespV2> {
                    override fun onMessageFail(
                        errorCode: ServiceFailResult,
                        e: Exception?
                    ) {
                        function?.invoke(null)
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(
                            ReportCodeURI.UPLOAD_OSS,
                            errorCode.sdkResultCode.toString()
                        )
                    }

                    override fun onMessageSuccess(response: ProtoResponse<LpfConfig.GetOssStsRespV2>) {
                        Logger2.info(
                            "UploadUtil",
                            "getOssStsV2 onMessageSuccess ${response.message.ossStsList?.size}"
                        )
                        // A non-empty response replaces the whole cache, so stale configs from
                        // earlier calls are dropped.
                        if (!FP.isEmpty(response.message.ossStsList)) {
                            ossStsConfigs.clear()
                            ossStsConfigs.addAll(response.message.ossStsList.toList())
                        } else if (ossStsConfigs.isNotEmpty()) {
                            // No new configs: reuse the cached one with a locally built file object
                            val fileObj = LpfConfig.FileObj().apply {
                                // Builds a name from the path (or "upload"), the current user id
                                // and the current time. For example, path "img", user 42 and time
                                // 12345 give "img/42/localha_12345". The domain comes from the
                                // cached first file object, or is empty, which makes the url start
                                // with "/".
                                this.fileName =
                                    "${path ?: "upload"}/${AccountManager.getCurrentUserId()}/localha_${System.currentTimeMillis()}"
                                httpDomain = ossStsConfigs[0].fileObjs?.getOrNull(0)?.httpDomain ?: ""
                                url = "${httpDomain}/${this.fileName}"
                            }
                            // Mutates the cached config in place, so its file objects are replaced
                            // by this single locally built one for this and later reuses.
                            ossStsConfigs[0]?.apply {
                                fileObjs = arrayOf(fileObj)
                            }
                        }

                        // This is reached when the response list and the cache are both empty, or
                        // when the config has no file objects. It reports "1001".
                        if (ossStsConfigs.isNullOrEmpty().isTrueValue() || FP.isEmpty(ossStsConfigs[0].fileObjs)) {
                            Logger2.info("UploadUtil", "getOssStsV2 onMessageSuccess null fileObj")
                            function?.invoke(null)
                            Axis.getService(IReportCode::class.java)?.reportReturnCode(
                                ReportCodeURI.UPLOAD_OSS,
                                "1001"
                            )
                            return
                        }

                        // Only the first config of the list is handed on.
                        function?.invoke(ossStsConfigs[0])
                    }

                    // Returns a new, empty response instance of the type this callback expects.
                    override fun get(): LpfConfig.GetOssStsRespV2 {
                        return LpfConfig.GetOssStsRespV2()
                    }
                })
        } else {
            // Legacy path: a single ossSts in the response and no caching, so there is no local
            // fallback when the server sends no file objects.
            val req = LpfConfig.GetOssStsReq()
            if (path != null && fileName != null) {
                req.path = path
                req.fileName = fileName
            }
            val request = ServiceRequest().apply {
                functionName = "getOssSts"
                serverName = "lpfConfig"
                protoMessage = req
            }
            VelsaNorRpcService
                .sendMsg(request, object : VelsaNorRpcService.CallBack<LpfConfig.GetOssStsResp> {
                    override fun onMessageFail(
                        errorCode: ServiceFailResult,
                        e: Exception?
                    ) {
                        function?.invoke(null)
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(
                            ReportCodeURI.UPLOAD_OSS,
                            errorCode.sdkResultCode.toString()
                        )
                    }

                    override fun onMessageSuccess(response: ProtoResponse<LpfConfig.GetOssStsResp>) {
                        Logger2.info(
                            "UploadUtil",
                            "reqStsInfo getOssSts onMessageSuccess ${response.message.ossSts?.bucket}"
                        )
                        val ossSts = response.message.ossSts
                        if (FP.isEmpty(ossSts.fileObjs)) {
                            Logger2.debug("UploadUtil", "reqStsInfo getOssSts onMessageSuccess null fileObj")
                            function?.invoke(null)
                            Axis.getService(IReportCode::class.java)?.reportReturnCode(
                                ReportCodeURI.UPLOAD_OSS,
                                "1001"
                            )
                            return
                        }

                        function?.invoke(ossSts)
                    }

                    override fun get(): LpfConfig.GetOssStsResp {
                        return LpfConfig.GetOssStsResp()
                    }
                })
        }
    }

    /**
     * An empty path is replaced with "upload" before requesting credentials. Only the first file
     * object is used: its fileName becomes the OSS object key and its url is what onSuccess
     * receives.
     */
    fun upload(filePath: String, path: String?, fileName: String?, callBack: UploadCallBack): Unit =
        getOssSts(if (path?.isEmpty().isTrueValue()) "upload" else path, fileName, { ossStsConfig ->
            if (ossStsConfig != null) {
                // Captured here so the upload callback can return this object's url after the PUT
                // finishes.
                val fileObj = ossStsConfig.fileObjs[0]
                instance.upload(
                    filePath,
                    ossStsConfig.accessKeyId,
                    ossStsConfig.accessKeySecret,
                    ossStsConfig.securityToken,
                    ossStsConfig.endpoint,
                    ossStsConfig.bucket,
                    ossStsConfig.fileObjs[0].fileName
                ) {
                    // When the result is null, neither the callback nor the report runs.
                    if (it != null) {
                        if (it.field1) {
                            val url = fileObj.url

                            Logger2.info("UploadUtil", "upload() success url = $url")
                            callBack.onSuccess(url)
                        } else {
                            Logger2.info("UploadUtil", "upload fail ex = {response == null}")
                            callBack.onFail()
                        }

                        // Reports the upload's own result code ("1000" to "1004") on both success
                        // and failure.
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(
                            ReportCodeURI.UPLOAD_OSS,
                            it.field2
                        )
                    }
                }
            } else {
                // No usable credentials; getOssSts has already reported the reason, so only the
                // failure callback is needed here.
                callBack.onFail()
            }
        })

    /**
     * Passes null for path and fileName, so the request fields stay unset and the V2 local
     * fallback names the file under "upload".
     */
    fun uploadSimple(filePath: String, callBack: UploadCallBack) =
        upload(filePath, null, null, callBack)

    /**
     * Unlike the file-path upload, an empty path is passed through unchanged rather than being
     * replaced with "upload".
     */
    fun uploadByByte(uploadData: ByteArray, path: String?, fileName: String?, callBack: UploadCallBack) {
        getOssSts(path, fileName) { ossStsConfig ->
            Logger2.info(
                "UploadUtil",
                "reqStsInfo ByteArray onMessageSuccess " + "ossStsConfig" + ossStsConfig?.bucket + " "
            )
            if (ossStsConfig != null) {
                // Kept so onSuccess can return this file object's url; its fileName is also the
                // object key used below.
                val fileObj = ossStsConfig.fileObjs[0]
                instance.upload(
                    uploadData,
                    ossStsConfig.accessKeyId,
                    ossStsConfig.accessKeySecret,
                    ossStsConfig.securityToken,
                    ossStsConfig.endpoint,
                    ossStsConfig.bucket,
                    ossStsConfig.fileObjs[0].fileName
                ) { result ->
                    if (result != null) {
                        Logger2.info("UploadUtil", "upload result$result ")
                        if (result.field1) {
                            callBack.onSuccess(fileObj.url)
                        } else {
                            callBack.onFail()
                        }

                        // The upload's result code is reported whether the PUT succeeded or
                        // failed.
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(
                            ReportCodeURI.UPLOAD_OSS,
                            result.field2
                        )
                    }
                }
            } else {
                // No credentials were obtained; the failure was already reported inside getOssSts.
                callBack.onFail()
            }
        }
    }

    /**
     * onSuccess receives the url of the file object that was uploaded to. onFail carries no
     * reason, and the cause is visible only through the reported code and the logs.
     */
    interface UploadCallBack {
        fun onSuccess(url: String?)
        fun onFail()
    }
}
