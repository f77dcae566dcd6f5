/*
 * Gives one shared speed-change description: a list of time segments, a speed multiplier and the
 * total video duration, filled from a JSON config. Each successful parseConfig appends one segment
 * and sets the configured flag, and isValid requires both. getSpeedAt reads only the first segment
 * to give the rate inside or outside the sped-up range, while mapToSourceTime walks all segments
 * to turn an output time into a source time. clearSegments empties the list, but reset only drops
 * the flag and keeps the old segments.
 */
package com.zalsaza.gpuimagefilter.param;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.log3.Logger2;

/**
 * Used to describe a variable speed.
 */

public class TimeEffectParameter {
    public static final byte[] lock = new byte[1];
    // total duration of the video.
    public long videoDuration = 0;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    public static volatile TimeEffectParameter instance = null;

    public List<TimeSegment> segments = new ArrayList<>();
    public AtomicBoolean configured = new AtomicBoolean(false);

    public static TimeEffectParameter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TimeEffectParameter();
                }
            }
        }
        return instance;
    }

    public void setConfig(String json) {
        Logger2.info("TimeEffectParameter", "setConfig " + json);
        parseConfig(json);
    }

    /**
     * Needs at least one segment, or get(0) throws. The bounds are strict, so a ts exactly at a
     * segment edge falls into the outside branches.
     */
    public float getSpeedAt(long ts) {
        TimeSegment segment = segments.get(0);
        if (ts > segment.start && ts < segment.start + segment.duration) {
            // 倍速区间内
            return 1.0f / multiplier;
        } else if (segment.duration >= videoDuration) {
            // When the segment covers the whole video, this branch keeps the next formula from
            // dividing by zero or by a negative span.
            return 1.0f;
        } else {
            // 正常播放区间
            float speed = ((videoDuration * 1.0f - segment.duration * multiplier) * 1.0f) / (videoDuration - segment.duration);
            return 1.0f / speed;
        }
    }

    public void reset() {
        configured.set(false);
        Logger2.info("TimeEffectParameter", "clear success. ");
    }

    /**
     * Mapping target time to source time.
     *
     * @param targetTime target time
     * @return source time
     */
    public float mapToSourceTime(long targetTime) {
        // Example with start 1000, duration 2000, multiplier 2: target 2000 maps to 1000 + 1000/2
        // = 1500, and target 4000 maps to 1000 + 1000 + 1000 = 3000. A target at or before every
        // start is returned unchanged.
        float sourceTime = targetTime;
        for (TimeSegment segment : segments) {
            if (targetTime > segment.start) {
                sourceTime = segment.start;
                if (targetTime < segment.start + segment.duration) {
                    float current = targetTime - segment.start;
                    sourceTime += current / multiplier;
                    break;
                }
                if (targetTime >= segment.start + segment.duration) {
                    sourceTime += segment.duration / multiplier + (targetTime - segment.start - segment.duration);
                }
            }
        }
        return sourceTime;
    }

    /**
     * Locks this instance, not the static lock. Any parse failure returns early with the flag
     * false. Because multiplier is assigned before videoDuration, a failure after that point still
     * leaves the new multiplier in place.
     */
    public final void parseConfig(String json) {
        synchronized (this) {
            configured.set(false);
            JSONObject timeConfig = null;
            try {
                timeConfig = new JSONObject(json);
                long startTime = Long.parseLong(timeConfig.getString("beginTime").trim());
                long duration = Long.parseLong(timeConfig.getString("duration").trim());
                multiplier = Float.parseFloat(timeConfig.getString("multiplier").trim());
                videoDuration = Long.parseLong(timeConfig.getString("videoDuration").trim());
                configured.set(true);
                // Appends rather than replaces, so repeated configs build up segments unless
                // clearSegments runs first.
                segments.add(new TimeSegment(startTime, duration));
            } catch (JSONException e) {
                Logger2.info("TimeEffectParameter", "Exception: " + e.getMessage());
                return;
            } catch (Exception e) {
                Logger2.error("TimeEffectParameter", "Exception: " + e.getMessage());
                return;
            }
        }
    }

    public class TimeSegment {
        public float start;
        public float duration;

        public TimeSegment(float s, float d) {
            start = s;
            duration = d;
        }
    }

    /**
     * Set only by parseConfig. Both the speed and the mapping methods divide by it.
     */
    public float multiplier;
    public void clearSegments() {
        segments.clear();
        configured.set(false);
    }

    /**
     * True only after a successful parse and while the list is not empty.
     */
    public boolean isValid() {
        return configured.get() && segments.size() > 0;
    }
}
