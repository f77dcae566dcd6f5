/*
 * A single enum instance is the entry point for event tracking. init wires lifecycle callbacks,
 * app info, an EventDispatcher set up with the upload period and count, and an
 * EquipmentCollection, then emits a first event carrying the equipment info. Every track method
 * builds a TrackEvent and funnels it through trackEvent, which stamps a device header, attaches
 * the extra key-values and hands the event to the dispatcher. Page and fragment enter and leave
 * events pass through dispatcher stacks, so a leave event can get its stay duration from an
 * earlier event. Until init has run, every track method returns early.
 */
package satellite.yy.com;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import java.util.Map;

import satellite.yy.com.util.AppContextHolder;
import satellite.yy.com.util.EquipmentCollection;
import satellite.yy.com.util.ViewPathResolver;
import satellite.yy.com.data.AppInfo;
import satellite.yy.com.data.TrackEvent;
import satellite.yy.com.lifecycle.ISatelliteContext;
import satellite.yy.com.lifecycle.LifecycleCallbacks;
import satellite.yy.com.service.EquipmentDynamicInfoDelegate;
import satellite.yy.com.service.EquipmentStaticInfoDelegate;
import satellite.yy.com.service.EventDispatcher;
import satellite.yy.log.DefaultLoggerAdapter;
import satellite.yy.log.LoggerAdapter;

public enum Satellite {
    INSTANCE;

    ISatelliteContext satelliteContext;

    private EventDispatcher dispatcher;
    EquipmentCollection collection;
    /**
     * Defaults to true. If it is false when init runs, init does nothing and dispatcher and
     * collection stay null, so tracking keeps returning early even after re-enabling.
     */
    boolean isEnable = true;

    private LoggerAdapter mLoggerAdapter;

    public void init(ISatelliteContext context, long upPeriod, int uploadNum) {
        if (!isEnable()) {
            return;
        }
        satelliteContext = context;
        satelliteContext.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        AppContextHolder.init(context.getApplicationContext());
        AppInfo.init(context);
        dispatcher = new EventDispatcher(upPeriod, uploadNum);
        dispatcher.setDelegate(context.reportData());
        collection = new EquipmentCollection(context.getApplicationContext());
        // Collection is assigned by now, so this first event passes trackEvent's null check and
        // carries both a header and the equipment info map as its extend.
        TrackEvent event = new TrackEvent(1);
        trackEvent(event, collection.getEquipmentInfo());
    }


    public void onForeground() {
        trackEvent(new TrackEvent(61), null);
    }

    public void onBackground() {
        trackEvent(new TrackEvent(60), null);
    }

    public void trackAppLaunchConsume(int consume) {

    }

    public void setUploadPeriod(long internalMill) {


    }

    public void setFrequency(int num) {

    }

    /**
     * Checks collection rather than dispatcher, but init assigns both, so either being non-null
     * means init completed. A null map is stored as is and later serialized by Gson as null JSON.
     */
    public void trackEvent(TrackEvent event, Map<String, String> map) {
        if (!isEnable) {
            return;
        }
        if (collection == null) {
            Log.e("Satellite", "do you forget run init method before invoke trackEvent?");
            return;
        }
        // The header is a fresh device snapshot taken at dispatch time, not at event creation.
        event.fillHeader(collection);
        event.setExtend(map);
        dispatcher.dispatchEvent(event);
    }


    public void trackPage(Activity activity, boolean isEnter) {
        if (dispatcher == null) {
            return;
        }
        // An enter event is only pushed. A leave event pops from the stack, and when the pop
        // returns an event, duration is this event's creation time minus that one's: created at
        // 1000 and 4500 gives 3500 ms.
        TrackEvent trackEvent = new TrackEvent(activity, isEnter);
        TrackEvent previous;
        if (isEnter) {
            dispatcher.pushActivityStack(trackEvent);
        } else {
            previous = dispatcher.popActivityStack(trackEvent);
            if (previous != null) {
                //计算页面停留事件
                trackEvent.setDuration(previous);
            }
        }
        trackEvent(trackEvent, null);
    }


    public void flush() {

    }

    /**
     * Same flow as trackPage, but on the fragment stack, which both fragment overloads share.
     */
    public void trackContent(Fragment fragment, boolean isEnter) {
        if (dispatcher == null) {
            return;
        }
        TrackEvent trackEvent = new TrackEvent(fragment, isEnter);
        TrackEvent previous;
        if (isEnter) {
            dispatcher.pushFragmentStack(trackEvent);
        } else {
            previous = dispatcher.popFragmentStack(trackEvent);
            if (previous != null) {
                trackEvent.setDuration(previous);
            }
        }
        trackEvent(trackEvent, null);
    }

    public void trackContent(android.app.Fragment fragment, boolean isEnter) {
        if (dispatcher == null) {
            return;
        }
        TrackEvent trackEvent = new TrackEvent(fragment, isEnter);
        TrackEvent previous;
        if (isEnter) {
            dispatcher.pushFragmentStack(trackEvent);
        } else {
            previous = dispatcher.popFragmentStack(trackEvent);
            if (previous != null) {
                trackEvent.setDuration(previous);
            }
        }
        trackEvent(trackEvent, null);
    }


    public void trackView(View view, Map<String, String> extend) {
        if (dispatcher == null) {
            return;
        }
        // The event id is the view's resolved path, and the dispatcher sees the event before
        // trackEvent adds the header and extend.
        TrackEvent trackEvent = new TrackEvent(30);
        String path = ViewPathResolver.getPath(view);
        trackEvent.setEventid(path);
        dispatcher.fillPageContentValue(trackEvent);
        trackEvent(trackEvent, extend);
    }

    public void setEnable(boolean enable) {
        isEnable = enable;

    }

    boolean isEnable() {
        return isEnable;
    }

    /**
     * Defaults to true.
     */
    boolean isLogPrinter = true;

    public void setIsLogPrinter(boolean logPrinter) {
        isLogPrinter = logPrinter;
    }

    public boolean isLogPrinter() {
        return isLogPrinter;
    }

    public void setDynamicInfoDelegate(EquipmentDynamicInfoDelegate delegate) {
        collection.setDynamicInfoDelegate(delegate);
    }

    public void setStaticInfoDelegate(EquipmentStaticInfoDelegate delegate) {
        collection.setStaticInfoDelegate(delegate);
    }


    /**
     * Created lazily on first call when none is set; after setLoggerAdapter(null) the next call
     * creates a new default.
     */
    public LoggerAdapter getLoggerAdapter() {
        if (mLoggerAdapter == null) {
            mLoggerAdapter = new DefaultLoggerAdapter();
        }
        return mLoggerAdapter;
    }

    public void setLoggerAdapter(LoggerAdapter loggerAdapter) {
        mLoggerAdapter = loggerAdapter;
    }
}
