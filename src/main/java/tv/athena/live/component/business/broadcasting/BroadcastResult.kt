/*
 * Holds the integer result codes for broadcast failures caused by an invalid sid, token or uid.
 */
package tv.athena.live.component.business.broadcasting

class BroadcastResult {
    companion object {

        /**
         * 需要的sid无效
         */
        const val RESULT_FAIL_SID = 900001

        /**
         * 需要的token无效
         */
        const val RESULT_FAIL_TOKEN = 900002

        /**
         * 需要的uid无效
         */
        const val RESULT_FAIL_UID = 900003

    }


}
