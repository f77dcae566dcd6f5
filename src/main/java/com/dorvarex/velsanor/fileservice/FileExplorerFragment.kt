/*
 * Opens the system file picker as soon as the fragment is created, checks the chosen file, uploads
 * it and reports the remote URL. openFileExplorer starts an ACTION_GET_CONTENT request, and the
 * result comes back in onActivityResult. That method turns the Uri into a File, rejects files over
 * the size limit or with an unsupported type, then calls processUploadFile. processUploadFile
 * shows the host BaseActivity's loading view and waits for uploadFile2Oss on the IO dispatcher.
 * When the returned URL is not empty, it calls uploadResultCallback on the main thread, so the
 * callback must be set before the picker returns.
 */
package com.dorvarex.velsanor.fileservice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.dorvarex.velsanor.R
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 本地文件选择界面
 * 限制文件格式，限制文件大小
 */
class FileExplorerFragment : Fragment() {

    companion object {
        private const val TAG = "FileExplorerFragment"
        /**
         * Only results carrying this code are handled in onActivityResult; results for other
         * requests fall through untouched.
         */
        private const val REQ_CODE_GET_CONTENT = 3

        /**
         * Receives the uploaded file's remote URL and its local path, and is invoked from
         * Dispatchers.Main to honour the annotation.
         */
        interface UploadResultCallback {
            @MainThread
            fun onResult(ossUrl: String, localPath: String)
        }
    }

    var uploadResultCallback: Companion.UploadResultCallback? = null

    // 允许上传的文件扩展名
    val supportedExtensions = arrayOf("doc", "docx", "pdf", "xls", "xlsx")

    // 限制 10 M大小
    private val maxFileSize = 10 * 1024 * 1024

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.info(TAG, "onActivityResult requestCode $requestCode, resultCode $resultCode, extra ${data?.data}")
        if (requestCode == REQ_CODE_GET_CONTENT && resultCode == Activity.RESULT_OK) {
            val selectedUri = data?.data ?: Uri.parse("")
            val selectedFile = UriUtil.getFileFromUri(selectedUri)

            val filePath = selectedFile.absolutePath
            // Size is compared in bytes against 10 * 1024 * 1024 = 10485760, and the tip shows
            // maxFileSize / 1024 / 1024 = 10.
            if (selectedFile.length() > maxFileSize) {
                val tips = String.format(getString(R.string.upload_file_size_limit_tip), (maxFileSize / 1024 / 1024))
                ToastWrapUtil.showToast(tips)
                return
            }

            // The extension comes from the content resolver's MIME type, not the file name:
            // "application/pdf" maps to "pdf". An unknown type yields null, which fails the
            // isEmpty check and shows the allowed-types toast.
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(requireContext().contentResolver.getType(selectedUri))
            Logger2.info(TAG, "system return local path $filePath, file extension $extension.")
            // Only the comparison is lowercased; the extension passed to the upload keeps its
            // original case.
            if (!TextUtils.isEmpty(extension) && supportedExtensions.contains(extension?.lowercase())) {
                processUploadFile(filePath, extension!!)
            } else {
                ToastWrapUtil.showToastResId(R.string.cs_allow_upload_file_extension)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openFileExplorer()
    }

    private fun openFileExplorer() {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                // Any file type can be picked here; size and type filtering happens only after the
                // result returns.
                type = "*/*"
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            startActivityForResult(intent, REQ_CODE_GET_CONTENT)
        } catch (e: Exception) {
            onOpenFailed()
            e.printStackTrace()
            Logger2.info(TAG, "failed to open system file explorer.")
        }
    }

    private fun onOpenFailed() {

    }

    private fun processUploadFile(filePath: String, extension: String) {
        val activity = requireActivity() as BaseActivity
        activity.showLoading("正在上传文件")
        // Runs in lifecycleScope, so the upload coroutine is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val ossUrl = uploadFile2Oss(extension, filePath)
            if (TextUtils.isEmpty(ossUrl)) {
                Logger2.info(TAG, "upload file failed. local path $filePath.")
                ToastWrapUtil.showToastResId(R.string.upload_fail)
                activity.hideLoading()
                return@launch
            }

            // Switches to the main thread only for the callback; the later toast and hideLoading
            // run back on the IO dispatcher.
            withContext(Dispatchers.Main) {
                uploadResultCallback?.onResult(ossUrl!!, filePath)
            }
            ToastWrapUtil.showToastResId(R.string.upload_success)

            Logger2.info(TAG, "upload succeed, oss path $ossUrl.")
            activity.hideLoading()
        }
    }

    /**
     * Turns UploadUtil's callback into a suspend call: onFail resumes with null and onSuccess with
     * the URL, and the caller treats both null and empty as failure. The remote name is the
     * current time in milliseconds plus the extension, such as "<millis>.pdf".
     */
    private suspend fun uploadFile2Oss(extensionName: String, path: String): String? = suspendCoroutine {
        val designFileName = "${System.currentTimeMillis()}.${extensionName}"
        Logger2.info(TAG, "uploadFile2Oss path = $path, extensionName = $extensionName, designFileName = $designFileName")
        UploadUtil.instance.upload(
            path, "shortvideo",
            designFileName, object : UploadUtil.UploadCallBack {
                override fun onFail() {
                    Logger2.info(TAG, "uploadFile2Oss fail")
                    it.resume(null)
                }

                override fun onSuccess(url: String?) {
                    Logger2.info(TAG, "uploadFile2Oss onSuccess url = $url")
                    it.resume(url)
                }

            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
