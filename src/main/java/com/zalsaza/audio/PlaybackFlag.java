/*
 * Process-wide boolean flag in a lazily created singleton. getInstance uses double-checked locking
 * on the volatile field, and the AtomicBoolean makes set and get visible across threads.
 */
package com.zalsaza.audio;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackFlag {
    public AtomicBoolean flag = new AtomicBoolean(false);

    public static volatile PlaybackFlag instance;

    public static PlaybackFlag getInstance() {
        if (instance == null) {
            synchronized (PlaybackFlag.class) {
                if (null == instance){
                    instance = new PlaybackFlag();
                }
            }
        }
        return instance;
    }

    public void setFlag(boolean val){
        flag.set(val);
    }

    public boolean getFlag(){
        return flag.get();
    }
}
