/*
 * Inflates zlib-format bytes into a UTF-8 string. It returns an empty string for null or empty
 * input and for any IOException, including corrupt data.
 */
package com.lorranex.turnover.gift.utils

import logdispatch.LogDispatcher
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.InflaterOutputStream

object ZLibUtil {

    fun decompress(bytesToDecompress: ByteArray?): String {
        if (bytesToDecompress == null || bytesToDecompress.isEmpty()) {
            return ""
        }

        var returnValue: String
        val arrayOutputStream = ByteArrayOutputStream()
        val inf = InflaterOutputStream(arrayOutputStream)

        try {
            inf.write(bytesToDecompress)
            // Closing finishes the inflation and flushes the remaining output before it is read;
            // the second close in finally then does nothing more.
            inf.close()
            val gunzipped = arrayOutputStream.toString("UTF-8")

            returnValue = gunzipped

        } catch (e: IOException) {
            LogDispatcher.error("ZLib compress error.", e.message)
            returnValue = ""
        } finally {
            try {
                inf.close()
            } catch (e: IOException) {
            }
        }

        return returnValue
    }

}
