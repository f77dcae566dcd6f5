/*
 * Delivers the answer to a query as one Boolean through onQuery.
 */
package tv.athena.live.api.callback

interface QueryChatDisableUserCallback {
    fun onQuery(result: Boolean)
}
