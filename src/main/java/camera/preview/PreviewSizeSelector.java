/*
 * Chooses a camera preview size for video-style capture on the legacy Camera API. select hands off
 * to selectPreviewSize, which first picks a CamcorderProfile, trying 720P or 480P first depending
 * on a boolean reached through d. It then matches the profile's frame size against the supported
 * preview sizes with findClosestSize. When the camera reports separate video sizes, preview sizes
 * larger in area than the preferred video preview size are dropped before matching. The result is
 * returned and also stored in the public previewWidth and previewHeight fields, and
 * camcorderProfile keeps the profile that was used.
 */
package camera.preview;

import android.hardware.Camera;
import android.media.CamcorderProfile;

import com.webank.facelight.process.d;
import com.webank.mbank.wecamera.config.FeatureSelector;
import com.webank.mbank.wecamera.hardware.CameraV;
import com.webank.normal.tools.WLogger;

import app.geometry.Size2;

import java.util.Iterator;
import java.util.List;

public class PreviewSizeSelector implements FeatureSelector<Size2> {
    public static final String TAG = "Ⅰ";

    @Override
    public Size2 select(List<Size2> data, CameraV cameraV) {
        return selectPreviewSize(data,cameraV);
    }

    /**
     * Set by each selectPreviewSize call that passes the Camera check, and its frame size is the
     * target given to findClosestSize.
     */
    public CamcorderProfile camcorderProfile;

    /**
     * Holds the result of the last selection and is overwritten on each call past the Camera
     * check; it is 640x480 when no size matched.
     */
    public int previewWidth;
    public int previewHeight;

    public Size2 selectPreviewSize(List<Size2> data, CameraV cameraV) {

        // Only the android.hardware.Camera path is handled, and any other camera object yields
        // null before any field is touched.
        if(!(cameraV.camera() instanceof Camera)){
            return null;
        }

        com.webank.mbank.wecamera.hardware.v1.u10f7 camera = (com.webank.mbank.wecamera.hardware.v1.u10f7)cameraV;
        int cameraId = camera.cameraId();
        Camera.Parameters parameters = camera.camera().getParameters();

        // When this is true the order is 720P, then HIGH if 480P is also absent, else 480P.
        // Otherwise the order is 480P, then 720P, then HIGH. QUALITY_HIGH is fetched without a
        // hasProfile check as the last resort.
        if(d.સ().ℹ().ᔊ()){
            //优先考虑720P
            if(android.media.CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                camcorderProfile = android.media.CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
                WLogger.d(TAG, "720P mCamcorderProfile:"+camcorderProfile.videoFrameWidth+"x"+camcorderProfile.videoFrameHeight);
            } else if(!android.media.CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                camcorderProfile = android.media.CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
                WLogger.d(TAG, "High mCamcorderProfile:"+camcorderProfile.videoFrameWidth+"x"+camcorderProfile.videoFrameHeight);
            } else {
                camcorderProfile = android.media.CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
                WLogger.d(TAG, "480P mCamcorderProfile:"+camcorderProfile.videoFrameWidth+"x"+camcorderProfile.videoFrameHeight);
            }
        }else{

            //优先考虑480P
            if(!android.media.CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                if (android.media.CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                    camcorderProfile = android.media.CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
                    WLogger.d(TAG, "720P mCamcorderProfile:" + camcorderProfile.videoFrameWidth + "x" + camcorderProfile.videoFrameHeight);
                } else {
                    camcorderProfile = android.media.CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
                    WLogger.d(TAG, "High mCamcorderProfile:" + camcorderProfile.videoFrameWidth + "x" + camcorderProfile.videoFrameHeight);
                }
            } else {
                camcorderProfile = android.media.CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
                WLogger.d(TAG, "480P mCamcorderProfile:" + camcorderProfile.videoFrameWidth + "x" + camcorderProfile.videoFrameHeight);
            }
        }

        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size preferSize;

        //摄像头不提供单独的录像尺寸列表
        if (null == parameters.getSupportedVideoSizes()) {
            preferSize = findClosestSize(previewSizes,camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
            // findClosestSize returns null only for a null or empty list, and then the 640x480
            // default is used.
            if (preferSize == null) {
                WLogger.i(TAG, "do not find proper preview size, use default");
                previewWidth = 640;
                previewHeight = 480;
            } else {
                previewWidth = preferSize.width;
                previewHeight = preferSize.height;
            }
        } else {
            Camera.Size previewSize = parameters.getPreferredPreviewSizeForVideo();
            Camera.Size eftSize; //中间量
            // This area cap works as follows: a preferred size of 1920x1080 gives 2073600, so a
            // 3840x2160 entry is dropped while 1280x720 stays.
            int maxPreviewSize = previewSize.width * previewSize.height;
            if (previewSizes != null) {
                //去除大尺寸的
                Iterator<Camera.Size> iterator = previewSizes.iterator();
                while (iterator.hasNext()) {
                    eftSize = iterator.next();
                    WLogger.i(TAG, "size: " + eftSize.width + "<>" + eftSize.height);
                    if (eftSize.width * eftSize.height > maxPreviewSize) {
                        // Removing through the iterator lets the list be pruned during the loop
                        // without a ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }
            preferSize = findClosestSize(previewSizes,camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
            if (preferSize == null) {
                WLogger.i(TAG, "do not find proper preview size, use default");
                previewWidth = 640;
                previewHeight = 480;
            } else {
                previewWidth = preferSize.width;
                previewHeight = preferSize.height;
            }
        }

        WLogger.i(TAG, "select preview size is : " + previewWidth + " " + previewHeight);
        return new Size2(previewWidth,previewHeight);
    }

    /**
     * Returns the size whose width/height ratio is within 0.001 of the target's long-to-short
     * ratio and whose height is nearest the target's short side. If no size matches the ratio, it
     * returns the nearest height regardless of ratio. Ties keep the earlier entry because the
     * comparison is strict, and the result is null only for a null or empty list.
     */
    public final Camera.Size findClosestSize(List<Camera.Size> previewSizes, int width, int height) {
        if (previewSizes == null) {
            return null;
        }
        Camera.Size choice = null;
        // The target is normalised to landscape, so for either 720x1280 or 1280x720 the long side
        // is 1280, the short side is 720, and targetRatio is about 1.7778.
        int desiredMinVal = Math.max(width, height);
        int orientationDiff = Math.min(width, height);

        // Try to find the desired powerful size
        double targetRatio = (double) desiredMinVal / orientationDiff;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size pitem : previewSizes) {
            double aspectRatio = (double) pitem.width / pitem.height;
            // With target 1280x720, both 1920x1080 (ratio 1.7778, diff 360) and 1280x720 (diff 0)
            // match and 1280x720 wins, while 640x480 (ratio 1.3333) is skipped.
            if (Math.abs(aspectRatio - targetRatio) <= 0.001) {
                int diff = Math.abs(pitem.height - orientationDiff);
                if (diff < minDiff) {
                    choice = pitem;
                    minDiff = diff;
                }
            }
        }

        if (choice == null) {
            WLogger.i(TAG, "No preview size match the aspect ratio");
            // The reset starts the ratio-free pass fresh; with only 640x480 and 320x240 and a
            // short side of 720, it picks 640x480 (diff 240 against 480).
            minDiff = Double.MAX_VALUE;
            for (Camera.Size pitem : previewSizes) {
                int diff = Math.abs(pitem.height - orientationDiff);
                if (diff < minDiff) {
                    choice = pitem;
                    minDiff = diff;
                }
            }
        }
        return choice;
    }

}
