// Stand-in for the transvod video SDK (not served): net request status passed with message 5019, which the stand-in session never sends.
package com.yy.transvod.player.common;

public class NetRequestStatusInfo {
}
