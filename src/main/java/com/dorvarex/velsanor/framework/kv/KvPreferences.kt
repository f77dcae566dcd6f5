/*
 * Joins the reader and editor interfaces into one type, so one object can serve both roles.
 */
package com.dorvarex.velsanor.framework.kv

import android.content.SharedPreferences

interface KvPreferences : SharedPreferences.Editor, SharedPreferences
