/*
 * Static helpers for the Camera2 path: they copy an Image's planes into a reusable byte array,
 * pick preview, picture or thumbnail sizes from a supported list, check whether every camera meets
 * a required hardware level, and compute display orientation. Most size pickers share one rule.
 * They sort the caller's list in place by descending area and take the size whose width/height
 * ratio is closest to the target. Within a tolerance they prefer the size whose dimensions are
 * nearest the request. chooseSizeForMode maps a request onto a fixed preset before it delegates to
 * choosePreviewSize, and isCamera2Supported runs isHardwareLevelSupported once per camera.
 */
package com.zalsaza.toolbox.camera.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;

import com.zalsaza.api.config.AspectRatioType;
import com.zalsaza.api.videorecord.CameraDataUtils;
import com.zalsaza.svplayer.YuvProcessor;
import com.zalsaza.toolbox.camera.core.CameraInfo;
import app.log3.Logger2;
import com.zalsaza.toolbox.statistics.CostTimer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@TargetApi(21)
public class Camera2Utils {

    /**
     * When the caller's array is large enough it is reused and returned, so the array may be
     * longer than the copied data and its tail can hold earlier bytes; callers must track the data
     * length themselves. Formats other than JPEG and YUV_420_888, or a YUV image with any other
     * pfm, return bytes unchanged, possibly null.
     */
    public static byte[] readImageBytes(Image image, byte[] bytes, CameraDataUtils.CameraDataFormat pfm) {
        Image.Plane[] planes = image.getPlanes();
        if (image.getFormat() == ImageFormat.JPEG) {
            ByteBuffer byteBuffer = planes[0].getBuffer();
            int portionSize = byteBuffer.remaining();
            if (bytes == null || portionSize > bytes.length) {
                bytes = new byte[portionSize];
            }
            byteBuffer.get(bytes, 0, portionSize);
        } else if (image.getFormat() == ImageFormat.YUV_420_888) {
            if (pfm == CameraDataUtils.CameraDataFormat.CameraDataYUV_888_Skip1) {
                ByteBuffer byteBufferY = planes[0].getBuffer();
                int portionSize1 = byteBufferY.remaining();
                // Twice the Y size is reserved, with Y placed first and the chroma planes after
                // it; for a Y plane of 307200 bytes, Y fills 0..307199, U starts at 307200 and V
                // at 460800 (Y size plus half).
                int portionSize2 = portionSize1 * 2;
                if (bytes == null || portionSize2 > bytes.length) {
                    bytes = new byte[portionSize2];
                }

                byteBufferY.get(bytes, 0, portionSize1);
                ByteBuffer byteBufferU = planes[1].getBuffer();
                int portionSize3 = byteBufferU.remaining();
                byteBufferU.get(bytes, portionSize1, portionSize3);

                ByteBuffer byteBufferV = planes[2].getBuffer();
                int portionSize4 = byteBufferV.remaining();
                byteBufferV.get(bytes, portionSize1 + portionSize1 / 2, portionSize4);
            } else if (pfm == CameraDataUtils.CameraDataFormat.CameraDataNV21) {
                // The NV21 result comes from YuvProcessor and replaces the caller's array instead
                // of reusing it.
                bytes = YuvProcessor.getDataFromImage(image, 2);
            }

        }
        return bytes;
    }

    /**
     * Sorts supportedSizes in place, so the caller's list order changes; an empty list returns
     * null.
     */
    public static CameraDataUtils.Size2 chooseThumbnailOrPictureSize(int cameraDisplayOrientation, int width, int height,
                                                                     ArrayList<CameraDataUtils.Size2> supportedSizes, double tolerance, boolean isThumbnailSizes) {
        // The request is flipped unless the orientation is 90 or 270, because it is compared
        // against each size's width/height; e.g. orientation 0 with width 1080 and height 1920
        // gives 1920/1080 ≈ 1.778.
        double targetRatio = (double) height / width;
        if (cameraDisplayOrientation == 90 || cameraDisplayOrientation == 270) {
            targetRatio = (double) width / height;
        }

        CameraDataUtils.Size2 bestSize = null;
        double minDiffRatio = Double.MAX_VALUE;
        int minDiffDistance = Integer.MAX_VALUE;
        Collections.sort(supportedSizes, Collections.reverseOrder(new AreaComparator()));
        for (CameraDataUtils.Size2 size : supportedSizes) {
            double ratio = (double) size.width / size.height;
            Logger2.info("Camera2Utils", (isThumbnailSizes ? "getSupportedThumbnailSizes " : "getSupportedPictureSizes ") + size.width + "x" + size.height + ", ratio:" + ratio);
            int distance = 0;
            // Distance is the sum of the absolute width and height differences, measured against
            // the same flipped or unflipped request that the ratio uses.
            if (cameraDisplayOrientation == 90 || cameraDisplayOrientation == 270) {
                distance = Math.abs(size.width - width) + Math.abs(size.height - height);
            } else {
                distance = Math.abs(size.width - height) + Math.abs(size.height - width);
            }
            if (Math.abs(ratio - targetRatio) < minDiffRatio) {
                bestSize = size;
                minDiffRatio = Math.abs(ratio - targetRatio);
                minDiffDistance = distance;
            }
            // If this size's ratio error is within tolerance of the best error so far and its
            // distance is smaller, it replaces the best even with a slightly worse ratio, and the
            // best error rises to match. E.g. with tolerance 0.05, a best of error 0.00 at
            // distance 900 loses to a size with error 0.03 at distance 100; at equal distance the
            // earlier, larger size stays.
            if (Math.abs(Math.abs(ratio - targetRatio) - minDiffRatio) <= tolerance) {
                if (distance < minDiffDistance) {
                    bestSize = size;
                    minDiffRatio = Math.abs(ratio - targetRatio);
                    minDiffDistance = distance;
                }
            }
        }
        return bestSize;
    }


