/*
 * An empty final class in the client package with no members.
 */
package com.yy.spf.redpacket.client;

public final class RedpacketClientMarkerL {}
