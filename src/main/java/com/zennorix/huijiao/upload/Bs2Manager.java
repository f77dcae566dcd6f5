/*
 * Wraps BS2 cloud storage for the app: it asks the app server for an upload token, streams a local
 * file to BS2, and resolves stored file names back into download URLs. Every upload goes the same
 * way. A public method chooses a type, suffix and visibility, then `requestTokenWithVisibility`
 * posts to the server, and the returned token, bucket and file name go to `uploadFileStream`,
 * whose events pass through a logging proxy. Image uploads (`realUploadImageToService`,
 * `uploadGifAndNotify`) share `fileInfoCache` and `lastGifInfo`. They chain upload, name capture,
 * download-URL lookup and, for GIFs, a second upload of the animated file.
 */
package com.zennorix.huijiao.upload;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.zennelia.baseall.utils.VipNameUtil;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.profit.view.UploadIDCardInfoActivity;
import com.zennorix.huijiao.service.DynamicWithVoicePublishManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.FileUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PhotoUtils;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.privonix.smartdns.SmartDnsManager;
import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.yycloud.bs2.downloader.IDownloader;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * BS2操作封装类
 */
public class Bs2Manager {
    private static final String TAG = "Bs2Manager";

    /**
     * 接口请求 BS2token
     */
    private static final String URL_BS2_GET_TOKEN = "getBs2Token.do";
    /**
     * 通过BS2文件名，获取BS2下载链接
     */
    private static final String URL_GET_DOWNLOAD_URL = "getDownloadUrl.do";
    /**
     * Upload type used by `uploadAudio` and `uploadLocalMusic`, sent to the server as the `type`
     * field of the token request.
     */
    private static final int AUDIO_TYPE = 9;
    /**
     * Default upload type for `uploadIDCardImg`, and so for the static image in
     * `realUploadImageToService`.
     */
    private static final int IDE_CARD_TYPE = 7;

    /**
     * `volatile` makes the double-checked locking in `getInstance` publish a fully constructed
     * instance to other threads.
     */
    private static volatile Bs2Manager instance = null;

    /**
     * Maps the local image path being uploaded to the BS2 file name and bucket the server
     * assigned. The `setBs2name` callbacks fill it, and the matching `onComplete`/`onError`
     * handlers read and remove it. Because the key is the original path, a GIF and its static
     * frame share one entry in turn.
     */
    private Map<String, Bs2FileInfo> fileInfoCache = new HashMap<>();
    /**
     * Holds the static-frame file name and bucket of the GIF currently being uploaded, so
     * `uploadGifAndNotify` can report them with the animated file's result. It is one shared
     * object, so GIF uploads that overlap overwrite each other's values.
     */
    private Bs2FileInfo lastGifInfo = new Bs2FileInfo();

    /**
     * Lazy singleton with double-checked locking, so the BS2 configuration in the constructor runs
     * once per process.
     */
    public static Bs2Manager getInstance() {
        if (instance == null) {
            synchronized (Bs2Manager.class) {
                if (instance == null) {
                    instance = new Bs2Manager();
                }
            }
        }
        return instance;
    }

    /**
     * Configures the BS2 SDK before any upload or download. It reads the release or test app id
     * from manifest meta-data according to `AppConfig.isRelease`, then sets the app version and
     * the device id.
     */
    private Bs2Manager() {
        if (AppConfig.isRelease) {
            com.yy.yycloud.bs2.conf.Bs2Config.setAppId(ContextUtil.getMetaValue("BILIN_ZALSAZA_APPID"));
        } else {
            com.yy.yycloud.bs2.conf.Bs2Config.setAppId(ContextUtil.getMetaValue("BILIN_ZALSAZA_TEST_APPID"));
        }
        com.yy.yycloud.bs2.conf.Bs2Config.setAppVersion(ContextUtil.getAppVersionName());
        com.yy.yycloud.bs2.conf.Bs2Config.setDeviceId(WellatoSDK.instance().getDeviceId(BLHJApplication.app));
        // 启用域名请求
        SmartDnsManager.setDefaultHttpDnsAddr(true);
    }

