/*
 * Supplies the image and resource helpers share handlers use: looking up string resources by name,
 * checking installed packages, turning content or file URIs into local files, saving bitmaps to
 * external storage, encoding bitmaps as PNG bytes, and decoding downsampled thumbnails. Content
 * URIs resolve through MediaStore columns. When no usable path comes back, the stream is copied
 * into StorageUtil's directory through saveUriToFile and writeStreamToFile. getThumbnailAsync
 * decodes on a lazily created shared pool and posts the result back through mainHandler. The
 * storage paths are computed once, when the object is first used.
 */
package tv.athena.share.impl

import android.Manifest
import share.ShareLogger
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

import com.lorranex.meta.privacy.fix.PrivacyPackageFix

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import tv.athena.util.AppContextUtil
import tv.athena.util.StorageUtil

object ShareImageUtil {

    /**
     * the share sdk save image directory
     */
    private val storageRoot: String = Environment.getExternalStorageDirectory().path +
            "/" + AppContextUtil.appName + "/"
    /**
     * saveBitmapToLocal writes here; storageRoot and this directory are each made with a single
     * mkdir, so the parent has to be created first.
     */
    private val shareDir: String = storageRoot + "YYAthenaShare/"
    private val imageDirName = "AthenaShareImage"

    internal var TAG = "ShareCommonUtil"

    /**
     * Carries getThumbnailAsync callbacks back onto the main thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created on the first getExecutor call and reused after that.
     */
    private var executor: Executor? = null

    /**
     * get the string resource
     */
    @JvmStatic
    fun getResString(context: Context, key: String, defaultValue: String): String {
        // The key is looked up as a string resource in the package that owns the app icon (see
        // getResourcePackage); an id of 0 means no match, so defaultValue is returned.
        val r = context.resources
        if (null != r) {
            val resId = getResourceId(context, key, "string")
            if (resId > 0) {
                return r.getString(resId)
            }
        }

        return defaultValue
    }

    @JvmStatic
    fun getOpenSdkVersion(context: Context): Int {
        // Reads an integer from the meta-data of a fixed package; if that package is not
        // installed, the exception is ignored and 0 is returned.
        try {
            val info = context.packageManager.getApplicationInfo(
                "com.tencent.mm", PackageManager.GET_META_DATA
            )
            return info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // ignore
        }

        return 0
    }

    @JvmStatic
    fun isPackageInstalled(packageName : String) : Boolean {
        val pm = AppContextUtil.context().packageManager
        // The whole installed list is fetched through PrivacyPackageFix and scanned by name; a
        // null list counts as not installed.
        val packages = PrivacyPackageFix.getInstalledPackages(pm, 0)
        if (packages != null) {
            for (i in 0 until packages.size) {
                if (packages[i].packageName == packageName) {
                    return true
                }
            }
        }

        return false
    }

    @JvmStatic
    fun getResourcePackage(context: Context): String {
        val appCtx = context.applicationContext
        val iconId = appCtx.applicationInfo.icon
        // The icon's resource package can differ from context.packageName; with no icon (id 0),
        // the manifest package name is used instead.
        return if (iconId > 0) {
            context.resources.getResourcePackageName(iconId)
        } else context.packageName
    }

    @JvmStatic
    fun getResourceId(context: Context, key: String, resourceType: String): Int {
        val pkgName = getResourcePackage(context)
        // getIdentifier returns 0 when nothing matches, which callers treat as not found.
        return context.resources.getIdentifier(key, resourceType, pkgName)
    }

    private fun isStorageWritable(): Boolean {
        // Stays unset if reading the state throws, so the mounted check below fails and storage
        // counts as not writable.
        var mountStatus = ""
        try {
            mountStatus = Environment.getExternalStorageState()
        } catch (exp: Exception) {
            ShareLogger.error(TAG, "getExternalStorageState error. $exp")
        }

        // Writable needs both a mounted external storage state and a granted
        // WRITE_EXTERNAL_STORAGE permission.
        return Environment.MEDIA_MOUNTED == mountStatus && hasStoragePermission()
    }

    @Throws(Exception::class)
    fun openHttpStream(url: URL): InputStream? {
        val httpConnection = url.openConnection() as HttpURLConnection
        // Only connecting is limited to 5 s. Any status other than 200 closes the stream and
        // returns null.
        httpConnection.connectTimeout = 5000
        httpConnection.requestMethod = "GET"

        // Reading inputStream sends the request; for statuses of 400 and above it throws, so only
        // other statuses that are not 200 reach the null return.
        val stream = httpConnection.inputStream
        val rspCode = httpConnection.responseCode

        // OK status
        if (rspCode == HttpURLConnection.HTTP_OK) {
            return stream
        }

        stream.close()
        httpConnection.disconnect()
        return null
    }

