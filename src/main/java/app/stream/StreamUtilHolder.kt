/*
 * Holds only the "StreamUtil" log tag as a companion constant.
 */
package app.stream

class StreamUtilHolder {
    companion object {
        const val TAG = "StreamUtil"
    }
}