    /**
     * Any exception from the map removal is logged and swallowed, so cleanup in the upload
     * callbacks never breaks the listener chain.
     */
    private void removeCacheEntry(String filePath){
        try{
            fileInfoCache.remove(filePath);
        }catch (Exception e){
            LogUtil.i("Bs2Manager removeCacheEntry error " + e.getMessage());
        }
    }

    /***************************************
     * 上传文件
     **************************************/

    public void upload(boolean isWebp,
            String from,
            int type,
            String filePath,
            IUploader.IUploaderEventListener listener) {

        // Plain listener overload: empty suffix, and `uploadWithNameCallback` requests a
        // non-public token.
        uploadWithNameCallback(isWebp, from, type, filePath, "", listener);
    }

    public void upload(boolean isWebp,
            String from,
            int type,
            String filePath,
            DynamicWithVoicePublishManager.IUploaderEventListener listener) {

        // Voice-dynamic overload: the suffix is fixed to "aac" and the token is requested as
        // public. The listener also learns the BS2 file name before the upload starts.
        uploadWithDynamicListener(isWebp, from, type, filePath, "aac", listener);
    }

    public void upload(boolean isWebp,
            String from,
            int type,
            String filePath,
            IUploader.IUploaderEventListener listener,
            UploadIDCardInfoActivity.SetBs2nameListener setBs2nameListener) {

        // Proxy is built first so that later errors are logged. Missing-file checks, though,
        // report straight to the caller's listener.
        final IUploader.IUploaderEventListener proxy = createProxyListener(from, filePath, listener);
        if (StringUtil.isEmpty(filePath) || !FileUtil.fileExist(filePath)) {
            // Code 689 goes to the raw listener, not the logging proxy, so this failure is not
            // logged by `LoggingUploadListener`.
            listener.onError(null, 689);
            return;
        }
        if (!StringUtil.isEmpty(filePath)) {
            // `requestToken` asks for a public token with an empty suffix.
            requestToken(type, new ReqTokenCallback() {
                @Override
                public void onGetToken(String token, String bucket, String filename) {
                    // The upload starts before `setBs2name` runs, so `fileInfoCache` is filled
                    // only after `uploadFileStream` returns. The image flows rely on this
                    // happening before their `onComplete` reads the cache.
                    uploadFileStream(isWebp, token, bucket, filePath, filename, proxy);
                    setBs2nameListener.setBs2name(filename, bucket);
                }

                @Override
                public void onGetTokenError(Throwable e) {
                    // Token request failure is reported as code 690 through the proxy.
                    proxy.onError(null, 690);
                }
            });
        }
    }


    /**
     * @param suffix 文件后缀
     */
    private void uploadWithNameCallback(boolean isWebp,
            String from,
            int type,
            String filePath,
            String suffix,
            IUploader.IUploaderEventListener listener) {

        final IUploader.IUploaderEventListener proxy = createProxyListener(from, filePath, listener);
        if (StringUtil.isEmpty(filePath) || !FileUtil.fileExist(filePath)) {
            listener.onError(null, 689);
            return;
        }
        if (!StringUtil.isEmpty(filePath)) {
            // Requests a non-public token (last argument `false`) with the caller's suffix.
            requestTokenWithVisibility(type, suffix, new ReqTokenCallback() {
                @Override
                public void onGetToken(String token, String bucket, String filename) {
                    uploadFileStream(isWebp, token, bucket, filePath, filename, proxy);
                }

                @Override
                public void onGetTokenError(Throwable e) {
                    // Prints the throwable, which wraps the server error string from `onFail`.
                    e.printStackTrace();
                    proxy.onError(null, 690);

                }
            }, false);
        }
    }


    /**
     * @param suffix 文件后缀
     */
    private void uploadWithDynamicListener(boolean isWebp,
            String from,
            int type,
            String filePath,
            String suffix,
            DynamicWithVoicePublishManager.IUploaderEventListener listener) {

        // The voice-dynamic listener is handed to the proxy as an
        // `IUploader.IUploaderEventListener`, so it receives the same start, progress, complete
        // and error events as other uploads.
        final IUploader.IUploaderEventListener proxy = createProxyListener(from, filePath, listener);
        if (StringUtil.isEmpty(filePath) || !FileUtil.fileExist(filePath)) {
            listener.onError(null, 689);
            return;
        }
        if (!StringUtil.isEmpty(filePath)) {
            requestTokenWithVisibility(type, suffix, new ReqTokenCallback() {
                @Override
                public void onGetToken(String token, String bucket, String filename) {
                    LogUtil.i("onGetToken");

                    // The file name is delivered before the upload begins, so the caller has it
                    // even if the upload later fails.
                    listener.onGetFileName(filename);
                    uploadFileStream(isWebp, token, bucket, filePath, filename, proxy);
                }

                @Override
                public void onGetTokenError(Throwable e) {
                    proxy.onError(null, 690);
                }
            }, true);
        }
    }


