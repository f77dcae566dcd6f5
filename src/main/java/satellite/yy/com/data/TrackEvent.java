/*
 * One tracking record: the constructor picks the trace type and, for activities and fragments,
 * derives class names, track names, page id and event id. Callers then add a header through
 * fillHeader, an extend map, a sequence number and a relative time. toTreeMap flattens everything,
 * together with global AppInfo values, into an alphabetically keyed map. createTime is captured at
 * construction and is the basis for duration and pageStamp.
 */
package satellite.yy.com.data;

import android.app.Activity;
import android.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;
import java.util.TreeMap;

import satellite.yy.com.util.EquipmentCollection;
import satellite.yy.com.lifecycle.ISatelliteInformation;
import satellite.yy.log.Logger;

public class TrackEvent {
    /**
     * Set only when an activity or fragment supplies its own track name, so it can stay null and
     * appear as a null value in toTreeMap.
     */
    private String trackNickname;
    private String activityTrackName;
    private String trackName;
    private String activityClass;
    private String fragmentClass;
    private int traceType;
    private long duration;
    private long pageStamp;
    private String eventId;
    private String pageId;
    private long createTime = System.currentTimeMillis();

    private long relativeTime;
    private int seqNo;

    private HeaderInfo header;

    private Map<String, String> extend;

    public TrackEvent(int type) {
        traceType = type;
    }

    public TrackEvent(Activity activity, boolean isEnter) {
        // 20 for enter, 21 for leave.
        traceType = isEnter ? 20 : 21;
        setupPage(activity);
    }

    public TrackEvent(Fragment fragment, boolean isEnter) {
        // Both fragment kinds use the same 40 and 41 codes.
        traceType = isEnter ? 40 : 41;
        setupFragment(fragment);
    }


    public TrackEvent(android.support.v4.app.Fragment fragment, boolean isEnter) {
        traceType = isEnter ? 40 : 41;
        setupContent(fragment);
    }

