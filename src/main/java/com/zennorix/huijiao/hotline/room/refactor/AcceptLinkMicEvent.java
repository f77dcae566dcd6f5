/*
 * Carries accept, dialogType and resultCode to LinkMicEventBase; ACCEPT and DROP_MIC name the two
 * accept values defined here.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import com.zennorix.huijiao.hotline.roomenter.bilin.LinkMicEventBase;

public class AcceptLinkMicEvent extends LinkMicEventBase{

    public static final int ACCEPT = 1;
    public static final int DROP_MIC = 0;

    public AcceptLinkMicEvent(int accept, int dialogType, int resultCode) {
        super(accept, dialogType, resultCode);
    }

}
