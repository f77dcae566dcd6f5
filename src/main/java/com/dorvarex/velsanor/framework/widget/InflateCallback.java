/*
 * Runs on the UI thread to finish an async inflate request: it inflates again if the worker left
 * view null, notifies the listener, and then recycles the request.
 */
package com.dorvarex.velsanor.framework.widget;

import android.os.Handler;
import android.os.Message;

class InflateCallback implements Handler.Callback {
    AsyncLayoutInflaterToRoot owner;

    public InflateCallback(AsyncLayoutInflaterToRoot owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        AsyncLayoutInflaterToRoot.InflateRequest request = (AsyncLayoutInflaterToRoot.InflateRequest)msg.obj;
        if (request.view == null) {
            // Inflation failed on the worker thread; retry on the UI thread.
            request.view = owner.inflater.inflate(request.resId, request.parent,true);
        }

        request.callback.onInflateFinished(request.view, request.resId, request.parent);
        // Recycling clears the request's fields, so the listener has to be called before this
        // line.
        owner.inflateThread.recycle(request);
        return true;
    }
}
