/*
 * Base for one camera device wrapper: holds its CameraInfo, weakly held callbacks, picture
 * parameters and listener, and post-processes a photo already saved to disk. takePicture decodes
 * the file, applyExifOrientation rotates, mirrors and crops it according to EXIF orientation,
 * facing and aspect ratio, and also rewrites the EXIF thumbnail to the output path. After optional
 * face detection the result is recompressed as JPEG over the same file and reported through
 * takePictureListener. takePictureParam must be set before takePicture, since it is read without a
 * null check. Subclasses implement the device controls declared abstract at the end.
 */
package com.zalsaza.toolbox.camera.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.ExifInterface;

import com.zalsaza.api.config.AspectRatioType;
import com.zalsaza.api.config.TakePictureConfig;
import com.zalsaza.api.config.TakePictureParam;
import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.api.videorecord.ITakePictureListener;
import com.zalsaza.facedetection.FaceDetectionManager;
import app.log3.Logger2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 相机管理基类
 */
public abstract class BaseCameraObject {

    private static final String TAG = "BaseCameraObject";
    
    public Context context = null;
    public CameraInfo cameraInfo = null;//相机参数
    /**
     * In the shown code this lock guards only the takePictureConfig assignment.
     */
    public Object lock = new Object();
    public int captureState = 0;
    public int cameraId = 0;
    public int zoomLevel = 0;
    public CameraDataUtils.CameraResolutionMode resolutionMode = CameraDataUtils.CameraResolutionMode.CAMERA_RESOLUTION_PRECISE_MODE;

    public WeakReference<ICameraEventCallback> eventCallback = new WeakReference<ICameraEventCallback>(null);//相机事件回调
    public WeakReference<ICameraDataCallback> dataCallback = new WeakReference<ICameraDataCallback>(null);//相机数据回调
    public WeakReference<ICameraAutoFocusCallback> autoFocusCallback = new WeakReference<ICameraAutoFocusCallback>(null);

    public TakePictureParam takePictureParam;
    public TakePictureConfig takePictureConfig;
    public String cameraTag;
    public static AtomicLong nextId = new AtomicLong(0);
    public int timeoutMillis = 150;
    public CameraDataUtils.FlashMode flashMode = CameraDataUtils.FlashMode.FlashOff;

    public ExecutorService executor = null;

    public boolean faceDetectionEnabled = false;

    /**
     * Held strongly, unlike the weak callbacks; while it is null, every picture and face result is
     * dropped.
     */
    public ITakePictureListener takePictureListener = null;

    /**
     * The event callback is held weakly, so the caller must keep it reachable for events to
     * arrive.
     */
    public BaseCameraObject(Context context, CameraDataUtils.CameraFacing cameraFacing, ICameraEventCallback callback) {
        this.context = context;
        cameraInfo = new CameraInfo(cameraFacing);
        eventCallback = new WeakReference<ICameraEventCallback>(callback);
        faceDetectionEnabled = FilterDefs.Mp4FragmentSettings.isAvailable();
    }

