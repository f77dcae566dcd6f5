/*
 * Edits a circle's name, notice and avatar. uploadImage checks that the cropped image file exists,
 * uploads it through the UploadManager builder and passes the returned URL to the caller. save
 * rejects an empty name and skips the network when checkChange finds nothing new. Otherwise it
 * sends editGroupInfo for the groupId in mCircleInfo, so mCircleInfo must be set before save can
 * send anything.
 */
package com.zennorix.huijiao.circle.viewmodel

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.text.TextUtils
import com.zennorix.huijiao.circle.api.CircleApi
import com.zennorix.huijiao.circle.bean.CircleInfo
import com.zennorix.huijiao.httpapi.HttpCallback2
import com.zennorix.huijiao.upload.IUploadListener
import com.zennorix.huijiao.upload.UploadManager
import com.zennorix.huijiao.utils.ToastUtil
import java.io.File

class CircleEditViewModel : ViewModel() {

    /**
     * Stored circle state that checkChange compares against and that save takes groupId from;
     * while it is null, save sends no request and never calls back.
     */
    var mCircleInfo: CircleInfo? = null

    /**
     * Only the uploaded image URL reaches onSuccess. Failures are reported by toast alone and
     * never reach the caller.
     */
    fun uploadImage(context: Context, path: String, onSuccess: (String) -> Unit) {
        val fileOfHead = File(path)
        // A missing file stops here with a toast, before any upload is started.
        if (!fileOfHead.exists()) {
            ToastUtil.showToast("剪切图片保存失败！")
            return
        }

        UploadManager.getInstance().uploadImage(path)
            .setContext(context)
            .setType("10")
            .setModifyHeader(true)
            .setOperation("1")
            .setShowProgress(true)
            .setProgressTip("上传图片中...")
            .uploadListener(object : IUploadListener.UploadListenerAdapter() {
                override fun onSuccess(sequence: Int, imageUrl: String, imageName: String, bucket: String) {
                    super.onSuccess(sequence, imageUrl, imageName, bucket)
                    // The caller gets the URL before the success toast is shown.
                    onSuccess.invoke(imageUrl)
                    ToastUtil.showToast("修改头像成功")
                }

                override fun onFailure(sequence: Int, errorCode: Int, errorMsg: String) {
                    super.onFailure(sequence, errorCode, errorMsg)
                    // Error code -1002 fails silently; every other code shows the failure toast.
                    if (errorCode != -1002) {
                        ToastUtil.showToast("修改头像失败")
                    }
                }
            })
            .go()

    }

    /**
     * callback runs at once when nothing changed, or after the server accepts the edit; on failure
     * only the server's message is toasted and callback is not run.
     */
    fun save(avatarUrl: String?, circleName: String, circleNotice: String, callback: () -> Unit) {
        if (TextUtils.isEmpty(circleName)) {
            ToastUtil.showToast("圈子名称不能为空")
            return
        }
        // Example: avatarUrl null, and name and notice equal to the stored values, gives false, so
        // callback runs with no request sent.
        if (!checkChange(circleName, circleNotice, avatarUrl)) {
            callback()
            return
        }
        mCircleInfo?.let {
            // A null avatarUrl is sent as an empty string.
            CircleApi.editGroupInfo(it.groupId, circleName, circleNotice, avatarUrl ?: "",
                object : HttpCallback2<String>() {
                    override fun onSuccess(resp: Any) {
                        onSaveSuccess(resp as String)
                    }

                    private fun onSaveSuccess(resp: String) {
                        callback()
                        ToastUtil.showToast(resp)
                    }

                    override fun onFail(errCode: Int, errMsg: String?) {
                        ToastUtil.showToast(errMsg)
                    }

                })
        }
    }

    /**
     * Any non-empty avatarUrl counts as a change even without mCircleInfo. Otherwise mCircleInfo
     * is needed and the name or notice must differ. Example: avatarUrl "" with name "A" against a
     * stored "B" returns true.
     */
    fun checkChange(groupName: String, announcement: String, avatarUrl: String?): Boolean {
        return avatarUrl?.isNotEmpty() == true
                || (mCircleInfo != null
                && (groupName != mCircleInfo?.groupName || announcement != mCircleInfo?.announcement))
    }

}