    /**
     * Same selection as chooseThumbnailOrPictureSize, logged at debug level; it also sorts the
     * caller's list in place and returns null for an empty list.
     */
    public static CameraDataUtils.Size2 choosePreviewSize(int cameraDisplayOrientation, int width, int height, ArrayList<CameraDataUtils.Size2> supportedSizes, double tolerance) {
        double targetRatio = (double) height / width;
        if (cameraDisplayOrientation == 90 || cameraDisplayOrientation == 270) {
            targetRatio = (double) width / height;
        }

        CameraDataUtils.Size2 bestSize = null;
        double minDiffRatio = Double.MAX_VALUE;
        int minDiffDistance = Integer.MAX_VALUE;
        Collections.sort(supportedSizes, Collections.reverseOrder(new Camera2Utils.AreaComparator()));
        for (CameraDataUtils.Size2 s : supportedSizes) {
            double ratio = (double) s.width / s.height;
            Logger2.debug("Camera2Utils", "getSupportedPreviewSizes " + s.width + "x" + s.height + ", ratio:" + ratio);
            int distance = 0;
            if (cameraDisplayOrientation == 90 || cameraDisplayOrientation == 270) {
                distance = Math.abs(s.width - width) + Math.abs(s.height - height);
            } else {
                distance = Math.abs(s.width - height) + Math.abs(s.height - width);
            }
            if (Math.abs(ratio - targetRatio) < minDiffRatio) {
                bestSize = s;
                minDiffRatio = Math.abs(ratio - targetRatio);
                minDiffDistance = distance;
            }

            if (Math.abs(Math.abs(ratio - targetRatio) - minDiffRatio) <= tolerance) {
                if (distance < minDiffDistance) {
                    bestSize = s;
                    minDiffRatio = Math.abs(ratio - targetRatio);
                    minDiffDistance = distance;
                }
            }
        }
        return bestSize;
    }


    /**
     * Returns true when the device level is at least requiredLevel in the ordering below:
     * whichever of the two the loop meets first decides. E.g. required LIMITED on a FULL device
     * meets LIMITED first and gives true; required FULL on a LEGACY device meets LEGACY first and
     * gives false.
     */
    public static boolean isHardwareLevelSupported(CameraCharacteristics c, int requiredLevel) {
        // Hardware levels ordered from least to most capable
        int[] sortedHwLevels = {
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3,
        };

        Integer deviceLevel = c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A camera that reports no level counts as unsupported.
        if (deviceLevel == null) {
            Logger2.info("[camera]", "get camera2 level fail");
            return false;
        }
        Logger2.info("[camera]", "camera2 leavel : " + getHardwareLevelName(deviceLevel));
        if (requiredLevel == deviceLevel) {
            return true;
        }

        // A device level missing from the list is never met, so any listed requiredLevel gives
        // true; an unlisted requiredLevel that differs from the device level gives false.
        for (int sortedlevel : sortedHwLevels) {
            if (sortedlevel == requiredLevel) {
                return true;
            } else if (sortedlevel == deviceLevel) {
                return false;
            }
        }
        return false;
    }

    public static boolean isCamera2Supported(Context context, int requiredLevel) {
        // The timer only feeds the elapsed cost into log messages. Every camera must report a lens
        // facing and meet requiredLevel; the first failure, an empty camera list, a missing
        // CameraManager or a CameraAccessException each return false.
        CostTimer timer = new CostTimer();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return false;
        }

