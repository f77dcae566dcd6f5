/*
 * A plain data holder for share settings: a string map, two link urls and a default country, all
 * null until set.
 */
package com.dorvarex.velsanor.share.api;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

import java.util.HashMap;

@DontProguardClass
public class ShareDataBean {
    public HashMap<String, String> multilaunage = null;
    public String sharelinkurl = null;
    public String shareRoomLinkUrl = null;
    public String defaultcountry = null;
}
