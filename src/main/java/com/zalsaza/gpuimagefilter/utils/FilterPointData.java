/*
 * Holds the points detected at one timestamp, as groups that keep x and y coordinates in separate
 * lists.
 */
package com.zalsaza.gpuimagefilter.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测到的point数据对象
 */

public class FilterPointData {
    public long timestamp;
    public List<PointGroup> points;

    /**
     * Starts with an empty list that callers fill.
     */
    public FilterPointData(long timestamp) {
        this.timestamp = timestamp;
        points = new ArrayList<>();
    }

    public static class PointGroup {
        public List<Float> xValues = new ArrayList<>();
        public List<Float> yValues = new ArrayList<>();
    }
}
