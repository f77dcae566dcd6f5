/*
 * Filter parameter for a lookup table filter. It adds an intensity and a local resource path,
 * stores both in JSON under the key_lookup_ keys, and copies both in copyFrom. A loader entry
 * keyed 32 sets the intensity.
 */
package com.zalsaza.gpuimagefilter.param;

import com.orangefilter.OrangeFilter;
import app.log3.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LookupTableFilterParameter extends BaseFilterParameter {

    @Override
    public void marshall(JSONObject parcel) {
        super.marshall(parcel);
        try {
            // The float is widened to double for JSON, so 0.7f is stored as 0.699999988079071;
            // unmarshall's cast back to float restores 0.7f exactly.
            parcel.put("key_lookup_intensity", intensity);
            parcel.put("key_lookup_path", lookupPath);
        } catch (JSONException e) {
            Logger2.e(this, "[exception] LookupTableFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void loadEntry(Map.Entry<Integer, Object> entry) {
        super.loadEntry(entry);

        switch (entry.getKey()) {
            case 32: {
                // The entry value must be a boxed Float; an Integer or Double throws
                // ClassCastException, and null throws NullPointerException on unboxing.
                intensity = (Float) entry.getValue();
                break;
            }
        }
    }

    @Override
    public void copyFrom(BaseFilterParameter filter) {
        super.copyFrom(filter);
        LookupTableFilterParameter realFilter = (LookupTableFilterParameter) filter;
        this.intensity = realFilter.intensity;
        this.lookupPath = realFilter.lookupPath;
    }

    @Override
    public void unmarshall(JSONObject parcel) throws JSONException {
        super.unmarshall(parcel);
        this.intensity = (float) parcel.getDouble("key_lookup_intensity");
        this.lookupPath = parcel.getString("key_lookup_path");
    }

    /**
     * intensity 滤镜强度
     */
    public float intensity = -1.0f;
    /**
     * lookupPath 滤镜本地资源路径
     */
    public String lookupPath = null;
    public OrangeFilter.OF_FrameData frameData = null;
}
