/*
 * Each call returns a new CameraProvider, built from the u1a43 class in the hardware.v1 package.
 */
package app.camera;

import com.webank.mbank.wecamera.hardware.CameraProvider;
import com.webank.mbank.wecamera.hardware.v1.u1a43;

public class CameraProviderFactory {

    public static CameraProvider createCameraProvider() {
        CameraProvider provider = new u1a43();
        return provider;
    }
}
