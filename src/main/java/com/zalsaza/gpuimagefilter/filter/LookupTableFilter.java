/*
 * Applies a colour lookup table as a filter stage through the OrangeFilter native library. init
 * creates the native filter and destroy releases it. processMediaSample renders the input texture
 * into this filter's texture and then passes the sample on. updateParams reads the parameters from
 * mFilterInfo and sends the native filter only a lookup path or intensity that has changed, so it
 * needs init to have set mFilterId first.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.orangefilter.OrangeFilter;
import com.zalsaza.gpuimagefilter.param.FilterParameter;
import com.zalsaza.gpuimagefilter.param.LookupTableFilterParameter;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.util.Map;

public class LookupTableFilter extends BaseFilter {

    /**
     * Holds the last table path sent to the native filter, so an unchanged path is not sent again.
     */
    public String lookupTablePath = null;
    /** 强度值 */
    public float intensity = 0.f;

    public LookupTableFilter() {
        super();
        // With reuse on, processMediaSample takes the swapTexture branch instead of
        // drawToFrameBuffer.
        setFrameBufferReuse(true);
    }

    @Override
    public void destroy() {
        GlTrace.checkGlError("destroy start");
        super.destroy();
        // An mFilterId of -1 marks that no native filter exists, so repeated destroy calls skip
        // destroyFilter.
        if (mFilterId != -1) {
            OrangeFilter.destroyFilter(mOFContext, mFilterId);
            mFilterId = -1;
        }
        GlTrace.checkGlError("destroy end");
        Logger2.info("OFLookupTableFilter", "destroy");
    }

    @Override
    public void init(Context context, int outWidth, int outHeight, boolean isFromRGBA, int fullSize) {
        GlTrace.checkGlError("init start");
        super.init(context, outWidth, outHeight, isFromRGBA, fullSize);
        // Runs after super.init so that it uses the context prepared there.
        mFilterId = OrangeFilter.createFilter(mOFContext, "LookUpTableFilter");
        GlTrace.checkGlError("init end");
        Logger2.info("OFLookupTableFilter", "init outputWidth=" + outWidth + " outputHeight=" + outHeight);
    }

    @Override
    public boolean processMediaSample(YYMediaSample input, Object param) {
        // Renders input.mTextureId into mTexture over the full mOutputWidth by mOutputHeight area.
        OrangeFilter.applyFilter(mOFContext, mFilterId,
            input.mTextureId, GLES20.GL_TEXTURE_2D, mTexture.getTextureId(), GLES20.GL_TEXTURE_2D,
            0, 0, mOutputWidth, mOutputHeight, null);

        if (mFBOReuse == true) {
            super.swapTexture(input);
        } else {
            super.drawToFrameBuffer(input);
        }
        deliverToDownStream(input);
        return true;
    }

    @Override
    public void updateParams () {
        // Each value is cast to LookupTableFilterParameter, and any other type throws
        // ClassCastException. When there are several entries, the later ones override the earlier
        // ones.
        for (Map.Entry<Integer, FilterParameter> entry : mFilterInfo.params.entrySet()) {
            LookupTableFilterParameter parameter = (LookupTableFilterParameter) entry.getValue();
            String lookupPath = parameter.lookupPath;
            if (null != lookupPath && !lookupPath.equals(lookupTablePath)) {
                lookupTablePath = lookupPath;
                OrangeFilter.setLookupTable(mOFContext, mFilterId, lookupPath);
                Logger2.info("OFLookupTableFilter", "updateParams setLookupTable: " + lookupPath);
            }

            float paramIntensity = parameter.intensity;
            if (intensity != paramIntensity) {
                // Only negative values are clamped. A value above 1 maps past maxVal.
                if (paramIntensity < 0) {
                    paramIntensity = 0;
                }
                intensity = paramIntensity;

                // map the 0..1 intensity onto the filter parameter's own range
                OrangeFilter.OF_Paramf fvalue = new OrangeFilter.OF_Paramf();
                OrangeFilter.getFilterParamfData(mOFContext, mFilterId, 0, fvalue);

                // For example, with minVal 0, maxVal 100 and intensity 0.3, the value is 0 + 100 ×
                // 0.3 = 30.
                float intensityParam = fvalue.minVal + (fvalue.maxVal - fvalue.minVal) * paramIntensity;
                OrangeFilter.setFilterParamf(mOFContext, mFilterId, 0, intensityParam);
                Logger2.info("OFLookupTableFilter", "updateParams intensityParam: " + paramIntensity);
            }
        }
    }

    @Override
    public String getFilterName() {
        return "OFLookupTableFilter";
    }
}
