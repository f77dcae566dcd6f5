/*
 * Defines table tab_info_data, which holds one named tab per pair of tabId and channelId.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "tab_info_data",
    primaryKeys = ["tabId", "channelId"],
    indices = [Index(value = ["tabId", "channelId"], unique = true)]
)
class TabInfoDb(
    var channelId: Int,
    var tabId: Int,
    var name: String
)
