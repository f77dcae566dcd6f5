/*
 * Picks a fixed 1280x720 preview size for one device model and returns null for every other model,
 * ignoring the supplied size list and camera.
 */
package camera.preview;

import android.os.Build;

import com.webank.mbank.wecamera.config.FeatureSelector;
import com.webank.mbank.wecamera.hardware.CameraV;

import app.geometry.Size2;

import java.util.List;

public class ModelPreviewSelector implements FeatureSelector<Size2> {

    @Override
    public Size2 select(List<Size2> data, CameraV cameraV) {
        return selectForModel(data,cameraV);
    }

    /**
     * GT-I9508 机型特殊处理
     */
    public Size2 selectForModel(List<Size2> data, CameraV cameraV){
        String MODEL =  Build.MODEL;
        // This is an exact, case-sensitive match on Build.MODEL, and any other model falls through
        // to null.
        if (MODEL.equals("GT-I9508")) {
            return new Size2(1280,720);
        }
        return null;
    }
}