    /**
     * @param url BS2地址
     * @return pair.first:bucketName  pair.second:BS2文件名
     */
    @Nullable
    private Pair<String, String> parseBs2Url(@NonNull String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);

        Pair<String, String> pair = null;

        if (httpUrl != null) {
            // The dot is escaped because `String.split` takes a regex.
            String[] split = httpUrl.host().split("\\.");

            LogUtil.d(TAG, String.format("first:%s; path:%s",
                    split[0],
                    httpUrl.encodedPathSegments().get(0)));

            pair = new Pair<>(split[0], httpUrl.encodedPathSegments().get(0));
        }

        return pair;
    }

    /**
     * Result of the token request: the token plus the bucket and file name under which the server
     * wants the file stored.
     */
    private interface ReqTokenCallback {
        void onGetToken(String token, String bucket, String fileName);

        void onGetTokenError(Throwable e);
    }

    /**
     * Public token with an empty suffix. Used by the `upload` overload that takes a
     * `SetBs2nameListener`.
     */
    private void requestToken(int type, ReqTokenCallback callback) {
        requestTokenWithSuffix(type, "", callback);
    }

    /**
     * @param suffix 文件后缀
     */
    private void requestTokenWithSuffix(int type, String suffix, ReqTokenCallback callback) {
        requestTokenWithVisibility(type, suffix, callback, true);
    }

    /**
     * Posts `type`, `sufix` (the server's field name as written here) and `isPublic` to the
     * logged-in token endpoint. It hands the server's token, bucket name and file name to
     * `callback`. A null callback is allowed: both outcomes are then dropped.
     */
    private void requestTokenWithVisibility(int type,
            String suffix,
            ReqTokenCallback callback,
            boolean isPublic) {
        String url = ContextUtil.makeUrlAfterLogin(URL_BS2_GET_TOKEN);

        EasyApi.Companion
                .post("type", type + "", "sufix", suffix, "isPublic", isPublic+"")
                .setUrl(url)
                .enqueue(new HttpCallback<Bs2TokenRes>(Bs2TokenRes.class) {
                    @Override
                    protected void onSuccess(@NotNull Bs2TokenRes res) {
                        handleTokenResponse(res);
                    }

                    @Override
                    protected void onFail(int errorCode, @org.jetbrains.annotations.Nullable String error) {
                        // The server error text is wrapped in a `Throwable`, so callers get no
                        // error code, only the message.
                        if (callback != null) {
                            callback.onGetTokenError(new Throwable(error));
                        }
                    }

                    protected void handleTokenResponse(@NotNull Bs2TokenRes res) {
                        if (callback != null) {
                            callback.onGetToken(res.getToken(),
                                    res.getBucketName(),
                                    res.getFileName());
                        }
                    }
                });

    }

    /**
     * Opens the local file and starts a new `Bs2Uploader` for it. `binkName` is the bucket and
     * `key` is the BS2 file name. The listener is attached before `start()` so the start event is
     * not missed. Only an `IOException` here, such as from opening the file, is turned into code
     * 690.
     */
    private void uploadFileStream(boolean isWebp,
            String token,
            String binkName,
            String filePath,
            String key,
            @NonNull IUploader.IUploaderEventListener listener) {
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);

            Bs2Uploader uploader = new Bs2Uploader();
            uploader.init(isWebp,
                    binkName,
                    key,
                    fileInputStream,
                    (from, bucket, fileName) -> token);
            uploader.addEventListener(listener);
            uploader.start();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(null, 690);
        }
    }

    /**
     * Logs each upload event under the "UploadListener" tag and forwards it to the wrapped
     * listener when one is set. `key` and `filePath` are only stored.
     */
    private static final class LoggingUploadListener
            implements IUploader.IUploaderEventListener {
        private final String key;
        private final String filePath;
        private IUploader.IUploaderEventListener listener;

        LoggingUploadListener(String key,
                String filePath,
                IUploader.IUploaderEventListener listener) {
            this.key = key;
            this.filePath = filePath;
            this.listener = listener;
        }

        @Override
        public void onStart(IUploader uploader) {
            LogUtil.d("UploadListener",
                    "------upload---onStart-------");
            if (listener != null) {
                listener.onStart(uploader);
            }
        }

        @Override
        public void onComplete(IUploader uploader, String s) {
            LogUtil.d("UploadListener",
                    "------upload---onComplete------- " + s);
            if (listener != null) {
                listener.onComplete(uploader, s);
            }
        }

        @Override
        public void onProcess(IUploader uploader, float percent, long uploaded, long total) {
            LogUtil.d("UploadListener", "--Upload--progress:" + percent);
            if (listener != null) {
                listener.onProcess(uploader, percent, uploaded, total);
            }
        }

        @Override
        public void onError(IUploader uploader, int i) {
            LogUtil.d("UploadListener",
                    "------upload---onError------- " + i);
            if (listener != null) {
                listener.onError(uploader, i);
            }
        }

    }

    private IUploader.IUploaderEventListener createProxyListener(String key,
            String filePath,
            IUploader.IUploaderEventListener listener) {
        return new LoggingUploadListener(key, filePath, listener);
    }


    /***************************************
     * 获取下载文件
     **************************************/
    public interface GetDownloadUrlCallback {
        /**
         * A null `url` means the lookup failed. `onFail` always passes null, while on success the
         * server's `downloadUrl` is passed as is.
         */
        void onGetDownloadUrl(@Nullable String url);
    }

    public void getDownloadUrl(int type,
            String bs2fileName,
            final GetDownloadUrlCallback callback) {
        getDownloadUrl(type, bs2fileName, callback, true);
    }

    /**
     * Posts `type`, `bs2FileName` and `isPublic` to the logged-in download-URL endpoint. The
     * response is read as `Bs2TokenRes` and only its download URL is used. The three-argument
     * overload defaults `isPublic` to true.
     */
    public void getDownloadUrl(int type,
            String bs2fileName,
            final GetDownloadUrlCallback callback,
            boolean isPublic) {

        String url = ContextUtil.makeUrlAfterLogin(URL_GET_DOWNLOAD_URL);

        EasyApi.Companion
                .post("type",type+"", "bs2FileName", bs2fileName, "isPublic", isPublic+"")
                .setUrl(url)
                .enqueue(new HttpCallback<Bs2TokenRes>(Bs2TokenRes.class) {
                    @Override
                    protected void onSuccess(@NotNull Bs2TokenRes res) {
                        handleDownloadResponse(res);
                    }

                    @Override
                    protected void onFail(int errorCode, @org.jetbrains.annotations.Nullable String error) {
                        if (callback != null) {
                            callback.onGetDownloadUrl(null);
                        }
                    }

                    protected void handleDownloadResponse(@NotNull Bs2TokenRes res) {
                        if (callback != null) {
                            callback.onGetDownloadUrl
                                    (res.getDownloadUrl());
                        }
                    }
                });
    }

    /***************************************
     * 上传录音
     **************************************/
    public void uploadAudio(String from,
            @NonNull String filePath,
            DynamicWithVoicePublishManager.IUploaderEventListener listener) {
        // Goes to the voice-dynamic `upload` overload: public token, "aac" suffix.
        upload(true, from, AUDIO_TYPE, filePath, listener);
    }

    /***************************************
     * 上传录音
     **************************************/
    public void uploadAudio2(String from,
            @NonNull String filePath,
            IUploader.IUploaderEventListener listener) {
        // Plain-listener overload with type 6: empty suffix and a non-public token. It matches the
        // two-argument `getAudioDownloadUrl`, which looks up type 6 with `isPublic` false.
        upload(true, from, 6, filePath, listener);
    }

    /**
     * 根据文件名获取音频下载地址
     */
    public void getAudioDownloadUrl(@NonNull String fileBs2name,
            int type,
            GetDownloadUrlCallback callback) {
        getDownloadUrl(type, fileBs2name, callback);
    }

    public void getAudioDownloadUrl(@NonNull String fileBs2name, GetDownloadUrlCallback callback) {
        // Non-public lookup for type 6, pairing with `uploadAudio2`.
        getDownloadUrl(6, fileBs2name, callback, false);
    }

    /***************************************
     * 上传身份证
     **************************************/
    public void uploadIDCardImg(String from,
            @NonNull String filePath,
            IUploader.IUploaderEventListener listener,
            UploadIDCardInfoActivity.SetBs2nameListener setBs2nameListener) {
        // Public token with empty suffix. `setBs2nameListener` receives the assigned file name and
        // bucket once the upload has started.
        upload(true, from, IDE_CARD_TYPE, filePath, listener, setBs2nameListener);
    }

    public void uploadIDCardImg(String from,
            @NonNull String filePath,
            int type,
            IUploader.IUploaderEventListener listener,
            UploadIDCardInfoActivity.SetBs2nameListener setBs2nameListener) {
        // Same as above with a caller-chosen type. `uploadGifAndNotify` uses type 10.
        upload(true, from, type, filePath, listener, setBs2nameListener);
    }

    /**
     * 上传本地音乐
     */
    public void uploadLocalMusic(String from,
        @NonNull String filePath,
        String suffix,
        IUploader.IUploaderEventListener listener) {
        // Uploads with `isWebp` false and a non-public token, keeping the caller's suffix.
        uploadWithNameCallback(false, from, AUDIO_TYPE, filePath, suffix, listener);
    }


    /***************************************
     * 下载文件
     **************************************/
    public void downloadFromBs2(WeakReference<Context> contextWr,
            String url,
            IDownloader.IDownloaderEventListener listener) {

        // Only a weak reference is held, so the caller's `Context` can be collected. If it already
        // has been, the download fails with -1 before any downloader is created.
        Context context = contextWr.get();

        if (context == null) {
            listener.onError(null, -1);
            return;
        }

        IDownloader downloader = com.yy.yycloud.bs2.Bs2Client.getInstance()
                .createDownloader(context.getApplicationContext());
        // The token is set to an empty string before `init`.
        downloader.setToken("");

        // Bucket and file name come from the URL itself. A URL OkHttp cannot parse fails with -1,
        // with the downloader passed along.
        Pair<String, String> pair = parseBs2Url(url);

        if (pair == null) {
            listener.onError(downloader, -1);
            return;
        }

        // Only a return code of 0 starts the download. Any other code is passed unchanged to
        // `onError`.
        int retCode = downloader.init(pair.first, pair.second);
        if (retCode == 0) {
            downloader.addEventListener(listener);
            downloader.start();
        } else {
            listener.onError(downloader, retCode);
        }
    }

    /**
     * Results of image uploads. In the calls here, the third argument of each success method is
     * the bucket name, even though it is named `accessKey`. The six-argument form gives the static
     * frame's URL, name and bucket, then the animated GIF's URL, name and bucket.
     */
    public interface OnUploadImageListener {
        /**
         * 上传成功
         */
        void onUploadSuccess(String key, String mBs2name, String accessKey);

        /**
         * 针对GIF：静态图与动图的上传结果
         */
        void onUploadSuccess(String mUrl,
            String mBs2name,
            String accessKey,
            String mPngKey,
            String pngBs2name,
            String pngAccessKey);

        /**
         * 上传失败
         */
        void onUploadFail(int errCode, String errMsg);
    }

    /**
     * 压缩后上传图片
     */
    public void uploadImageToService(Context context, String imgPath, OnUploadImageListener mListener) {
        // Compresses the image with Luban into `VipNameUtil.getPath()`, then uploads the result as
        // a non-GIF image. The filter lets only non-empty paths that do not end in ".gif" (checked
        // case-insensitively) be compressed.
        Luban.with(context)
                .load(imgPath)
                .ignoreBy(1000)
                .setTargetDir(VipNameUtil.getPath())
                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtil.i("开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null compressed file is reported as -102 and nothing is uploaded.
                        if (file == null) {
                            mListener.onUploadFail(-102,
                                    "compression file is null");
                        } else {
                            LogUtil.i(
                                    "压缩完成 压缩后大小 = " + file.length());
                            String filePath = file.getPath();
                            realUploadImageToService(filePath, mListener, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(
                                "压缩失败 = " + e.toString());
                        // A compression failure is reported as -1 with the exception message.
                        mListener.onUploadFail(-1,
                                "compression onError , msg = " + e.getMessage());
                    }
                })
                .launch();
    }

    /**
     * 不压缩，直接上传图片；gif 先上传静态图，再上传动图
     */
    public synchronized void realUploadImageToService(final String imagePath,
            final OnUploadImageListener listener, boolean isGif) {
        // Uploads an image without compression. For a GIF it first uploads a static frame made
        // from it, then hands off to `uploadGifAndNotify` for the animated file. `synchronized`
        // guards only this setup, because the upload and URL lookup finish later on their own
        // callbacks. Failures: -1002 if no file path results, -101 for a name mismatch or an empty
        // URL, and otherwise the uploader's own error code.
        LogUtil.i("realUploadImageToService isGif = " + isGif);
        String filePath;
        if (isGif) {
            // The static frame is uploaded from this generated path, but the cache is keyed by the
            // original `imagePath`.
            filePath = CommonUploadUtil.generateBitmapFromGif(imagePath);
        } else {
            filePath = imagePath;
        }

        // Covers both an empty input path and a failed static-frame extraction for a GIF.
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.i("realUploadImageToService 生成静态图片失败");
            listener.onUploadFail(-1002, "FILE_CHECK_ERROR");
            return;
        }

        // Uses the ID-card upload path, so the token is public and the type is 7. The download-URL
        // lookup below uses the same type 7.
        getInstance().uploadIDCardImg("uploadImageToYYCloud",
                filePath,
                new PhotoUtils.UploadEventAdapter() {
                    @Override
                    public void onComplete(IUploader from, String s) {
                        super.onComplete(from, s);
                        LogUtil.i(
                                "bs2name onComplete 回调 s = " + s);
                        Bs2FileInfo fileInfo = fileInfoCache.get(imagePath);
                        // The upload counts as complete only if the file name captured by
                        // `setBs2name` appears in the result string `s`. Otherwise it is reported
                        // as -101.
                        if(fileInfo != null && !TextUtils.isEmpty(fileInfo.fileName) && s.contains(fileInfo.fileName)){
                            // The entry is removed before the URL lookup, leaving the key free for
                            // the GIF's second upload.
                            removeCacheEntry(imagePath);
                            getInstance().getDownloadUrl(7, fileInfo.fileName,
                                    new Bs2Manager.GetDownloadUrlCallback() {
                                        @Override
                                        public void onGetDownloadUrl(@Nullable String url) {
                                            if (url == null || url.equals("")) {
                                                listener.onUploadFail(-101,
                                                        "bs2name getDownloadUrl url is null");
                                                return;
                                            }

                                            String token = Uri.parse(url).getQueryParameter("token");
                                            if (!TextUtils.isEmpty(token)) {
                                                url = url.replace(token, "").replace("?token=", "");
                                            }
                                            LogUtil.i(
                                                    "bs2name onGetDownloadUrl = "
                                                            + url);

                                            if (isGif) {
                                                // The static frame's name and bucket are kept in
                                                // `lastGifInfo`, because the cache entry for
                                                // `imagePath` is about to be replaced by the
                                                // animated upload.
                                                lastGifInfo.fileName = fileInfo.fileName;
                                                lastGifInfo.bucketName = fileInfo.bucketName;
                                                uploadGifAndNotify(imagePath, listener, url);
                                            } else {
                                                listener.onUploadSuccess(url, fileInfo.fileName, fileInfo.bucketName);
                                            }
                                        }
                                    }, true);
                        } else {
                            LogUtil.i(
                                    "bs2name onComplete error");
                            // The URL lookup is skipped. Both a missing cache entry and a name
                            // mismatch end here.
                            listener.onUploadFail(-101,
                                    "bs2name getBs2DownloadUrl url is null");

                        }
                    }


                    @Override
                    public void onError(IUploader from, int retCode) {
                        super.onError(from, retCode);
                        // The cache entry is dropped on error too, so a failed upload does not
                        // leave a stale name for the next upload of the same path.
                        removeCacheEntry(imagePath);
                        LogUtil.i(
                                "上传失败 = " + retCode);
                        listener.onUploadFail(retCode,
                                "upload onError , msg = " + retCode);
                    }
                }, (fileName, bucket) -> {
                    // Runs right after the upload starts and records the server-assigned name and
                    // bucket under the original image path. The completion handler above reads
                    // this entry.
                    LogUtil.i("setBs2name bs2name = " + fileName + " ,bucket = " + bucket);
                    Bs2FileInfo fileInfo = new Bs2FileInfo();
                    fileInfo.fileName = fileName;
                    fileInfo.bucketName = bucket;
                    fileInfoCache.put(imagePath, fileInfo);
                });
    }


    /**
     * gif动图需要再上传一次
     */
    private void uploadGifAndNotify(String imagePath, OnUploadImageListener mListener,
            String staticUrl) {
        // Uploads the original GIF with type 10 and a public token, then looks up its download URL
        // with type 10. It reports success only after both the static and the animated file have
        // URLs. `staticUrl` and `lastGifInfo` carry the static result.
        getInstance().uploadIDCardImg("uploadImageToYYCloud",
                imagePath,
                10,
                new PhotoUtils.UploadEventAdapter() {
                    @Override
                    public void onComplete(IUploader from, String s) {
                        super.onComplete(from, s);
                        LogUtil.i(
                                "Gif onComplete 上传成功 s = " + s);
                        Bs2FileInfo fileInfo = fileInfoCache.get(imagePath);
                        // Unlike the static upload, completion here is checked against the bucket
                        // name, not the file name. An empty result string or a missing cache entry
                        // also fails with -101.
                        if (TextUtils.isEmpty(s) || fileInfo == null || TextUtils.isEmpty(fileInfo.fileName) || !s.contains(fileInfo.bucketName)) {
                            LogUtil.i(
                                    "Gif onComplete error bs2nameGif ");
                            mListener.onUploadFail(-101, "getBs2DownloadUrl url is null");
                            return;
                        }
                        // The entry is removed before the asynchronous URL lookup, so a later
                        // upload of the same path starts clean.
                        removeCacheEntry(imagePath);
                        getInstance().getDownloadUrl(10,
                                fileInfo.fileName,
                                new Bs2Manager.GetDownloadUrlCallback() {
                                    @Override
                                    public void onGetDownloadUrl(@Nullable String url) {
                                        if (url == null || url.equals("")) {
                                            mListener.onUploadFail(-101,
                                                    "Gif getDownloadUrl url is null");
                                            return;
                                        }

                                        String token2 =
                                                Uri.parse(url)
                                                        .getQueryParameter("token");
                                        if (!TextUtils.isEmpty(token2)) {
                                            url = url.replace(token2, "").replace("?token=", "");
                                        }
                                        LogUtil.i("Gif onGetDownloadUrl = "
                                                + url);
                                        // `lastGifInfo` is read when this callback runs, not when
                                        // the GIF upload started.
                                        mListener.onUploadSuccess(staticUrl,
                                                lastGifInfo.fileName,
                                                lastGifInfo.bucketName, url, fileInfo.fileName,
                                                fileInfo.bucketName);
                                    }
                                }, true);
                    }

                    @Override
                    public void onError(IUploader from, int retCode) {
                        super.onError(from, retCode);
                        // Error cleanup mirrors the static upload: the cache entry is dropped and
                        // the uploader's code is passed on.
                        removeCacheEntry(imagePath);
                        LogUtil.i("Gif 上传失败 = " + retCode);
                        mListener.onUploadFail(retCode,
                                "upload onError , msg = " + retCode);
                    }
                }, (fileName, bucket) -> {
                    LogUtil.i("setBs2name bs2nameGif = " + fileName + " ,bucketGif = " + bucket);
                    Bs2FileInfo fileInfo = new Bs2FileInfo();
                    fileInfo.fileName = fileName;
                    fileInfo.bucketName = bucket;
                    // Replaces the static frame's entry (already removed on its completion) with
                    // the animated file's name and bucket, under the same key.
                    fileInfoCache.put(imagePath, fileInfo);
                });
    }

    /**
     * Server-assigned BS2 file name and bucket for one upload. Stored in `fileInfoCache` and
     * `lastGifInfo`.
     */
    private static class Bs2FileInfo{
        public String fileName;
        public String bucketName;
    }
}
