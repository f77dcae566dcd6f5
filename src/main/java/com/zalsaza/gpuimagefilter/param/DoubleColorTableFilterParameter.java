/*
 * Holds two colour-table strings plus a float ratio and a vertical flag, which are set from keyed
 * entries, copied by assign and round-tripped through JSON. A null table string is left out of the
 * JSON by put, and unmarshall then keeps the current value instead of reading one.
 */
package com.zalsaza.gpuimagefilter.param;

import app.log3.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleColorTableFilterParameter extends FilterInfo {
    public String colorTableParam1=null;
    public String colorTableParam2=null;
    public float ratio=0.0f;
    public boolean isVertical= true;

    public DoubleColorTableFilterParameter() {
        super();
    }

    @Override
    public void marshall(JSONObject jsonObject) {
        try
        {
            super.marshall(jsonObject);
            jsonObject.put( "key_color_table_param1", colorTableParam1);
            jsonObject.put( "key_color_table_param2", colorTableParam2);
            jsonObject.put( "key_ratio", ratio);
            jsonObject.put(  "key_isvertical", isVertical);
        }
        catch (JSONException e)
        {
            Logger2.error(this, "[exception] DoubleColorTableFilterParameter.marshall: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void applyEntry(Map.Entry<Integer, Object> entry) {
        super.applyEntry(entry);
        switch (entry.getKey()) {
            case 1:
                // Expects a String array of at least two elements: element 0 goes to the first
                // table and element 1 to the second, any further elements are ignored, and a
                // shorter array throws ArrayIndexOutOfBoundsException.
                String[] strings = (String[]) entry.getValue();
                colorTableParam1 = strings[0];
                colorTableParam2 = strings[1];
                break;
            case 32:
                // The ratio must arrive as a Float and the flag under key 64 as a Boolean, since
                // these casts unbox those wrapper types.
                ratio = (float) entry.getValue();
                break;
            case 64:
                isVertical= (boolean) entry.getValue();
                break;
            default:
                break;
        }
    }

    @Override
    public void assign(FilterInfo info) {
        super.assign(info);
        colorTableParam1 = ((DoubleColorTableFilterParameter)info).colorTableParam1;
        colorTableParam2 = ((DoubleColorTableFilterParameter)info).colorTableParam2;
        ratio = ((DoubleColorTableFilterParameter)info).ratio;
        isVertical = ((DoubleColorTableFilterParameter)info).isVertical;
    }

    @Override
    public void unmarshall(JSONObject jsonObject) throws JSONException {
        super.unmarshall(jsonObject);
        if (!jsonObject.isNull("key_color_table_param1")) {
            colorTableParam1 = jsonObject.getString("key_color_table_param1");
        }
        if (!jsonObject.isNull("key_color_table_param2")) {
            colorTableParam2 = jsonObject.getString("key_color_table_param2");
        }
        // Unlike the table strings, ratio and orientation are required, and getDouble or
        // getBoolean throws JSONException when either key is absent.
        ratio =(float) jsonObject.getDouble("key_ratio");
        isVertical= jsonObject.getBoolean("key_isvertical");
    }
}
