/*
 * LiveData observer bound to one ChatComponent; onChanged is declared native, so each change is
 * handled in native code.
 */
package com.duowan.voice.room.chat;

import androidx.lifecycle.Observer;

public final class ChatMessageObserver implements Observer {
    public final ChatComponent component;

    public ChatMessageObserver(ChatComponent chatComponent) {
        component = chatComponent;
    }

    @Override
    public final native void onChanged(Object obj);
}
