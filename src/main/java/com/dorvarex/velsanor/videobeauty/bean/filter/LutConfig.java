/*
 * Holds a LUT intensity as a string, "0.75" unless overwritten, with a toString for logging.
 */
package com.dorvarex.velsanor.videobeauty.bean.filter;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

@DontProguardClass
public class LutConfig {
    public String lutIntensity = "0.75";

    @Override
    public String toString() {
        return "LutConfig{" +
                "lutIntensity='" + lutIntensity + '\'' +
                '}';
    }
}
