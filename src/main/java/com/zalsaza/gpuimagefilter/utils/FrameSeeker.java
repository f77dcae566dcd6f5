/*
 * Finds the encoded frame nearest a position by binary search over frames, which must be sorted by
 * ascending timestamp. findFrame locates the first frame later than seekPos and compares it with
 * the frame before it.
 */
package com.zalsaza.gpuimagefilter.utils;

import java.util.List;

public class FrameSeeker {
    public static class SeekResult {
        public boolean found = false;   //are we found within required precision
        public int index = -1;    //which index is the closet frame
    }

    public static class EncodedFrame {
        public long timestamp;
        public byte[] data;
        public int offset;
        public int size;
        public int flags;
    }
    // store a list of all frames timestamp.
    public List<EncodedFrame> frames;


    public SeekResult findFrame(long seekPos, int toleranceTime) {
        SeekResult result = new SeekResult();
        int l = 0, r = frames.size(), mid;
        while (l < r) {
            mid = (l + r) / 2;
            if (seekPos < frames.get(mid).timestamp) {
                r = mid;
            } else {
                l = mid + 1;
            }
        }
        result.index = l;
        long distNext = Long.MAX_VALUE;
        if (l < this.frames.size()) {
            distNext = Math.abs(frames.get(result.index).timestamp - seekPos);
        }
        long distPrev = Integer.MAX_VALUE;
        if (result.index > 0) {
            distPrev = Math.abs(this.frames.get(result.index - 1).timestamp - seekPos);
        }
        // Found only if the nearer gap is below toleranceTime, and a tie goes to the later frame.
        // For timestamps 0, 40, 80, seekPos 50 and tolerance 20: l is 2, distNext is 30 and
        // distPrev is 10, so index becomes 1. An empty list gives index 0, not found.
        if (Math.min(distPrev, distNext) < toleranceTime) {
            result.found = true;
            if (distPrev < distNext) result.index--;
        }
        return result;
    }
}
