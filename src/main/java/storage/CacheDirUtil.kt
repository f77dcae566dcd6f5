/*
 * Builds File paths under a cache root taken from internal or external storage. resolveCacheFile
 * chooses the root from the force flag, the storage state and getExternalCacheFile. It falls back
 * to the internal cache dir when external storage is unusable or yields no directory, then appends
 * the file name. The returned File is only a path; nothing is created on disk.
 */
package storage

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import java.io.File

object CacheDirUtil {

    /**
     * 获取缓存文件
     * @param context 上下文对象
     * @param fileName 文件名
     */
    @JvmStatic
    fun getCacheFile(context: Context, fileName: String): File {
        // Passes false for forceInternal, so external storage is tried first.
        return resolveCacheFile(context, false, fileName)
    }


    @JvmStatic
    fun resolveCacheFile(
        context: Context,
        forceInternal: Boolean,
        fileName: String
    ): File {
        var rootPath = ""
        if (forceInternal) {
            // 强制使用内部
            rootPath = context.cacheDir.path
        } else {
            // Internal storage is chosen here only when external storage is both unmounted and
            // removable; unmounted built-in storage still tries the external path.
            if (!isExternalStorageUsable() && isExternalStorageRemovable()) {
                // 使用外部存储，但是不可用
                rootPath = context.cacheDir.path
            } else {
                val externalCacheFile = getExternalCacheFile(context)
                // externalCacheDir can be null, so the internal cache dir is the fallback.
                rootPath = externalCacheFile?.path ?: context.cacheDir.path
            }
        }
        // Example: root R and name "a.png" give R/a.png, and a name containing separators points
        // into subfolders.
        return File(rootPath + File.separator + fileName)
    }

    fun getExternalCacheFile(context: Context): File? {
        var externalCacheFile: File? = null
        // Above Android P, only the app-specific external cache dir is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            externalCacheFile = context.externalCacheDir
        } else {
            if (hasWriteStoragePermission(context)) {
                // On P or lower, with write permission, the root is the top of external storage
                // rather than an app folder.
                externalCacheFile = File(Environment.getExternalStorageDirectory().path)
                // 有写权限
            } else {
                externalCacheFile = context.externalCacheDir
            }
        }
        return externalCacheFile
    }

    fun hasWriteStoragePermission(context: Context): Boolean {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun isExternalStorageUsable(): Boolean {
        return isExternalStorageMounted()
    }

    fun isExternalStorageRemovable(): Boolean {
        return Environment.isExternalStorageRemovable()
    }

    fun isExternalStorageMounted(): Boolean {
        val externalStorageState = Environment.getExternalStorageState()
        // Read-only media counts as mounted, so usable here does not mean writable.
        return Environment.MEDIA_MOUNTED == externalStorageState
                || Environment.MEDIA_MOUNTED_READ_ONLY == externalStorageState
    }



}
