package com.zalsaza.gpuimagefilter.utils;

import java.util.List;

public class FrameIndexFinder {
    public static class SearchResult {
        public boolean found = false;   //are we found within required precision
        public int index = -1;    //which index is the closet frame
    }


    // store a list of all frames timestamp.
    public List<FilterPointData> timestamps;


    /**
     * Binary-searches the timestamps for the entry within 40 of seekPos.
     *
     * @param seekPos position to look up
     * @return whether a close entry was found, and its index
     */
    public SearchResult search(long seekPos) {
        // Upper-bound search, so timestamps must be ascending. l ends at the first entry later
        // than seekPos, and an empty list gives index 0, not found.
        SearchResult result = new SearchResult();
        int l = 0, r = timestamps.size(), mid;
        while (l < r) {
            mid = (l + r) / 2;
            if (seekPos < timestamps.get(mid).timestamp) {
                r = mid;
            } else {
                l = mid + 1;
            }
        }
        result.index = l;
        // The later entry is checked first, so it wins even when the earlier one is closer. With
        // 90 and 130 and a seekPos of 100, index 1 is returned.
        if (l < timestamps.size() && Math.abs(timestamps.get(result.index).timestamp - seekPos) < 40) {
            result.found = true;
        } else if (result.index > 0 && Math.abs(timestamps.get(result.index - 1).timestamp - seekPos) < 40) {
            result.found = true;
            result.index--;
        }

        return result;
    }
}
