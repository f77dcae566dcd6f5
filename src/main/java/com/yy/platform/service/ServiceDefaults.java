package com.yy.platform.service;

/**
 * @hide
 */
public final class ServiceDefaults {
    /* package */ final static String CHANNEL_NAME = "ServiceChannel";
}
