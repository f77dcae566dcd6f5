/*
 * Finds the frame in a list sorted by ascending timeBase that lies within 40 time units of a
 * requested time. A binary search finds the insertion point, then the frame at that point and the
 * one before it are tested in that order.
 */
package com.zalsaza.gpuimagefilter.utils;

import java.util.List;

public class FrameTimeIndex {

    public List<TimestampIndex> frames;

    public SearchResult findNearestFrame(long time) {
        SearchResult searchresult = new SearchResult();
        int beginIndex = 0;
        int endIndex = frames.size();
        int currentIndex = 0;
        // Upper-bound search: this ends with beginIndex at the first frame whose timeBase is
        // greater than time, or at size() when none is.
        while (beginIndex < endIndex) {
            currentIndex = (beginIndex + endIndex) / 2;
            if (time < frames.get(currentIndex).timeBase) {
                endIndex = currentIndex;
            } else {
                beginIndex = currentIndex + 1;
            }
        }

        searchresult.index = beginIndex;
        // The later frame is tested first. For timeBase {0, 40, 80} and time 100, beginIndex is 3,
        // which is out of range, so index 2 is tested: |80-100| = 20, so index 2 is found.
        if (beginIndex < frames.size() && Math.abs(frames.get(searchresult.index).timeBase - time) < 40) {
            searchresult.found = true;
        } else if (searchresult.index > 0 && Math.abs(frames.get(searchresult.index - 1).timeBase - time) < 40) {
            searchresult.found = true;
            searchresult.index--;
        }

        return searchresult;
    }

    public static class SearchResult {
        public boolean found = false;
        public int index = -1;
    }
}
