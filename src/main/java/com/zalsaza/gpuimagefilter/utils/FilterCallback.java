/*
 * Declares one abstract hook, process, that receives an index, an optional sub-index, data and a
 * FilterInfo.
 */
package com.zalsaza.gpuimagefilter.utils;

import com.zalsaza.gpuimagefilter.param.FilterInfo;

public abstract class FilterCallback {
    public abstract void process(int idx, Integer subIdx, Object data, FilterInfo filterInfo);
}
