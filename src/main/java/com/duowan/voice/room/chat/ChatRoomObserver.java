/*
 * LiveData observer bound to one ChatComponent; onChanged is declared native, so its handling runs
 * in native code.
 */
package com.duowan.voice.room.chat;

import androidx.lifecycle.Observer;

public final class ChatRoomObserver implements Observer {
    public final ChatComponent component;

    public ChatRoomObserver(ChatComponent chatComponent) {
        component = chatComponent;
    }

    @Override
    public final native void onChanged(Object obj);
}
