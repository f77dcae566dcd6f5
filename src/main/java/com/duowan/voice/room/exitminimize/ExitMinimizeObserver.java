/*
 * Forwards each LinkStatus value it observes to the exit-minimize component; a value of any other
 * type, and null, fails the instanceof check and is ignored.
 */
package com.duowan.voice.room.exitminimize;

import com.duowan.voice.videochat.api.LinkStatus;
import androidx.lifecycle.Observer;

public final class ExitMinimizeObserver implements Observer {
    public final ExitMinimizeComponent component;

    public ExitMinimizeObserver(ExitMinimizeComponent exitMinimizeComponent) {
        component = exitMinimizeComponent;
    }

    @Override
    public final void onChanged(Object obj) {
        if (obj instanceof LinkStatus) {
            component.onLinkStatusChanged((LinkStatus) obj);
        }
    }
}
