package com.duowan.voice.room.exitminimize;

import androidx.lifecycle.Observer;

/**
 * Observer with a native onChanged; holds the exit/minimize component.
 */
public final class ExitMinimizeObserver implements Observer {
    public final ExitMinimizeComponent component;

    public ExitMinimizeObserver(ExitMinimizeComponent exitMinimizeComponent) {
        component = exitMinimizeComponent;
    }

    @Override
    public final native void onChanged(Object obj);
}
