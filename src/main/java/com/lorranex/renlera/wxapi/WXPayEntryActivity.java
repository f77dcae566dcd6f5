/*
 * Activity that inherits all of its behavior from CommonWXPayEntryActivity unchanged.
 */
package com.lorranex.renlera.wxapi;

import com.dorvarex.velsanor.revenue.wxapi.CommonWXPayEntryActivity;

public class WXPayEntryActivity extends CommonWXPayEntryActivity {
}
