/*
 * Holds one float beauty-face value, default -1, which is set from an entry keyed 32, copied by
 * assign and stored in JSON under the key taken from FilterParamKeys.
 */
package com.zalsaza.gpuimagefilter.param;

import com.zalsaza.gpuimagefilter.utils.FilterParamKeys;
import app.log3.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BeautyFaceFilterParameter extends FilterInfo
{
    public float beautyFaceParam =-1;

    @Override
    public void marshall(JSONObject jsonObject) {
        try{
            super.marshall(jsonObject);
            jsonObject.put(FilterParamKeys.beautyFaceParamKey, beautyFaceParam);
        }
        catch (JSONException e)
        {
            Logger2.error(this,  "[exception] BeautyFaceFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void applyEntry(Map.Entry<Integer, Object> entry) {
        super.applyEntry(entry);
        switch (entry.getKey())
        {
            case 32:
                // The value must be a Float: null unboxes into a NullPointerException and any
                // other type throws ClassCastException.
                beautyFaceParam = (Float)entry.getValue();
                break;
            default:
                break;
        }
    }

    @Override
    public void assign(FilterInfo info) {
        super.assign(info);
        beautyFaceParam = ((BeautyFaceFilterParameter)info).beautyFaceParam;
        Logger2.debug(this, "BeautyFaceFilterParameter assgine, mBeautyFaceParam:"+beautyFaceParam);
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
        // The key is required, since getDouble throws when it is absent; a float written as a
        // double reads back unchanged, e.g. 0.1f is stored as 0.10000000149011612 and cast back to
        // 0.1f.
        beautyFaceParam =(float) jsonObject.getDouble(FilterParamKeys.beautyFaceParamKey);
    }
}
