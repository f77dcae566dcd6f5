/*
 * Filter parameter with no fields of its own: its marshall and unmarshall overrides only delegate
 * to the base class.
 */
package com.zalsaza.gpuimagefilter.param;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicFilterParameter extends BaseFilterParameter
{
    @Override
    public void marshall(JSONObject parcel){
        super.marshall(parcel);
    }

    @Override
    public void unmarshall(JSONObject parcel) throws JSONException {
        super.unmarshall(parcel);
    }
}