    public int getTracetype() {
        return traceType;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    /**
     * The fragment must be attached, because setupPage dereferences the activity returned here.
     */
    void setupFragment(Fragment fragment) {
        Activity activity = fragment.getActivity();
        setupTrack(fragment, activity);
    }

    public void setupContent(android.support.v4.app.Fragment fragment) {
        Activity activity = fragment.getActivity();
        setupTrack(fragment, activity);
    }

    /**
     * With activity name "Home" and fragment name "Feed", the nickname becomes "Home_Feed". With
     * no fragment name, trackName falls back to the class name and the nickname keeps the
     * activity's value or stays null.
     */
    private void setupTrack(Object fragment, Activity activity) {
        setupPage(activity);
        // getCanonicalName returns null for anonymous or local classes, which makes isSameContent
        // false for such events.
        fragmentClass = fragment.getClass().getCanonicalName();
        if (fragment instanceof ISatelliteInformation) {
            trackName = ((ISatelliteInformation) fragment).getTrackName(activity);
        }
        if (trackName == null || "".equals(trackName)) {
            trackName = fragmentClass;
        } else {
            trackNickname = joinName(activityTrackName, trackName);
        }
        pageId = activityClass;
        eventId = fragmentClass;
        // A fragment event stamps its page with its own creation time.
        pageStamp = createTime;
    }

    /**
     * Falls back to the canonical class name when the activity gives no track name, and sets the
     * nickname only for a custom name.
     */
    public void setupPage(Activity activity) {
        activityClass = activity.getClass().getCanonicalName();
        if (activity instanceof ISatelliteInformation) {
            activityTrackName = ((ISatelliteInformation) activity).getTrackName(activity);
        }
        if (activityTrackName == null || "".equals(activityTrackName)) {
            activityTrackName = activityClass;
        } else {
            trackNickname = activityTrackName;
        }
        pageId = activityClass;
    }

    /**
     * Source retention and no members, so it leaves no trace in compiled code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface EventType {

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" Activity class:").append(activityClass)
                .append(" Fragment class:").append(fragmentClass)
                .append(" duration:").append(duration);
        return builder.toString();
    }



    /**
     * Compares the hash codes of the two canonical class names and returns false if either is
     * null.
     */
    public boolean isSamePage(TrackEvent event) {
        return activityClass != null && event.activityClass != null &&
                event.activityClass.hashCode() == activityClass.hashCode();
    }

    public boolean isSameContent(TrackEvent event) {
        return fragmentClass != null && event.fragmentClass != null &&
                event.fragmentClass.hashCode() == fragmentClass.hashCode();
    }

    /**
     * Fills only the class and track names that are missing here, then ties pageId to the activity
     * class and pageStamp to the other event's creation time.
     */
    public void updateEvent(TrackEvent fragmentTrackEvent) {
        if (fragmentClass == null) {
            fragmentClass = fragmentTrackEvent.fragmentClass;
            trackName = fragmentTrackEvent.trackName;
        }

        if (activityClass == null) {
            activityClass = fragmentTrackEvent.activityClass;
            activityTrackName = fragmentTrackEvent.activityTrackName;
        }
        pageId = activityClass;
        pageStamp = fragmentTrackEvent.createTime;
    }

    public void setEventid(String eventid) {
        Logger.i("Satellite", "eventid:" + eventid);
        this.eventId = eventid;

    }

    /**
     * The other event must be the earlier one, or the duration comes out negative.
     */
    public void setDuration(TrackEvent event) {
        this.duration = createTime - event.createTime;
    }

    public void setRelativetime(long relativetime) {
        this.relativeTime = relativetime;
    }

    public void setSeqno(int seqno) {
        this.seqNo = seqno;
    }

    public int getSeqno() {
        return seqNo;
    }


    /**
     * "Home" and "Feed" give "Home_Feed"; a null or empty content name returns the page name
     * alone.
     */
    private String joinName(String pageName, String contentName) {
        StringBuilder builder = new StringBuilder();
        builder.append(pageName);
        if (contentName != null && !"".equals(contentName)) {
            builder.append("_").append(contentName);
        }
        return builder.toString();
    }

    /**
     * Replaces any earlier header, so calling it again refreshes the snapshot.
     */
    public void fillHeader(EquipmentCollection collection) {
        HeaderInfo info = new HeaderInfo();
        info.e = collection.getBatteryLevel();
        info.d = collection.getCPUFrequency();
        info.a = collection.getNetState();
        info.f=collection.getMemoryUsedPercent();
        this.header = info;

    }

    /**
     * Each event builds its own Gson instance.
     */
    private Gson gson = new GsonBuilder().create();

    /**
     * All values are strings or null. pageid, eventid and tracknickname can be null, and extend
     * and header become JSON text, where a null map or header serializes as null.
     */
    public TreeMap toTreeMap() {
        //用TreeMap 就不需要sort了。key会自动排序
        TreeMap treeMap = new TreeMap();

        treeMap.put("appid", AppInfo.getAppId());
        treeMap.put("userid", String.valueOf(AppInfo.getUserId()));
        treeMap.put("traceid", AppInfo.getTraceId());
        treeMap.put("tracetype", String.valueOf(traceType));
        treeMap.put("seqno", String.valueOf(seqNo));
        treeMap.put("relativetime", String.valueOf(relativeTime));
        treeMap.put("pagestamp", String.valueOf(pageStamp));
        treeMap.put("timestamp", String.valueOf(createTime));
        treeMap.put("pageid", pageId);
        treeMap.put("eventid", eventId);
        treeMap.put("tracknickname", trackNickname);
        treeMap.put("resname", "");
        treeMap.put("protocolver", AppInfo.getProtocolver());
        treeMap.put("appver", AppInfo.getAppVer());

        treeMap.put("extend", gson.toJson(extend));

        treeMap.put("pageduration", String.valueOf(duration));
        treeMap.put("header", gson.toJson(header));
        return treeMap;
    }

    public long getEventCreateTime() {
        return createTime;
    }

}
