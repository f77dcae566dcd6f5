/*
 * Caches a successful prop detail response and then reports success. In a coroutine on
 * GiftCacheManager's scope, it parses and inserts prop details when the bundle's author is
 * non-empty. It then replaces the channel's tab rows with the bundle's extras and finally passes
 * true to the callback.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.utils.PropParseUtil
import com.lorranex.turnover.protocol.ISuccess
import app.db.PropDetailDb
import app.db.PropSimpleDb
import app.db.TabInfoDb
import kotlinx.coroutines.launch
import logdispatch.LogDispatcher
import app.model2.ConfigBundle
import app.model2.SampleRequest
import protocol.ProtocolResponse

internal class PropDetailSuccessListener(
    private val request: SampleRequest,
    private val propList: List<PropSimpleDb>,
    private val context: Context,
    private val channelId: Int,
    private val callback: IGiftCallback<Boolean>
) : ISuccess<ConfigBundle> {
    override fun onSuccess(response: ProtocolResponse<ConfigBundle>) {
        LogDispatcher.info(TAG, "updatePropDetail onSuccess ${response.message}")

        // No dispatcher is given here, unlike PropDetailFailListener, so the database work and the
        // callback run on whatever the scope provides.
        GiftCacheManager.scope.launch {
            val bundle = response.message

            if (bundle.author != "") {
                // This local list shadows the constructor's propList, which is still the one
                // passed to the parser.
                val propList: List<PropDetailDb> = PropParseUtil.parsePropDetailData(
                    bundle, request.count, propList
                )
                LogDispatcher.info(TAG, "updatePropDetail onSuccess ${propList.size}")
                GiftDatabase.getDatabase(context).propDetailDao
                    .insert(propList.toTypedArray())
            }

            val tabInfoList = mutableListOf<TabInfoDb>()
            // Each extras entry becomes one row keyed by channelId and tabId, and null extras
            // leaves the list empty.
            bundle.extras?.forEach { (key, tabBean) ->
                tabInfoList.add(
                    TabInfoDb(
                        channelId = channelId,
                        tabId = key,
                        name = tabBean
                    )
                )
            }
            // Existing tabs of the channel are always replaced by the new ones
            GiftDatabase.getDatabase(context).tabInfoDao
                .deleteTabInfoByChannelId(channelId)
            if (tabInfoList.isNotEmpty()) {
                GiftDatabase.getDatabase(context).tabInfoDao
                    .insert(tabInfoList.toTypedArray())
            }

            callback.onSuccess(true)
        }
    }

    companion object {
        const val TAG: String = "Revenue.GiftCacheManager"
    }
}