        try {
            String[] cameraIdList = manager.getCameraIdList();
            if (cameraIdList.length == 0) {
                Logger2.warn("Camera2Utils", "No camera available, detect cost: " + timer.elapsed());
                return false;
            }
            for (String id : cameraIdList) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null) {
                    Logger2.warn("Camera2Utils", "Unexpected state: LENS_FACING null, detect cost: " + timer.elapsed());
                    return false;
                }
                Logger2.info("Camera2Utils", "camera2 facing: " + getFacingName(facing));
                if (!isHardwareLevelSupported(characteristics, requiredLevel)) {
                    Logger2.warn("Camera2Utils", "camera2 support detect fail, detect cost: " + timer.elapsed());
                    return false;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return false;
        }
        Logger2.info("Camera2Utils", "camera2 support detect success, detect cost: " + timer.elapsed());
        return true;
    }

    public static CameraDataUtils.Size2 chooseSizeForMode(int cameraDisplayOrientation,
                                                          int width, int height, double tolerance, ArrayList<CameraDataUtils.Size2> supportedSizes,
                                                          CameraDataUtils.CameraResolutionMode mode) {
        int targetWidth = width;
        int targetHeight = height;
        // Other modes pass width and height straight to choosePreviewSize; range mode replaces
        // them with a preset chosen by the request's shape.
        if (mode == CameraDataUtils.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE) {
            float w = width * 1.0f / height;
            // Landscape requests (width > height) get 1280x720 unless their ratio is nearer 4:3,
            // in which case they get 640x480; all others, square included, get the portrait
            // versions. E.g. 1920x1080 has ratio 1.778, nearest 16:9, giving 1280x720; 1000x1000
            // has ratio 1, nearer 3:4 (0.25) than 9:16 (0.4375), giving 480x640. Ties go to the
            // 16:9 preset.
            boolean max16_9 = width > height;
            if (max16_9) {
                float first = Math.abs(w - 1920.0f / 1080.0f);
                float second = Math.abs(w - 4.f / 3);
                if (first > second) {
                    targetWidth = 640;
                    targetHeight = 480;
                } else {
                    targetWidth = 1280;
                    targetHeight = 720;
                }
            } else {
                float first = Math.abs(w - 1080.0f / 1920.0f);
                float second = Math.abs(w - 3.f / 4);
                if (first > second) {
                    targetWidth = 480;
                    targetHeight = 640;
                } else {
                    targetWidth = 720;
                    targetHeight = 1280;
                }
            }
        }
        return choosePreviewSize(cameraDisplayOrientation, targetWidth, targetHeight, supportedSizes, tolerance);
    }

    // displayRotation is given in degrees
    public static int getDisplayOrientation(int displayRotation, CameraInfo mCameraInfo) {
        // Returns -1 without camera info. Front cameras subtract the sum of sensor orientation and
        // rotation from 360, while back cameras subtract the rotation from the orientation. E.g.
        // front 270 with rotation 90 gives 0; back 90 with rotation 0 gives 90. For inputs in
        // 0..359 the result stays in 0..359.
        if (mCameraInfo == null) {
            return -1;
        }

        int result;
        if (mCameraInfo.facing == CameraDataUtils.CameraFacing.FacingFront) {
            result = (360 - (mCameraInfo.orientation + displayRotation) % 360) % 360;
        } else {
            result = (mCameraInfo.orientation - displayRotation + 360) % 360;
        }
        Logger2.info("Camera2Utils", "getCameraDisplayOrientation " + result);
        return result;
    }

    /**
     * Any aspect type other than 16:9 targets 4:3. After the caller's list is sorted by descending
     * area, the first (largest) size within tolerance of the target wins. If none qualifies, the
     * largest size overall is returned, and an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public static CameraDataUtils.Size2 chooseSizeForAspectRatio(ArrayList<CameraDataUtils.Size2> supportedSizes, AspectRatioType aspectRatioType, double tolerance) {
        CameraDataUtils.Size2 bestSize = null;

        double targetRatio = (aspectRatioType == AspectRatioType.ASPECT_RATIO_16_9) ? 16.0 / 9 : 4.0 / 3;
        Collections.sort(supportedSizes, Collections.reverseOrder(new Camera2Utils.AreaComparator()));
        for (CameraDataUtils.Size2 s : supportedSizes) {
            double ratio = (double) s.width / s.height;
            if (Math.abs(targetRatio - ratio) < tolerance) {
                bestSize = s;
                break;
            }
        }
        if (bestSize == null) {
            bestSize = supportedSizes.get(0);
        }
        return bestSize;
    }

    /**
     * Gives the constant's name for log output; any other value gives "unknown".
     */
    public static String getHardwareLevelName(int level) {
        if(level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY";
        } else if(level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL) {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL";
        } else if(level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED) {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED";
        } else if(level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_FULL";
        } else if(level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
            return "INFO_SUPPORTED_HARDWARE_LEVEL_3";
        }
        return "unknown";
    }

    /**
     * Gives a short log label for a lens facing constant, with "face_unknown" for any other value.
     */
    public static String getFacingName(int facing) {
        if(facing == CameraCharacteristics.LENS_FACING_BACK) {
            return "face_back";
        } else if(facing == CameraCharacteristics.LENS_FACING_FRONT) {
            return "face_front";
        } else if(facing == CameraCharacteristics.LENS_FACING_EXTERNAL) {
            return "face_external";
        }
        return "face_unknown";
    }

    /**
     * Orders sizes by ascending area.
     */
    public static class AreaComparator implements Comparator<CameraDataUtils.Size2> {
        /**
         * Areas are compared with < and > rather than subtracted, so the sign holds for any two
         * int areas; callers reverse this comparator to put the largest sizes first.
         */
        @Override
        public int compare(CameraDataUtils.Size2 size1, CameraDataUtils.Size2 size2) {
           int area1 = size1.width*size1.height;
           int area2 = size2.width*size2.height;
            if (area1 < area2){
                return -1;
            } else if (area1 > area2){
                return 1;
            } else {
                return 0;
            }
        }
    }
}
