/*
 * Adapts UploadUtil's callback upload to the IDataCallback contract. A non-null URL goes to
 * onDataLoaded; a failure or a null URL becomes onDataNotAvailable with code -2 and an empty
 * message. When isDeleteLocal is true, the file at fileUrl is removed whichever way the upload
 * ends.
 */
package com.dorvarex.velsanor.login.impl

import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.login.IUploadService
import tv.athena.annotation.ServiceRegister
import tv.athena.util.file.YYFileUtils

/**
 * @Description: 上传服务实现类
 */
@ServiceRegister(serviceInterface = IUploadService::class)
class UploadServiceImpl : IUploadService {

    companion object {
        private const val TAG = "UploadService"
    }

    /**
     * fileUrl is both the source passed to upload and the path removed afterwards. A null
     * isDeleteLocal is handled like false.
     */
    override fun uploadFile(fileUrl: String, designPath: String?, designFileName: String?, callback: IDataCallback<String>, isDeleteLocal: Boolean?) {
        UploadUtil.instance.upload(fileUrl, designPath, designFileName, object : UploadUtil.UploadCallBack {
            override fun onFail() {
                // This runs on every failure; the local file is removed only when isDeleteLocal is true.
                if (isDeleteLocal == true) {
                    YYFileUtils.removeFile(fileUrl)
                }
                callback.onDataNotAvailable(-2, "")
                Logger2.i(TAG, "uploadVoiceRoomProfile onError");
            }

            override fun onSuccess(url: String?) {
                // The file is removed before the null check, so with isDeleteLocal true it is gone
                // even when the result is reported as unavailable.
                if (isDeleteLocal == true) {
                    YYFileUtils.removeFile(fileUrl)
                }
                if (url == null) {
                    callback.onDataNotAvailable(-2, "")
                    return
                }
                callback.onDataLoaded(url)
            }
        })
    }

}
