/*
 * Holds the home screen configuration in one process-wide object: the room tabs, the room types
 * and an optional entrance with an icon and a link. It starts from a default with two tabs and no
 * types. loadConfig asks HomeRepository for the config the first time, and after that returns the
 * cached value unless fromNetWork forces a new request. refreshConfig is that forced path with no
 * callback. On failure the callback receives whatever value is currently held.
 */
package com.dorvarex.velsanor.home

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.home.bean.ConfigInfo
import com.dorvarex.velsanor.home.bean.EntranceInfo
import com.dorvarex.velsanor.home.data.source.HomeRepository
import app.log3.Logger2

object HomeConfigManager {
  object TabType {
    const val TAB_FIRST = 0
    const val TAB_SECOND = 1
    const val TAB_THIRD = 2

    val FIRST: Int
      get() {
        return TAB_FIRST
      }

    val SECOND: Int
      get() {
        return TAB_SECOND
      }

    val THIRD: Int
      get() {
        return TAB_THIRD
      }
  }

  /**
   * Set only after a successful response, so a failed load is retried on the next loadConfig call.
   */
  @Volatile
  private var configLoaded = false

  val tabTitles = mutableMapOf<Int, String>()

  @Volatile
  @JvmStatic
  var configInfo: ConfigInfo = ConfigInfo(
    roomTabs = arrayListOf(TabType.FIRST, TabType.SECOND),
    roomTypes = arrayListOf(),
    entranceInfo = EntranceInfo(
      "",
      ""
    )
  ).also {
    // Runs once, when the object is first initialised, so the third tab already has a title even
    // though the default tab list holds only FIRST and SECOND.
    tabTitles[TabType.THIRD] = AppContext.getString(R.string.discovery_title)
  }
    get() {
      return field
    }
    private set

  @Synchronized
  fun loadConfig(callback: ((ConfigInfo) -> Unit)?, fromNetWork: Boolean) {
    // Issues a request when nothing has loaded yet or the caller forces the network; otherwise the
    // cached value is handed back at once.
    if (!configLoaded || fromNetWork) {
      HomeRepository.getConfigInfos(object : IDataCallback<VelsanorLiveplay.GetConfigInfosResp> {
        override fun onDataNotAvailable(code: Int, desc: String) {
          callback?.invoke(configInfo)
        }

        override fun onDataLoaded(result: VelsanorLiveplay.GetConfigInfosResp) {
          // An entrance whose icon URL is null or empty is treated as absent, so entranceInfo
          // becomes null.
          val entranceInfo = result.entranceInfo?.let {
            if (it.iconUrl.isNullOrEmpty()) {
              return@let null
            }
            EntranceInfo(iconUrl = it.iconUrl, skipUrl = it.skipUrl)
          }
          // Missing tab or type arrays become empty lists rather than null.
          val tabs = result.roomTabs?.toList() ?: arrayListOf()
          val roomTypes = result.roomTypes?.toList() ?: arrayListOf()

          configInfo = ConfigInfo(
            roomTabs = tabs,
            roomTypes = roomTypes,
            entranceInfo = entranceInfo
          )
          // The callback fires before configLoaded is set and before the value is logged.
          callback?.invoke(configInfo)
          configLoaded = true
          Logger2.info("DataConfigService", "mConfigInfo: $configInfo")
        }
      })
    } else {
      callback?.invoke(configInfo)
    }
  }

  @DebugLog
  fun refreshConfig() {
    loadConfig(null, true)
  }

  /**
   * 房间类型取值
   */
  object RoomType {
    const val TYPE_FIRST = 1
    const val TYPE_SECOND = 2
    const val TYPE_THIRD = 3
  }

}
