/*
 * Plain holder for licence fields, each kept as a string.
 */
package com.tencent.txcopyrightedmedia.impl;

public final class LicenceData
{
    public String appId;
    public String packageName;
    public String endDate;
    public String encryptedLicense;
    public String signature;
}
