/*
 * Adds no state or behaviour of its own: both JSON methods delegate to the beauty-face parameter,
 * so it serializes identically.
 */
package com.zalsaza.gpuimagefilter.param;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultBeautyFaceFilterParameter extends BeautyFaceFilterParameter
{
    @Override
    public void marshall(JSONObject jsonObject) {
        super.marshall(jsonObject);
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
    }
}
