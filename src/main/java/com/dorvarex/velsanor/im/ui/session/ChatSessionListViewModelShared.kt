/*
 * Opens the key-value store named im_list_record with mode 0 on first access.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.framework.kv.KvPreferences
import com.dorvarex.velsanor.framework.kv.MMKVFetcher

internal val shared: KvPreferences by lazy { MMKVFetcher.getStore("im_list_record", 0) }
