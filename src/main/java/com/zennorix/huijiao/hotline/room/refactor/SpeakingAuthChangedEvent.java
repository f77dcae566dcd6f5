/*
 * Event carrying a speaking-permission change, with type 1 to gag and 0 to allow, for one user id
 * and room template id.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import com.zennorix.huijiao.hotline.roomenter.bilin.LinkMicEventBase;

public class SpeakingAuthChangedEvent extends LinkMicEventBase{
    public static final int GAG_SPEAKING = 1;
    public static final int ALLOW_SPEAKING = 0;

    /**
     *
     * @param type {@link SpeakingAuthChangedEvent#GAG_SPEAKING} or {@link SpeakingAuthChangedEvent#ALLOW_SPEAKING}
     */
    public SpeakingAuthChangedEvent(int type, int userId, int roomTemplateId) {
        super(type, userId, roomTemplateId);

    }
}