    fun uriToFile(uri: Uri?): File? {
        if (uri == null) return null

        // Content URIs go through the MediaStore lookup, file URIs map straight to their path, and
        // any other scheme, such as http, gives null.
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                return getFileFromContentUri(uri, AppContextUtil.context())
            }
            ContentResolver.SCHEME_FILE -> {
                File(uri.path)
            }
            else -> {
                null
            }
        }
    }

    /**
     * save uri to file
     */
    fun saveUriToFile(context: Context, uri: Uri, fileName: String): String? {
        var filePath: String? = null
        var inputStream: InputStream? = null

        val authority = uri.authority
        // Only URIs with an authority are copied. Any failure while opening or copying is
        // swallowed and leaves filePath null; this includes a null stream, where file is null and
        // the !! throws.
        if (authority != null) {
            try {
                inputStream = context.contentResolver.openInputStream(uri)
                val file = writeStreamToFile(context, inputStream,fileName)

                filePath =  file!!.path
            } catch (e: Exception) {
                // ignore...
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (ignore: Exception) {

                    }
                }
            }
        }

        return filePath
    }

    /**
     * Synchronized so that concurrent first calls create only one pool. With 2 core threads and an
     * unbounded LinkedBlockingQueue, the pool never grows past 2 threads; extra tasks wait in the
     * queue.
     */
    @Synchronized
    fun getExecutor(): Executor {
        if (executor == null) {
            executor = ThreadPoolExecutor(
                2, 3, 0, TimeUnit.SECONDS,
                LinkedBlockingQueue()
            )
        }

        return executor!!
    }

    private fun getFileFromContentUri(contentUri: Uri?, context: Context): File? {
        if (contentUri == null) return null

        // DATA supplies the stored file path, and DISPLAY_NAME supplies a name for a copy when
        // that path is unusable.
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(contentUri, filePathColumn, null, null, null)
        if (cursor != null) {
            // With no row, both column indexes become -1, which gives a null path and an empty
            // name.
            val hasRow = cursor.moveToFirst()

            var colIndex = if (hasRow) cursor.getColumnIndex(filePathColumn[0]) else -1
            val imagePath = if (colIndex > -1) cursor.getString(colIndex) else null

            colIndex = if (hasRow) cursor.getColumnIndex(filePathColumn[1]) else -1
            val imageName = if (colIndex > -1) cursor.getString(colIndex) else ""
            cursor.close()

            var imageFile =  if (imagePath != null && imagePath.isNotEmpty()) File(imagePath) else null
            // copy the content into the cache dir when there is no usable local path
            if (imageFile == null || !imageFile.exists() || imageFile.length() <= 0
                || imagePath == null || imagePath.isBlank()) {
                // A blank name becomes the current epoch milliseconds plus ".jpg".
                val saveName =  if (imageName.isBlank()) System.currentTimeMillis().toString() + ".jpg" else imageName
                val savePath = saveUriToFile(context, contentUri, saveName)
                // If copying fails, imageFile keeps whatever was built from imagePath, which may
                // be null, missing or empty.
                if (savePath != null && savePath.isNotEmpty()) {
                    imageFile = File(savePath)
                }
            }

            return imageFile
        }

        return null
    }


    internal fun saveBitmapToLocal(bitmap: Bitmap, fileName: String): File? {
        ShareLogger.info(TAG, "saveToLocal bitmap")
        var fos: FileOutputStream? = null
        try {
            // This return still runs the finally block, where fos is still null.
            if (!isStorageWritable()) return null

            // An existing file with this name is deleted and rewritten. Directories are only
            // created when the file is absent; a failure there is just logged, and createNewFile
            // below then throws, which returns null.
            val picFile = File("$shareDir$fileName.jpg")
            try {
                if (picFile.exists()) {
                    // remove same name file
                    picFile.delete()
                } else {
                    // not exist, create it
                    var dir = File(storageRoot)
                    if (!dir.exists()) {
                        // mkdir creates one level only, which is why storageRoot is made before
                        // shareDir.
                        dir.mkdir()
                    }
                    dir = File(shareDir)
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                }
            } catch (e : Exception) {
                ShareLogger.error(TAG, "create image dir fail: $e")
            }

            try {
                if (!picFile.exists()) {
                    picFile.createNewFile()
                }

                ShareLogger.info(TAG, "saveToLocal bitmap begin")
                fos = FileOutputStream(picFile)
                // PNG is lossless, so the quality argument 100 has no effect. If compress returns
                // false, null is returned.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush()
                    fos.close()
                } else {
                    return null
                }
            } catch (e : Exception) {
                ShareLogger.error(TAG, "save image fail: $fileName, $e")
                return null
            }

            return picFile
        } finally {
            try {
                // Closes the stream after exceptions and the failed-compress return; after the
                // successful path it has already been closed, and closing again does nothing.
                fos?.close()
            } catch (e:Exception) {
                ShareLogger.info(TAG, "close File error!")
            }
        }
    }

    /**
     * bitmap to byte[]
     */
    fun bitmapToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        // The bitmap is always encoded as PNG, and the compress result is not checked, so a failed
        // encode returns whatever bytes were written. It is recycled only after encoding, and only
        // when needRecycle is true.
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * get the thumbnail bitmap
     */
    @Throws(Throwable::class)
    fun getThumbnail(uri: Uri, size: Int): Bitmap? {
        // HTTP(S) images are decoded at full size without sampling; size only limits images opened
        // through the content resolver.
        var bitmap: Bitmap? = null
        var stream: InputStream?
        if (uri.scheme == "https" || uri.scheme == "http") {
            // http image
            val url =  URL(uri.toString())
            // A null stream means the status was not 200, and the method returns a null bitmap.
            stream = openHttpStream(url)

            if (stream != null) {
                bitmap = BitmapFactory.decodeStream(stream)
                stream.close()
            }
        } else {
            // The stream is opened twice: the first pass decodes only the bounds, the second the
            // pixels, because a consumed stream cannot be rewound.
            stream = AppContextUtil.context().contentResolver.openInputStream(uri)
            // get the image size
            var options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inDither = true
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            BitmapFactory.decodeStream(stream, null, options)
            stream?.close()

            // not a valid image
            if (options.outWidth == -1 || options.outHeight == -1) {
                return null
            }

            // calculate the ratio for zoom out
            // if it bigger than thumb size then resize it to thumbSize
            // else keep it
            var scaleRatio   = 1.0
            var maxSide = options.outWidth
            if (options.outHeight > maxSide) {
                maxSide = options.outHeight
            }

            if (maxSide > size) {
                // maxSide / size is integer division before the conversion, so the ratio is
                // floored: 3000 px with size 150 gives 20.0, and 250 px with size 150 gives 1.0.
                scaleRatio = (maxSide / size).toDouble()
            }

            options = BitmapFactory.Options()
            // Continuing the example, 20.0 becomes a sample size of 16, so a 3000 px side decodes
            // to about 187 px; rounding down to a power of two can leave the result above size.
            options.inSampleSize = getSampleSize(scaleRatio)
            options.inDither = true
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            stream = AppContextUtil.context().contentResolver.openInputStream(uri)
            bitmap = BitmapFactory.decodeStream(stream, null, options)
            stream?.close()
        }

        return bitmap
    }

    /**
     * Puts fileName inside StorageUtil's directory and throws IOException for names whose
     * canonical path leaves it, for example "../x". A null stream returns null without touching
     * the disk. An existing file is deleted, then rewritten in 8 KB chunks. The input stream is
     * not closed here; the caller closes it.
     */
    @Throws(Exception::class)
    private fun writeStreamToFile(context: Context, inputStream: InputStream?, fileName: String): File? {
        var file: File? = null
        var bos: FileOutputStream
        if (inputStream != null) {
            val bytes = ByteArray(8192)
            // store to cache path
            val dir = StorageUtil.getDir(context)
            file = File(dir, fileName)
            val basePath = File(dir, ".").canonicalPath
            // Appending the separator stops a sibling directory whose name begins with the base
            // name from passing the prefix check.
            if (!file.canonicalPath.startsWith(basePath + File.separator)) {
                throw IOException("invalid file name: $fileName")
            }
            if (file.exists()) {
                file.delete()
            }
            bos = FileOutputStream(file)
            var bytesRead: Int
            try {
                while (true) {
                    bytesRead = inputStream.read(bytes)
                    if (bytesRead == -1) {
                        break
                    }
                    bos.write(bytes, 0, bytesRead)
                }

                bos.flush()
            } finally {
                try {
                    bos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        return file
    }

    /**
     * return true if the api version in android N or later
     */
    @JvmStatic
    fun isNougatOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    private fun hasStoragePermission(): Boolean {
        return AppContextUtil.context().checkCallingOrSelfPermission(Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    internal fun getSampleSize(scaleRatio: Double): Int {
        // Floors the ratio and keeps only its highest power of two, matching BitmapFactory's
        // power-of-two sampling: 1.0 gives 1, 5.9 gives 4, 20.0 gives 16. Ratios below 1 floor to
        // 0, which maps to 1, so no downsampling happens.
        val strict = Integer.highestOneBit(Math.floor(scaleRatio).toInt())
        return if (strict == 0) 1 else strict
    }

    /**
     * get the thumbnail bitmap
     */
    @Throws(Exception::class)
    fun getThumbnailAsync(uri: Uri, ratio: Int, function: (Bitmap?) -> Unit) {
        // ratio is passed to getThumbnail as size, the largest side in pixels. Exceptions are
        // logged, and the callback still runs on the main thread with null. Throwables that are
        // not Exceptions, such as OutOfMemoryError, propagate on the pool thread, and the callback
        // is not posted.
        getExecutor().execute {
            // Execute bitmap offloading on worked thread.
            var bmp: Bitmap? = null
            try {
                bmp = ShareImageUtil.getThumbnail(uri, ratio)
            } catch (ex: Exception) {
                ShareLogger.info(TAG, "Get thumbnail exception: $ex")
            }

            mainHandler.post {
                function.invoke(bmp)
                return@post
            }
        }
    }
}
