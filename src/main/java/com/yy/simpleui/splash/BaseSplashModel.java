/*
 * Shared flow for a splash screen: subclasses fetch and persist splash info and load images, while
 * this class reads the cached info, writes downloaded images to disk and runs a display countdown.
 * getSplashScreenInfoSimple requests fresh info, then shows what is cached locally and ticks a
 * 100-step timer over the requested show time. Disk and file work runs on RxJava's io scheduler,
 * and results come back on the Android main thread. The countdown Disposable is shared between
 * calls, and cancelShow or a new countdown stops the previous one.
 */
package com.yy.simpleui.splash;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.yy.simpleui.log.SLog;
import com.yy.simpleui.splash.api.ISplashModel;
import com.yy.simpleui.splash.bean.BaseSplashInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public abstract class BaseSplashModel implements ISplashModel {
    private static final String TAG=BaseSplashModel.class.getSimpleName();

    /**
     * Directory for saved images, fixed at construction.
     */
    private String imagePath;
    private Disposable mDisposable;

    /**
     * Calls the abstract getSplashImageSavePath during construction, before subclass field
     * initializers have run, so an override must not depend on subclass instance fields.
     */
    public BaseSplashModel() {
        imagePath = getSplashImageSavePath();
    }

    protected abstract void reqSplashScreenInfo(String... urls);

    protected abstract void saveSplashInfo(BaseSplashInfo info);

    protected abstract BaseSplashInfo getSplashInfo();

    protected abstract void clearSplashInfo();

    protected abstract boolean isValid(BaseSplashInfo info);

    protected abstract String getSplashImageSavePath();

    protected abstract void loadImage(String imageUrl, final BaseSplashModel.IImageCallBack callBack);


    @Override
    public void getSplashScreenInfo(String... urls) {
        reqSplashScreenInfo(urls);
    }

    @Override
    public void getSplashScreenInfoFromLocal(final ISplashModel.OnResultCallBack<BaseSplashInfo> listener) {
        Observable.create(new ObservableOnSubscribe<BaseSplashInfo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseSplashInfo> e) throws Exception {
                BaseSplashInfo splashInfo = getSplashInfo();
                if (splashInfo == null) {
                    e.onError(new RuntimeException("splashInfo == null"));
                } else if (splashInfo.localImageUrl == null) {
                    e.onError(new RuntimeException("localImageUrl == null"));
                } else {
                    File image=new File(splashInfo.localImageUrl);
                    if(!image.exists()){
                        e.onError(new RuntimeException("splashInfo localImageUrl notExist:" + splashInfo.localImageUrl));
                    }else {
                        e.onNext(splashInfo);
                    }
                }
                // After onError the emitter is already terminated, so in that case this onComplete
                // has no effect.
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseSplashInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseSplashInfo splashInfo) {
                // isValid runs on the main thread, because observeOn moves delivery there.
                if (splashInfo != null && isValid(splashInfo)) {
                    listener.onSuccess(splashInfo);
                } else {
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "getLocalSplashFail", e);
                listener.onSuccess(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The first save stores the info as received, and the second, after the image is written, adds
     * localImageUrl. If loading or writing the image fails, only the first save happens.
     */
    protected void updateSplashScreenInfo(BaseSplashInfo splashInfo) {
        saveSplashInfo(splashInfo);
        loadImage(splashInfo.imageUrl, new BaseSplashModel.IImageCallBack() {
            @Override
            public void onLoadSucceed(Bitmap bitmap) {
                saveSplashImage(bitmap, new ISplashModel.OnResultCallBack<String>() {
                    @Override
                    public void onSuccess(final String result) {
                        // The field update and the second save run on the io thread, and nothing
                        // observes the result.
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                splashInfo.localImageUrl = result;
                                saveSplashInfo(splashInfo);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.i(TAG, "saveImageFail" + msg);
                    }
                });
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                Log.i(TAG, "loadImageFail" + msg);
            }
        });
    }

    /**
     * 存储闪屏图片到手机
     */
    private void saveSplashImage(final Bitmap imageBitmap, final ISplashModel.OnResultCallBack<String> listener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Clearing runs before the new file is written, so afterwards the directory holds
                // the previous newest image plus the new one.
                clearSplashImage();
                // Millisecond timestamps as names let clearSplashImage treat the lexicographically
                // greatest name as the newest, as long as the numbers have the same count of
                // digits.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = null;
                String filePath = imagePath + File.separator + fileName;
                //不存在时，创建文件夹
                File dir = new File(imagePath);
                if (!dir.exists()) {
                    // mkdir creates only the last directory level, so the parent of imagePath must
                    // already exist.
                    dir.mkdir();
                }
                //保存新的图片
                file = new File(filePath);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // JPEG quality is 90. The stream is closed in finally even if compression
                    // throws, and that error then reaches onError.
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                e.onNext(filePath);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String file) {
                // The emitted path is never null, so this always ends in onSuccess. Write errors
                // go to onError, which only logs and never calls the listener.
                if (file != null) {
                    listener.onSuccess(file);
                } else {
                    listener.onFail(-1, "fail");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "save splash error", e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 保存时清除之前的闪屏图片，只保留最新的一张
     */
    private void clearSplashImage() {
        try {
            File opFile = new File(imagePath);
            if (opFile != null && opFile.exists()) {
                String[] fileName = opFile.list();//获取当前目录所有文件
                // With zero or one entry, nothing is deleted.
                if (fileName != null && fileName.length > 1) {
                    // After sorting, only the last name is kept; for example, of 1000.jpg and
                    // 2000.jpg only 1000.jpg is deleted.
                    Arrays.sort(fileName);//对文件进行排序
                    final  String[] finalFileName=fileName;
                    File file[] = opFile.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            if(!name.equals(finalFileName[finalFileName.length-1])){
                                return true;
                            }
                            return  false;
                        }
                    });//除最新一张外的全部文件,图片存储时使用时间戳命名保证了顺序性
                    for (int i = 0; i < file.length; i++) {
                        File deleteFile = file[i];
                        // Subdirectories are skipped; only regular files are deleted.
                        if (deleteFile.isFile()) {
                            deleteFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "clear splash fail", e);
        }

    }


    @Override
    public void getSplashScreenInfoSimple(final long showTime, final OnShowResultCallBack<BaseSplashInfo> listener, String... urls) {
        try {
            getSplashScreenInfo(urls);
            getSplashScreenInfoFromLocal(new ISplashModel.OnResultCallBack<BaseSplashInfo>() {
                @Override
                public void onSuccess(BaseSplashInfo data) {
                    // Null from the local read means the cached info is missing, invalid or lacks
                    // its image file; the check also fails when both image locations are empty.
                    if (data == null || (TextUtils.isEmpty(data.localImageUrl) && TextUtils.isEmpty(data.imageUrl))) {
                        listener.onFail(-1, "getSplashInfoFromLocal fail");
                        return;
                    }
                    listener.onSuccess(data);
                    // Stops any countdown still running from an earlier call before starting a new
                    // one.
                    cancelTimer();
                    //倒计时
                    Observable.interval(showTime / 100, TimeUnit.MILLISECONDS)
                            .take(100)//指的是100去决定时间以及进度
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.computation())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Stored so cancelTimer and cancelShow can stop this
                                    // countdown; once it is disposed, neither further ticks nor
                                    // onComplete are delivered.
                                    mDisposable = d;
                                }

                                @Override
                                public void onNext(Long time) {
                                    listener.onTimeTick(time);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    listener.onFail(-1, e.getMessage());
                                }

                                @Override
                                public void onComplete() {
                                    cancelTimer();
                                    listener.onComplete();
                                }

                            });

                }

                @Override
                public void onFail(int code, String msg) {
                    listener.onFail(code, msg);
                }
            });
        } catch (Exception e) {
            listener.onFail(-1, "getSplashScreenInfoSimple fail");
            SLog.e(TAG, "getSplashScreenInfoSimple", e);
        }

    }

    /**
     * Does nothing when there is no countdown yet or it is already disposed.
     */
    private void cancelTimer() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void cancelShow() {
        cancelTimer();
    }


    /**
     * Reports the outcome of loadImage; on success, updateSplashScreenInfo writes the bitmap to
     * disk.
     */
    public interface IImageCallBack {
        void onLoadSucceed(Bitmap bitmap);

        void onLoadFailed(int code, String msg);
    }
}
