/*
 * Callback contract that receives the preference name, key and string value of an over-length put.
 */
package tv.athena.util.pref

interface IPrefMonitor {

    fun onPutOverLengthString(prefName: String, key: String, value: String)
}
