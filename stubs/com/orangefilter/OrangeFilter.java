// Stand-in for the OrangeFilter renderer SDK (native, not on Maven Central): the frame data holders the face detection fills.
package com.orangefilter;

public class OrangeFilter {

    public static class OF_FaceFrameData {
        public float[] facePoints;
    }

    public static class OF_FrameData {
        public OF_FaceFrameData[] faceFrameDataArr;
    }
}
