/*
 * Inflates layouts on one shared background thread, attaches each result to its parent, and hands
 * it back on the UI thread. A request carrying the host, layout id, parent and listener goes into
 * a bounded queue. The worker inflates it and sends it as a Message to the host's handler, where
 * InflateCallback completes it and returns the request to the pool. The host's inflater and
 * handler fields must be set before any request reaches the queue.
 */
package com.dorvarex.velsanor.framework.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.util.concurrent.ArrayBlockingQueue;

public class AsyncLayoutInflaterToRoot {

    public LayoutInflater inflater;
    public Handler handler;

    public InflateThread inflateThread;

    public interface OnInflateFinishedListener {
        void onInflateFinished(@NonNull View view, @LayoutRes int resId, @Nullable ViewGroup parent);
    }



    public static class InflateThread extends Thread {

        public static final InflateThread instance;

        static {
            // The worker starts once, when the InflateThread class is first initialised, and every
            // host shares it.
            instance = new InflateThread();
            instance.start();
        }

        /**
         * The queue holds at most 10 pending requests, so adding more blocks or fails until the
         * worker drains it; the pool keeps at most 10 released requests for reuse.
         */
        public ArrayBlockingQueue<InflateRequest> requestQueue = new ArrayBlockingQueue<>(10);
        public Pools.SynchronizedPool<InflateRequest> requestPool = new Pools.SynchronizedPool<>(10);

        @Override
        public void run() {
            while (true) {
                inflateNextRequest();
            }
        }

        public void inflateNextRequest() {
            InflateRequest request;
            try {
                request = requestQueue.take();
            } catch (InterruptedException e) {
                // An interrupt ends only this iteration; run calls back in immediately, so the
                // loop keeps going.
                return;
            }
            try {
                // attachToRoot is true, so the layout is added to parent on this background
                // thread; with a null parent inflate returns the inflated root itself.
                request.view = request.host.inflater.inflate(request.resId, request.parent, true);
            } catch (RuntimeException ex) {
                // view stays null, so the UI thread inflates it instead
            }
            // The request travels as the message object with what set to 0; the handler's callback
            // reads request.view to decide whether to inflate again.
            Message.obtain(request.host.handler, 0, request).sendToTarget();
        }

        /**
         * Every reference is cleared before pooling, so a pooled request holds no view, parent,
         * host or listener.
         */
        public void recycle(InflateRequest request) {
            request.callback = null;
            request.host = null;
            request.parent = null;
            request.resId = 0;
            request.view = null;
            requestPool.release(request);
        }
    }

    public static class InflateRequest {
        public AsyncLayoutInflaterToRoot host;
        public int resId;
        public View view;
        public ViewGroup parent;
        public OnInflateFinishedListener callback;
    }

    public static class FallbackLayoutInflater extends LayoutInflater {
        public static final String[] classPrefixes = {
                "android.widget.",
                "android.webkit.",
                "android.app."
        };

        public FallbackLayoutInflater(Context context) {
            super(context);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new FallbackLayoutInflater(newContext);
        }

        @Override
        public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // Each framework package prefix is tried in turn for unqualified tag names, so
            // TextView becomes android.widget.TextView, and only then does the base class do its
            // own lookup.
            for (String prefix : classPrefixes) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException ignored) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }
            return super.onCreateView(name, attrs);
        }

    }

}
