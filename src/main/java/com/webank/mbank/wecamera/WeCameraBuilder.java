/*
 * Gathers camera settings, starting from defaults set in the constructor, and build() turns them
 * into a CameraConfigs.Builder plus an InstallState. Most setters keep the current value when
 * given null, but setPreviewCallback stores null and setCameraFacing maps null to FRONT even
 * though the default is BACK. setLogger and setErrorCallback change static state in WeCameraLogger
 * and CameraErrors at once, not at build time, so they affect other cameras as well. The fields
 * are public, so assigning them directly bypasses every null check.
 */
package com.webank.mbank.wecamera;

import android.content.Context;

import com.webank.mbank.wecamera.config.ConfigOperate;
import com.webank.mbank.wecamera.config.DisplayOrientationOperator;
import com.webank.mbank.wecamera.config.FeatureSelector;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.error.CameraErrorCallback;
import com.webank.mbank.wecamera.error.CameraErrors;
import com.webank.mbank.wecamera.hardware.CameraProvider;
import com.webank.mbank.wecamera.log.WeCameraLogger;
import com.webank.mbank.wecamera.preview.WePreviewCallback;
import com.webank.mbank.wecamera.view.CameraView;

import java.util.ArrayList;
import java.util.List;

public class WeCameraBuilder {

    public CameraProvider cameraProvider;
    public CameraView cameraView;
    /**
     * Starts false and is passed unchanged to InstallState by build.
     */
    public boolean previewEnabled;
    public Context context;
    public ScaleType scaleType;
    public CameraFacing cameraFacing;
    public WePreviewCallback previewCallback;
    public CameraListener cameraListener;
    public FeatureSelector<String> focusModeSelector;
    public FeatureSelector<String> flashModeSelector;
    public FeatureSelector<Geometry.Size> pictureSelector;
    public FeatureSelector<Geometry.Size> previewSelector;
    public FeatureSelector<Geometry.Size> videoSelector;
    /**
     * A value of -1 means unset; build applies zoom only within 0 to 1.
     */
    public float zoomLevel;
    public List<ConfigOperate> configOperates;

    /**
     * Not set by the constructor, so it stays null unless setPreviewSizeSelector or direct
     * assignment gives one; build passes it through either way.
     */
    public FeatureSelector<Geometry.Range> previewSizeSelector ;
    public DisplayOrientationOperator displayOrientationOperator;

    public WeCameraBuilder(Context context) {
        cameraProvider = Providers.CameraProviderFactory.createCameraProvider();
        previewEnabled = false;
        this.scaleType = ScaleType.CROP_CENTER;
        this.context = context;
        this.cameraFacing = CameraFacing.BACK;
        this.previewCallback = null;

        // Passes the four focus choices to firstAvailable in order of preference, from preferred
        // down to last.
        this.focusModeSelector = FeatureSelectors.FocusModes.firstAvailable(
                FeatureSelectors.FocusModes.preferred(),
                FeatureSelectors.FocusModes.secondChoice(),
                FeatureSelectors.FocusModes.thirdChoice(),
                FeatureSelectors.FocusModes.lastChoice());
        // Passes the preferred, second and last flash-mode choices in that order.
        this.flashModeSelector = FeatureSelectors.FocusModes.firstAvailable(
                FeatureSelectors.FlashModes.preferred(),
                FeatureSelectors.FlashModes.secondChoice(),
                FeatureSelectors.FlashModes.lastChoice());
        this.pictureSelector = FeatureSelectors.Sizes.byDefault();
        this.previewSelector = FeatureSelectors.Sizes.byDefault();
        this.videoSelector = FeatureSelectors.Sizes.byDefault();
        this.zoomLevel = -1;
        this.configOperates = new ArrayList<>();
    }

    public WeCameraBuilder setCameraFacing(CameraFacing cameraFacing) {
        this.cameraFacing = cameraFacing == null ? CameraFacing.FRONT : cameraFacing;
        return this;
    }
    /**
     * Each call creates a fresh config builder and a new InstallState from the current field
     * values.
     */
    public InstallState build() {
        WeCameraLogger.log("WeCamera", "wecamera version:v1.0.43");
        CameraConfigs.Builder config = new CameraConfigs.Builder()
                .previewSelector(previewSelector)
                .pictureSelector(pictureSelector)
                .videoSelector(videoSelector)
                .focusModeSelector(focusModeSelector)
                .flashModeSelector(flashModeSelector)
                .previewSizeSelector(previewSizeSelector)
                .configOperates(configOperates)
                .displayOrientationOperator(displayOrientationOperator);
        // Inclusive range check: 0.5 and 1 are applied, while -1 (the unset default) and 1.5 are
        // skipped, leaving the config without a zoom.
        if (zoomLevel >= 0 && zoomLevel <= 1f) {
            config.zoom(zoomLevel);
        }
        return new InstallState(context, cameraProvider, cameraView,
                cameraFacing, config, scaleType, cameraListener, previewCallback, previewEnabled);
    }


    /**
     * Ignores null and operators already in the list by equals, so each one appears once in the
     * config.
     */
    public WeCameraBuilder addConfigOperate(ConfigOperate operate) {
        if (operate != null && !configOperates.contains(operate)) {
            configOperates.add(operate);
        }
        return this;
    }

    /**
     * Replaces the logger used by WeCameraLogger as a static setting, not only for the camera this
     * builder produces.
     */
    public WeCameraBuilder setLogger(WeCameraLogger.Logger logger) {
        if (logger != null) {
            WeCameraLogger.setLogger(logger);
        }
        return this;
    }

    public WeCameraBuilder setCameraProvider(CameraProvider cameraProvider) {
        if (cameraProvider != null) {
            this.cameraProvider = cameraProvider;
        }
        return this;
    }

    public WeCameraBuilder setScaleType(ScaleType scaleType) {
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
        return this;
    }

    /**
     * Installs the callback in CameraErrors as a static setting that outlives this builder.
     */
    public WeCameraBuilder setErrorCallback(CameraErrorCallback errorCallback) {
        if (errorCallback != null) {
            CameraErrors.setCallback(errorCallback);
        }
        return this;
    }

    /**
     * Unlike the other setters, null is stored, clearing any callback set earlier.
     */
    public WeCameraBuilder setPreviewCallback(WePreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
        return this;
    }

    public WeCameraBuilder setPreviewSelector(FeatureSelector<Geometry.Size> previewSelector) {
        if (previewSelector != null) {
            this.previewSelector = previewSelector;
        }
        return this;
    }

    public WeCameraBuilder setFlashModeSelector(FeatureSelector<String> flashModeSelector) {
        if (flashModeSelector != null) {
            this.flashModeSelector = flashModeSelector;
        }
        return this;
    }

    public WeCameraBuilder setPreviewSizeSelector(FeatureSelector<Geometry.Range> previewSize){
        if(previewSize != null){
            this.previewSizeSelector = previewSize;
        }
        return this;
    }

    /**
     * Ignores null, so cameraView stays null only if never set; build passes it as is.
     */
    public WeCameraBuilder setCameraView(CameraView cameraView) {
        if (cameraView != null) {
            this.cameraView = cameraView;
        }
        return this;
    }


}