    /**
     * Returns a centered rect inside originWidth x originHeight with the requested ratio, read as
     * width:height for landscape and height:width for portrait or square images. An exact ratio
     * match or an unknown type keeps the full frame. Example: 1920x1080 with 4:3 gives cropWidth
     * 1440 and dx 240, so the rect is (240, 0, 1680, 1080).
     */
    public final Rect computeCropRect(int originWidth, int originHeight, AspectRatioType aspectRatio) {
        Rect rect = new Rect(0, 0, originWidth, originHeight);
        float ratio = originWidth * 1.0f / originHeight;

        if (originWidth > originHeight) {
            switch (aspectRatio) {
                case ASPECT_RATIO_4_3: {
                    if (Float.compare(ratio, 4.0f / 3f) != 0) {
                        int cropWidth = (int) ((originHeight * 1.0f) * (4f / 3));
                        // Halving with integer division trims dx from both sides, so an odd
                        // difference leaves the rect one pixel wider than cropWidth.
                        int dx = (originWidth - cropWidth) / 2;
                        rect.left += dx;
                        rect.right -= dx;
                    }
                    break;
                }
                case ASPECT_RATIO_16_9: {
                    if (Float.compare(ratio, 16.0f / 9f) != 0) {
                        int cropHeight = (int) ((originWidth * 1.0f) / (16f / 9));
                        // A cropHeight taller than the image means it is wider than 16:9, so width
                        // is trimmed instead: 3000x1000 gives cropWidth 1777 and dx 611.
                        if (cropHeight > originHeight) {
                            int cropWidth = (int) ((originHeight * 1.0f) * (16f / 9));
                            int dx = (originWidth - cropWidth) / 2;
                            rect.left += dx;
                            rect.right -= dx;
                            break;
                        }
                        int dy = (originHeight - cropHeight) / 2;
                        rect.top += dy;
                        rect.bottom -= dy;
                    }
                    break;
                }
                case ASPECT_RATIO_1_1: {
                    if (Float.compare(ratio, 1f) != 0) {
                        int cropWidth = originHeight;
                        int dx = (originWidth - cropWidth) / 2;
                        rect.left += dx;
                        rect.right -= dx;
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // A square source lands here, where a 1:1 request matches and stays uncropped.
            switch (aspectRatio) {
                case ASPECT_RATIO_4_3: {
                    if (Float.compare(ratio, 3.0f / 4f) != 0) {
                        int cropHeight = (int) ((originWidth * 1.0f) / (3f / 4));
                        // Example: 1080x1920 gives cropHeight 1440, not above 1920, so dy 240
                        // yields (0, 240, 1080, 1680).
                        if (cropHeight > originHeight) {
                            int cropWidth = (int) ((originHeight * 1.0f) * (3f / 4));
                            int dx = (originWidth - cropWidth) / 2;
                            rect.left += dx;
                            rect.right -= dx;
                            break;
                        }
                        int dy = (originHeight - cropHeight) / 2;
                        rect.top += dy;
                        rect.bottom -= dy;
                    }
                    break;
                }
                case ASPECT_RATIO_16_9: {
                    if (Float.compare(ratio, 9f / 16f) != 0) {
                        int cropWidth = (int) ((originHeight * 1.0f) * (9f / 16));
                        int dx = (originWidth - cropWidth) / 2;
                        rect.left += dx;
                        rect.right -= dx;
                    }
                    break;
                }
                case ASPECT_RATIO_1_1: {
                    if (Float.compare(ratio, 1f) != 0) {
                        int cropHeight = originWidth;
                        int dy = (originHeight - cropHeight) / 2;
                        rect.top += dy;
                        rect.bottom -= dy;
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return rect;
    }

    /**
     * Only 90, 180 and 270 rotate; any other degrees leaves the matrix unrotated. The crop is
     * computed on the unrotated source size, and createBitmap applies the matrix to that subset
     * with filtering. A landscape sensor image rotated 90 degrees is therefore cropped with the
     * landscape ratio table.
     */
    public final Bitmap rotateAndFlip(Bitmap bitmap, int degrees, boolean bFlipH, boolean bFlipV, AspectRatioType aspectRatio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Create a matrix for the manipulation
        Matrix matrix = new Matrix();

        // Rotate the bitmap
        if (degrees == 90 || degrees == 180 || degrees == 270) {
            matrix.setRotate(degrees);
        }

        if (bFlipV) {
            // preScale concatenates before the rotation, so flips act in source coordinates and
            // only then is the image rotated.
            matrix.preScale(1.0f, -1.0f);
        }
        if (bFlipH) {
            matrix.preScale(-1.0f, 1.0f);
        }
        Rect cropRect = computeCropRect(width, height, aspectRatio);
        bitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.right - cropRect.left, cropRect.bottom - cropRect.top, matrix, true);

        return bitmap;
    }


    /**
     * Status 0 means success and -1 failure in the shown callers; the flag picks the thumbnail or
     * the full-picture callback.
     */
    public void notifyPictureTaken(int status, String path, boolean isThumbnail) {

        if (isThumbnail == false) {
            if (null != takePictureListener) {
                takePictureListener.onTakenPicture(status, path);
            }
        } else {
            if (null != takePictureListener) {
                takePictureListener.onTakenThumbnailPicture(status, path);
            }
        }
    }

    /**
     * Mirrors front-camera shots unless bFlipX is set, then rotates and crops both the bitmap and
     * any EXIF thumbnail. An IOException is only logged, and the bitmap is returned as far as it
     * was transformed, possibly unchanged.
     */
    public final Bitmap applyExifOrientation(String path, Bitmap bitmap, AspectRatioType aspectRatio, boolean bFlipX) {
        try {

            // Despite its name this flag requests a left-right mirror of the final image; the
            // switch below passes it as a horizontal flip for 0 and 180 degrees and as a vertical
            // flip for 90 and 270, because a vertical flip in source coordinates becomes a
            // horizontal one after a quarter turn.
            boolean bFlipV = (cameraInfo.isFrontCamera() && !bFlipX);

            ExifInterface exifInterface = new ExifInterface(path);

            Bitmap thumbnail = null;

            String value = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);

            // The thumbnail is handled only when an output path is set; without an EXIF thumbnail,
            // failure is reported for it at once.
            if (takePictureParam.outputPath != null) {
                if (exifInterface.hasThumbnail()) {
                    byte[] thumbnailBytes = exifInterface.getThumbnail();
                    thumbnail = BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length);
                } else {
                    notifyPictureTaken(-1, takePictureParam.outputPath, true);
                }
            }

            Logger2.info(TAG, " EXIF value TAG_ORIENTATION : " + value + " bFlipX " + bFlipX);

            // A missing orientation tag is treated as undefined.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Flip and transpose orientations match no case, so those bitmaps come back neither
            // rotated nor cropped.
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    bitmap = rotateAndFlip(bitmap, 0, bFlipV, false, aspectRatio);
                    if (thumbnail != null) {
                        thumbnail = rotateAndFlip(thumbnail, 0, bFlipV, false, aspectRatio);
                    }
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateAndFlip(bitmap, 90, false, bFlipV, aspectRatio);
                    if (thumbnail != null) {
                        thumbnail = rotateAndFlip(thumbnail, 90, false, bFlipV, aspectRatio);
                    }
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateAndFlip(bitmap, 180, bFlipV, false, aspectRatio);
                    if (thumbnail != null) {
                        thumbnail = rotateAndFlip(thumbnail, 180, bFlipV, false, aspectRatio);
                    }
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateAndFlip(bitmap, 270, false, bFlipV, aspectRatio);
                    if (thumbnail != null) {
                        thumbnail = rotateAndFlip(thumbnail, 270, false, bFlipV, aspectRatio);
                    }
                    break;
            }

            //reset thumbnail
            if (exifInterface.hasThumbnail() && thumbnail != null) {
                FileOutputStream out2 = new FileOutputStream(takePictureParam.outputPath);
                if (takePictureParam.codingType == TakePictureParam.PictureCodingType.PICTURE_CODING_TYPE_PNG) {
                    thumbnail.compress(Bitmap.CompressFormat.PNG, takePictureParam.quality, out2);
                } else {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, takePictureParam.quality, out2);
                }
                out2.flush();
                out2.close();
                notifyPictureTaken(0, takePictureParam.outputPath, true);
            }

        } catch (IOException e) {

            Logger2.error(TAG, "Exception: " + e.getMessage());

        }

        return bitmap;
    }

    public void setTakePictureConfig(TakePictureConfig takePictureConfig) {
        // Takes lock so the assignment is ordered with other code that synchronizes on the same
        // lock.
        synchronized (lock) {
            this.takePictureConfig = takePictureConfig;
        }
    }

    //人脸检测
    public final void detectFacePoints(Bitmap bitmap) {
        if (context != null && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            //魔术数字4表示每个像素RGBA4个字节
            int bufferSize = width * height * 4;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            buffer.clear();
            bitmap.copyPixelsToBuffer(buffer);
            int count = 3;

            FaceDetectionData.FaceDataHolder dataHolder = null;
            while (count > 0) {
                FaceDetectionManager.getPreviewInstance(context).onVideoFrame(buffer.array(), width, height, true, 0, false);
                dataHolder = FaceDetectionManager.getPreviewInstance(context.getApplicationContext()).buildFrameData();
                count--;
                if (dataHolder != null ){
                    if (dataHolder.faceCount != 0){
                        break;
                    }
                }
            }
            if (null != takePictureListener){
                takePictureListener.onTakenFacePoint(dataHolder);
            }
        }
    }

    /**
     * The file at path is both the input and the output: it is overwritten with the processed JPEG
     * at jpegQuality, which is separate from the quality used for the thumbnail. An undecodable
     * file or an IOException reports -1; otherwise the status follows the compress result.
     */
    public void takePicture(String path) {
        try {
            long startTimeMs = System.currentTimeMillis();
            FileOutputStream out;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                notifyPictureTaken(-1, path, false);
                return;
            }

            // set the Orientation of the image by its EXIF
            bitmap = applyExifOrientation(path, bitmap, takePictureParam.aspectRatio, takePictureParam.flipHorizontal);

            // Runs on the already rotated and cropped bitmap, so face points match the saved
            // image.
            if (takePictureParam.detectFace) {
                detectFacePoints(bitmap);
            }
            out = new FileOutputStream(path);

            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, takePictureParam.jpegQuality, out);
            out.flush();
            out.close();
            notifyPictureTaken(result ? 0 : -1, path, false);
            // Recycled only after compression, since the bitmap cannot be drawn afterwards.
            bitmap.recycle();
            Logger2.info(TAG, "onPictureTaken cost : " + (System.currentTimeMillis() - startTimeMs));
        } catch (IOException e) {
            Logger2.error(TAG, "Exception:" + e.getMessage());
            notifyPictureTaken(-1, path, false);
        }
    }

