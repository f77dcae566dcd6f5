/*
 * Activity that inherits all of its behavior from CommonWXEntryActivity unchanged.
 */
package com.lorranex.renlera.wxapi;

import com.dorvarex.velsanor.revenue.wxapi.CommonWXEntryActivity;

public class WXEntryActivity extends CommonWXEntryActivity {
}
