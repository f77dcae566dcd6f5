/*
 * Mutable holder for statistics settings: identifiers, two listeners and extra info, all null
 * until set, with enabled true by default.
 */
package app.stats

import com.yy.hiidostatis.api.OnStatisListener
import com.yy.hiidostatis.defs.listener.ActAdditionListener

class StatsParams {
  var channel: String? = null
  var userId: String? = null
  var sdkVersion: String? = null
  var appKey: String? = null
  var appId: String? = null
  var statisListener: OnStatisListener? = null
  var actAdditionListener: ActAdditionListener? = null
  var extraInfo: String? = null
  var enabled = true
}
