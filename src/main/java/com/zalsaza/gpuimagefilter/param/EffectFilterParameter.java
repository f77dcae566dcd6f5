/*
 * Filter parameter that holds an OrangeFilter frame data reference and otherwise defers to the
 * base class. The frame data is never written to or read from JSON, so it is carried over only
 * through copyFrom.
 */
package com.zalsaza.gpuimagefilter.param;

import com.orangefilter.OrangeFilter;
import app.log3.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EffectFilterParameter extends BaseFilterParameter {

    public OrangeFilter.OF_FrameData frameData = null;


    @Override
    public void marshall(JSONObject parcel) {
        try {
            super.marshall(parcel);
        } catch (Exception e) {
            Logger2.e(this, "[exception] PressedEffectFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void loadEntry(Map.Entry<Integer, Object> entry) {
        super.loadEntry(entry);
        switch (entry.getKey()) {

        }
    }


    @Override
    public void copyFrom(BaseFilterParameter filter) {
        super.copyFrom(filter);
        EffectFilterParameter realFilter = (EffectFilterParameter) filter;
        // Only the reference is copied, so both parameters share one frame data object; the filter
        // id is copied as well.
        frameData = realFilter.frameData;
        filterId = realFilter.filterId;
    }

    @Override
    public void unmarshall(JSONObject parcel) throws JSONException {
        super.unmarshall(parcel);
    }

    @Override
    public void reset(BaseFilterParameter filterInfo) {

    }
}
