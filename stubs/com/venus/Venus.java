// Stand-in for the Venus face detection engine (native, not on Maven Central): no model loads, so no face is found.
package com.venus;

public class Venus {

    public static class VN_FaceFrameData {
        public float[] facePoints = new float[0];
        public float scores;
        public float[] faceRect = new float[4];
        public boolean blinkLeftEye;
        public boolean blinkRightEye;
        public boolean openMouth;
        public boolean shakeHead;
        public boolean nodHead;
        public float faceYaw;
    }

    public static class VN_FaceFrameDataArr {
        public int faceCount;
        public VN_FaceFrameData[] faceItemArr;
    }

    /** Returns -1: the engine is absent, so no detector is created. */
    public static int createFaceCpu(String[] modelPaths, int mode) {
        return -1;
    }

    public static void destroyFaceCpu(int faceId) {
    }

    public static void allowFaceAction(int faceId, boolean allow) {
    }

    public static void setOpenMouthValue(int faceId, float value) {
    }

    /** Leaves the result empty (no face). */
    public static void applyFaceCpu2(int faceId, int format, int rotation, int width, int height, byte[] data, VN_FaceFrameDataArr result) {
        if (result != null) {
            result.faceCount = 0;
            result.faceItemArr = null;
        }
    }

    public static void processFaceResult(VN_FaceFrameDataArr result, boolean frontCamera, int orientation) {
    }
}
