/*
 * Holds one face detection result: how many faces were found as a coarse category, plus per-face
 * detected action, rectangle array and yaw angle, null until filled.
 */
package tv.athena.live.component.videoeffect.render

class FaceDetectionResult {


    var faceType = FaceType.NONE
    var faceDatas :ArrayList<FaceData>? = null


    /**
     * 检测到的人脸数量
     */
    enum class FaceType {
        NONE, // 0个
        SINGLE, // 1个
        MULTI // 多个
    }

    data class FaceData(
            val faceDetection: FaceDetection,
            val faceRect: FloatArray,
            val faceYaw: Float
    )

    enum class FaceDetection {
        NONE,
        BLINK_LEFT_EYE,
        BLINK_RIGHT_EYE,
        OPEN_MOUTH,
        SHAKE_HEAD,
        NOD_HEAD
    }

}
