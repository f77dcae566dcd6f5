/*
 * Stretch parameter built on the beauty face parameter. The stretch level is written to JSON under
 * key_stretch_level, while the label is carried only by copyFrom and is not marshalled.
 */
package com.zalsaza.gpuimagefilter.param;

import app.log3.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class StretchFilterParameter extends BeautyFaceFilterParameter
{
	public String stretchLabel = null;
	public float stretchLevel; 

	@Override
	public void marshall(JSONObject parcel)
    {
		super.marshall(parcel);
		try
        {
			parcel.put("key_stretch_level", stretchLevel);
		}
        catch (JSONException e)
        {
			Logger2.e(this, "[exception] StretchFilterParameter.marshall: " + e.toString());
		}
	}

	@Override
	public void copyFrom(BaseFilterParameter filter)
    {
		super.copyFrom(filter);
		StretchFilterParameter realFilter = (StretchFilterParameter)filter;
		stretchLabel = realFilter.stretchLabel;
		stretchLevel = realFilter.stretchLevel;
	}

	@Override
	public void unmarshall(JSONObject parcel) throws JSONException
    {
		super.unmarshall(parcel);
		// The key is required: a parcel without it makes getDouble throw JSONException after the
		// base fields have already been read.
		stretchLevel = (float)parcel.getDouble("key_stretch_level");
	}
}
