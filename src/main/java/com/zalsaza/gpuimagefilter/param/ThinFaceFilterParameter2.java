/*
 * Adds one float thin-face strength to FilterInfo and carries it through keyed entries, copying
 * and JSON. Each override runs its base version before handling this field.
 */
package com.zalsaza.gpuimagefilter.param;

import com.orangefilter.OrangeFilter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.log3.Logger2;

public class ThinFaceFilterParameter2 extends FilterInfo {
    /**
     * -1 means unset, and the value keeps it until an entry, copy or unmarshall supplies one.
     */
    public float thinFaceParam = -1;
    public OrangeFilter.OF_FrameData frameData = null;

    @Override
    public void marshall(JSONObject jsonObject) {
        super.marshall(jsonObject);
        try {
            jsonObject.put("key_thin_face_param", thinFaceParam);
        } catch (JSONException ex) {
            Logger2.error(this, "[exception] ThinFaceFilterParameter.marshall: " + ex.toString());
            ex.printStackTrace();
        }
    }

    public void setEntry(Map.Entry<Integer, Object> entry) {
        super.setEntry(entry);
        switch (entry.getKey()) {
            case 32: {
                // Casting Object to float unboxes it, so the value must be a Float. A boxed Double
                // would throw ClassCastException.
                this.thinFaceParam = (float) entry.getValue();
                break;
            }
        }
    }

    @Override
    public void copyFrom(FilterInfo filterInfo) {
        super.copyFrom(filterInfo);
        ThinFaceFilterParameter2 param = (ThinFaceFilterParameter2) filterInfo;
        this.thinFaceParam = param.thinFaceParam;
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
        // getDouble throws JSONException when the key is absent. Its result is narrowed to float.
        thinFaceParam = (float) jsonObject.getDouble("key_thin_face_param");
    }
}
