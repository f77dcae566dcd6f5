/*
 * Filter parameter that carries a color table path on top of the base fields. It writes the path
 * to JSON and reads it back under FilterParamKeys.colorTableParamKey, and copies it between
 * instances.
 */
package com.zalsaza.gpuimagefilter.param;

import com.zalsaza.gpuimagefilter.utils.FilterParamKeys;
import app.log3.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorTableFilterParameter extends BaseFilterParameter {

    @Override
    public void marshall(JSONObject parcel) {
        try {
            super.marshall(parcel);
            parcel.put(FilterParamKeys.colorTableParamKey, colorTablePath);
        } catch (JSONException e) {
            Logger2.e(this, "[exception] ColorTableFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }


    @Override
    public void copyFrom(BaseFilterParameter filter) {
        super.copyFrom(filter);
        // The cast requires the source to be a ColorTableFilterParameter; any other subclass
        // throws ClassCastException.
        ColorTableFilterParameter realFilter = (ColorTableFilterParameter) filter;
        colorTablePath = realFilter.colorTablePath;
    }

    @Override
    public void unmarshall(JSONObject parcel) throws JSONException {
        super.unmarshall(parcel);
        // getString throws JSONException when the key is absent, so the parcel must have been
        // written with a path.
        colorTablePath = parcel.getString(FilterParamKeys.colorTableParamKey);
    }

    /**
     * 特效资源的本地路径
     */
    public String colorTablePath = null;
}
