/*
 * Integer codes for recorder output formats; the annotation is kept in source only.
 */
package com.dorvarex.velsanor.mediaservice.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecorderType {
    int FORMAT_AAC = 1;
    int FORMAT_WAV = 3;
}