    public void setTakePictureListener(ITakePictureListener takePictureListener) {
        this.takePictureListener = takePictureListener;
    }

    public void setAutoFocusCallback(ICameraAutoFocusCallback callback) {
        this.autoFocusCallback = new WeakReference<ICameraAutoFocusCallback>(callback);
    }

    public void setCameraDataCallback(ICameraDataCallback callback) {
        dataCallback = new WeakReference<ICameraDataCallback>(callback);
    }

    public abstract void setTakePictureParam(TakePictureParam takePictureParamImpl);

    public abstract void release();

    //摄像头数量
    public abstract int getCameraCount();
    public abstract void setAutoFocusEnabled(boolean enabled);
    //设置预览控件
    public abstract void setPreviewTexture(SurfaceTexture surfaceTexture);
    public abstract int getCameraId();

    public abstract void startPreview();

    public abstract void setDisplayOrientation(int rotation);

    public abstract int getZoom();
    public abstract void setZoom(int value);

    //闪光模式
    public abstract boolean setFlashMode(CameraDataUtils.FlashMode mode);

    public abstract void setTorch(boolean on);

    /**
     * switchCamera checks this before releasing and reconfiguring.
     */
    public abstract boolean isCameraOpen();

    public abstract long setExposureTime(CameraDataUtils.CameraConfig2 param);

    public abstract void focusOnArea(float x, float y, int areaWidth, int areaHeight, boolean enableExposure);

}
