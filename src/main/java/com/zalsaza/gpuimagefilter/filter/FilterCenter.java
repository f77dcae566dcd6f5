/*
 * Keeps a registry of filter tags, each mapped to a pair of filter class and parameter class,
 * stores each sampler's filters in a shared FilterTable, and tells registered observers about
 * changes. Callers create, modify and remove filters or add parameters through the public methods.
 * Each of these updates filterTable, which returns an order value, and a notify method then posts
 * a numbered Message carrying that order to the observers registered for the same sampler id.
 * Observers get their callbacks on the Looper given at registration, the main one by default, so
 * they learn of a change after it has happened, in the order the messages were posted. Per-sample
 * FilterCallback handlers instead receive filter actions directly through dispatchFilterAction,
 * and the shared instance is reached through getInstance.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsaza.api.config.SdkConfig;
import com.zalsaza.common.AppContextHolder;
import com.zalsaza.gpuimagefilter.param.ARGiftEffectFilterParameter;
import com.zalsaza.gpuimagefilter.param.BaseFilterParameter;
import com.zalsaza.gpuimagefilter.param.BasketBallGameFilterParameter;
import com.zalsaza.gpuimagefilter.param.BeautyFaceFilterParameter;
import com.zalsaza.gpuimagefilter.param.ColorTableFilterParameter;
import com.zalsaza.gpuimagefilter.param.DoubleColorTableFilterParameter;
import com.zalsaza.gpuimagefilter.param.EffectFilterParameter;
import com.zalsaza.gpuimagefilter.param.EffectFilterParameter2;
import com.zalsaza.gpuimagefilter.param.FilterParam;
import com.zalsaza.gpuimagefilter.param.LookupTableFilterParameter;
import com.zalsaza.gpuimagefilter.param.MaskVideoFilterParameter;
import com.zalsaza.gpuimagefilter.param.MergedVideoFilterParameter;
import com.zalsaza.gpuimagefilter.param.OFBasketBallGameParameter;
import com.zalsaza.gpuimagefilter.param.PressedEffectFilterParameter;
import com.zalsaza.gpuimagefilter.param.PressedMaskVideoFilterParameter;
import com.zalsaza.gpuimagefilter.param.StretchFilterParameter;
import com.zalsaza.gpuimagefilter.param.Tag11FilterParameter;
import com.zalsaza.gpuimagefilter.param.Tag13FilterParameter;
import com.zalsaza.gpuimagefilter.param.Tag19FilterParameter;
import com.zalsaza.gpuimagefilter.param.Tag28FilterParameter;
import com.zalsaza.gpuimagefilter.param.ThinFaceFilterParameter;
import com.zalsaza.gpuimagefilter.param.ThinFaceFilterParameter2;
import com.zalsaza.gpuimagefilter.param.TransitionFuncsFilterParameter;
import com.zalsaza.gpuimagefilter.param.VideoEffectFilterParameter;
import com.zalsaza.gpuimagefilter.param.VideoResizeFilterParameter;
import com.zalsaza.gpuimagefilter.utils.ClassPair;
import com.zalsaza.gpuimagefilter.utils.ConfigBuilder;
import com.zalsaza.gpuimagefilter.utils.FilterCallback;
import com.zalsaza.gpuimagefilter.utils.FilterInfo;
import com.zalsaza.gpuimagefilter.utils.FilterPointData;
import com.zalsaza.gpuimagefilter.utils.FilterStore;
import com.zalsaza.gpuimagefilter.utils.FilterTable;
import com.zalsaza.gpuimagefilter.utils.FrameSeeker;
import com.zalsaza.gpuimagefilter.utils.IFilterInfoListener;
import com.zalsaza.gpuimagefilter.utils.IdGenerator;
import com.zalsaza.gpuimagefilter.utils.MediaUtils2;
import com.zalsaza.gpuimagefilter.utils.QueryRequireSkillListener;
import com.zalsaza.gpuimagefilter.utils.TimestampIndex;
import com.zalsaza.gpuimagefilter.utils.ZOrderGenerator;
import com.zalsaza.mediafilters.RepeatSegmentFilter;
import com.zalsaza.mediafilters.VideoResizeFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * getInstance builds one shared instance lazily. Each construction runs the initializer block
 * below, so the tag registry is filled before any method can run.
 */
public class FilterCenter {

    /**
     * Observer holders keyed by sampler id. The lists are copy-on-write, so a notify loop can read
     * one while addObserver or removeObserver change it, and removeObserver drops a sampler's
     * entry once its list is empty.
     */
    public ConcurrentHashMap<Integer, CopyOnWriteArrayList<ObserverHolder>> observers = new ConcurrentHashMap<>();
    /**
     * FilterCallback per sample id. putHandler creates the map lazily, and it is set back to null
     * when it empties or by clearFilters, so null means no handler is registered.
     */
    public HashMap<Integer, FilterCallback> handlers;

    /**
     * Holds the FilterInfo entries of all samplers. Every add, modify and remove goes through it,
     * and its result supplies the order value that is sent to observers.
     */
    public FilterTable<Integer, FilterInfo> filterTable;
    /**
     * Maps a filter tag to its ClassPair of filter class and parameter class; registerFilter fills
     * it.
     */
    public ConcurrentHashMap<Integer, ClassPair> filterInfos;
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully built
     * instance.
     */
    public static volatile FilterCenter instance;

    /**
     * Callbacks an observer receives for its sampler. Each timeStamp is the order value rebuilt
     * from the two int args of the Message, and every call arrives on the observer's Looper.
     */
    public interface FilterObserverInterface {
        void onFilterAdd(FilterInfo info, long timeStamp);

        void onFilterRemove(Integer layer, long timeStamp);

        /**
         * needTimeSort is true when the change came through notifyFilterModify (message 3) and
         * false when it came through notifyFilterChange (message 7).
         */
        void onFilterModify(FilterInfo info, long timeStamp, boolean needTimeSort);

        void onFilterBatchAdd(ArrayList<FilterInfo> list, long timeStamp);

        void onFilterBatchRemove(ArrayList<Integer> list, long timeStamp);

        void onFilterBatchModify(ArrayList<FilterInfo> list, long timeStamp);

        /**
         * The filter and listener reach this call packed together in a QueryRequest sent as
         * message 9.
         */
        void onFilterRequireSkillQuery(FilterInfo info, long timeStamp, QueryRequireSkillListener listener);

        void onFilterClearActions(long timeStamp);

        void onFilterRestart(Integer filterId,long timeStamp);

        void onCacheClear();

        void onFilterRestoreActions(long timeStamp);
    }

    /**
     * Pairs an observer with the Handler that delivers its messages. addObserver sets the handler
     * after construction.
     */
    public static class ObserverHolder {
        public Handler handler = null;
        public FilterObserverInterface observer;

        public ObserverHolder(FilterObserverInterface observer) {
            this.observer = observer;
        }

        /**
         * Equality compares only the observer, by identity, and ignores the handler. This lets
         * removeObserver match a stored holder by wrapping the same observer in a new one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || getClass() != o.getClass()) return false;

            ObserverHolder that = (ObserverHolder) o;

            if (observer != that.observer) {
                return false;
            }

            return true;
        }
    }

    {
        // This block runs on every construction before any method, so all tags are registered by
        // the time getInstance returns.
        filterTable = new FilterTable<>();
        filterInfos = new ConcurrentHashMap<>();
        handlers = null;

        // Each call binds a tag to a filter class and a parameter class. A later call with the
        // same tag replaces the earlier pair, so when a tag appears more than once the last
        // registration wins.
        registerFilter(5, BeautyFaceFilter.class,
                BeautyFaceFilterParameter.class);
        registerFilter(6, ThinFaceFilter2.class, ThinFaceFilterParameter2.class);
        registerFilter(7, ColorTableFilter.class,
                ColorTableFilterParameter.class);
        registerFilter(8, EffectFilter2.class,
                EffectFilterParameter2.class);
        registerFilter(10, DoubleColorTableFilter.class,
                DoubleColorTableFilterParameter.class);
        registerFilter(11, Tag11Filter.class,
                Tag11FilterParameter.class);
        registerFilter(13, Tag13Filter.class,
                Tag13FilterParameter.class);
        registerFilter(14, PressedEffectFilter.class,
                PressedEffectFilterParameter.class);
        registerFilter(12, OFBasketBallGameFilter.class,
                BasketBallGameFilterParameter.class);
        registerFilter(16, VideoEffectFilter.class,
                VideoEffectFilterParameter.class);
        registerFilter(17, OFGameFilter.class,
                OFBasketBallGameParameter.class);
        registerFilter(18, StretchFilter.class,
                StretchFilterParameter.class);
        registerFilter(19, Tag19Filter.class,
                Tag19FilterParameter.class);
        registerFilter(20, DecodedVideosFilter.class, FilterParam.class);
        registerFilter(21, MergedVideoFilter.class,
                MergedVideoFilterParameter.class);
        registerFilter(22, MaskVideoFilter.class,
                MaskVideoFilterParameter.class);
        registerFilter(24, VideoResizeFilter.class,
                VideoResizeFilterParameter.class);
        registerFilter(20, DecodedVideosFilter.class, FilterParam.class);
        registerFilter(23, GLTransitionsFilter.class,
                TransitionFuncsFilterParameter.class);
        registerFilter(25, RepeatSegmentFilter.class,
                PressedMaskVideoFilterParameter.class);
        registerFilter(23, GLTransitionsFilter.class,
                TransitionFuncsFilterParameter.class);
        registerFilter(26, ARGameFilter.class,
                EffectFilterParameter.class);
        registerFilter(27, LookupTableFilter.class,
                LookupTableFilterParameter.class);
        registerFilter(28, Tag28Filter.class,
                Tag28FilterParameter.class);
        registerFilter(29, ThinFaceFilter.class,
                ThinFaceFilterParameter.class);
        registerFilter(30, AREffectFilter.class,
                ARGiftEffectFilterParameter.class);
    }


    /**
     * Double-checked lazy creation: the unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * an instance.
     */
    public static FilterCenter getInstance() {
        if (instance == null) {
            synchronized (FilterCenter.class) {
                if (instance == null) {
                    instance = new FilterCenter();
                }
            }
        }
        return instance;
    }

    public List<FrameSeeker.EncodedFrame> getFilterTypeList() {
        return filterTable.getEncodedFrames();
    }

    /**
     * Returns null for a tag that was never registered.
     */
    public ClassPair getFilterInfo(int filterTag) {
        return filterInfos.get(filterTag);
    }

    /**
     * Makes the same filterTable.getFilters call as getFilterList but returns the whole result,
     * not only its values.
     */
    public FilterStore.Result<Integer, FilterInfo> getFilter(int id) {
        return filterTable.getFilters(id);
    }

    public List<TimestampIndex> getAllFilters() {
        return filterTable.getTimestampIndexes();
    }

    /**
     * Returns true only when the table reports success and also returns a value; a success with a
     * null value counts as a refusal.
     */
    public boolean canAddFilter(int packetId, int filterTag, BaseFilterParameter param, int frameId) {
        FilterStore.Result<Integer, FilterInfo> result = filterTable.canAdd(packetId, filterTag, param, frameId);
        if (result.success && result.value != null) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any handler already stored for this sample id.
     */
    public void putHandler(int sampleId, FilterCallback handler) {
        if (handlers == null)
            handlers = new HashMap<>();
        handlers.put(sampleId, handler);
    }

    /**
     * After removing the entry, the map is set to null once it is empty, and the next putHandler
     * starts a new map.
     */
    public void removeHandler(int sampleId) {
        if (handlers != null)
            handlers.remove(sampleId);
        if (handlers != null && handlers.isEmpty())
            handlers = null;
    }

    /**
     * Runs the handler at once on the caller's thread, unlike observer notifications, which are
     * posted. The action is dropped without error when no handler is registered for the sample id
     * or when param is null.
     */
    public void dispatchFilterAction(int sampleId, int actionId, Integer oldActionId, Object obj,
                                     BaseFilterParameter param) {
        if (handlers != null && handlers.get(sampleId) != null) {
            if (param != null)
                handlers.get(sampleId).onFilterAction(actionId, oldActionId, obj, param);
        }
    }

    /**
     * Takes a fresh action id, writes it into param before storing, and returns it, or returns -1
     * when the table refuses. On success observers get message 3, a time-sorted modify, not an
     * add. param.actionId keeps the new id even when the add fails.
     */
    public int addFilter(int frameId, BaseFilterParameter param, int samplerId) {
        int actionId = IdGenerator.nextPacket();
        param.actionId = actionId;
        FilterStore.Result<Integer, FilterInfo> result = filterTable.addParameter(frameId, param, samplerId);
        if (result.success && result.value != null) {
            notifyFilterModify(result.value, samplerId, result.order);
            return actionId;
        }
        return -1;
    }

    /**
     * Follows the same steps as addFilter but stores through addParameterAt; the action id, the -1
     * result and the message 3 notification work the same way.
     */
    public int addFilterAt(int frameId, BaseFilterParameter param, int samplerId) {
        int actionId = IdGenerator.nextPacket();
        param.actionId = actionId;
        FilterStore.Result<Integer, FilterInfo> result = filterTable.addParameterAt(frameId, param, samplerId);
        if (result.success && result.value != null) {
            notifyFilterModify(result.value, samplerId, result.order);
            return actionId;
        }
        return -1;
    }

    /**
     * Creates a filter with the given z-order and returns its filter id.
     */
    public int createFilter(int filterTag, String path, int frameId, int samplerId) {
        FilterInfo info = new FilterInfo(filterTag, path);
        // frameId becomes the z-order as given, and unlike createFilterWithTime this method does
        // not advance ZOrderGenerator.
        info.zOrder = frameId;
        info.filterId = IdGenerator.nextFrame();
        info.samplerId = samplerId;
        long order = filterTable.add(info.filterId, info.filterTag, info, samplerId);
        // Observers receive info.duplicate() rather than the object stored in the table, stamped
        // with the order from this add.
        notifyFilterAdd(info.duplicate(), samplerId, order);
        return info.filterId;
    }

    /**
     * Follows the same steps as createFilter, except that the z-order is the next value from
     * ZOrderGenerator.
     */
    public int createFilterWithTime(int filterTag, String path, int samplerId) {
        FilterInfo info = new FilterInfo(filterTag, path);
        // The generator advances even for tag 26, whose value is then overwritten.
        info.zOrder = ZOrderGenerator.nextZOrder();
        // filter tag 26 always gets a fixed z-order
        if (filterTag == 26) {
            info.zOrder =
                    536870811;
        }
        info.filterId = IdGenerator.nextFrame();
        info.samplerId = samplerId;
        long order = filterTable.add(info.filterId, info.filterTag, info, samplerId);
        notifyFilterAdd(info.duplicate(), samplerId, order);
        return info.filterId;
    }

    /**
     * Returns false when the table refuses or returns no value, and in that case no observer is
     * notified.
     */
    public boolean modifyFilter(int filterTag, int filterId, BaseFilterParameter param, int samplerId, boolean needTimeSort) {
        FilterStore.Result<Integer, FilterInfo> result =
                filterTable.modify(filterTag, filterId, param, samplerId, needTimeSort);
        if (result.success && result.value != null) {
            // needTimeSort picks the message: code 3 through notifyFilterModify reaches
            // onFilterModify with true, and code 7 through notifyFilterChange reaches it with
            // false.
            if (needTimeSort)
                notifyFilterModify(result.value, samplerId, result.order);
            else
                notifyFilterChange(result.value, samplerId, result.order);
            return true;
        }
        return false;
    }

    public boolean removeFilter(int filterId, int samplerId) {
        // The stored info is looked up first because the table's remove needs the filter tag. An
        // unknown filter id returns false without touching the table.
        FilterInfo info = filterTable.find(filterId, samplerId).value;
        if (info == null)
            return false;
        FilterStore.Result<Integer, FilterInfo> result = filterTable.remove(filterId,
                info.filterTag, samplerId);
        // Observers hear only about removals that the table confirms.
        if (result.success)
            notifyFilterRemove(filterId, samplerId, result.order);
        return result.success;
    }

    /**
     * Removes every filter of the sampler in one call and sends a single batch message (code 5)
     * listing the removed ids. No message is sent when the table returns no id list.
     */
    public void removeFilters(int samplerId) {
        FilterStore.Result<Integer, FilterInfo> result = filterTable.removeAll(samplerId);
        if (result.ids != null) {
            notifyBatchRemove(result.ids, samplerId, result.order);
        }
    }


    /**
     * Clears the sampler's filters without notifying observers. Setting handlers to null drops the
     * callbacks of every sample id, not only the one passed in.
     */
    public void clearFilters(int samplerId) {
        filterTable.clear(samplerId);
        handlers = null;
    }

    /**
     * A null observer is ignored, and without a Looper the callbacks run on the main thread.
     * Adding the same observer twice stores two holders, so it then receives each message twice.
     */
    public void addObserver(FilterObserverInterface observer, Looper looper, int samplerId) {
        if (observer == null)
            return;
        final ObserverHolder observerHolder = new ObserverHolder(observer);
        if (looper == null)
            looper = Looper.getMainLooper();
        // The notify methods split each order into two ints, the high half in arg1 and the low
        // half in arg2. packInts receives them as (arg2, arg1) to rebuild the timeStamp passed to
        // the observer. Unknown message codes are ignored.
        observerHolder.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        observerHolder.observer.onFilterAdd((FilterInfo) msg.obj,
                                MediaUtils2.packInts(msg.arg2, msg.arg1));
                        break;
                    case 2:
                        observerHolder.observer.onFilterRemove((Integer) msg.obj,
                                MediaUtils2.packInts(msg.arg2, msg.arg1));
                        break;
                    case 3:
                        observerHolder.observer.onFilterModify((FilterInfo) msg.obj,
                                MediaUtils2.packInts(msg.arg2, msg.arg1), true);
                        break;
                    case 4:
                        observerHolder.observer.onFilterBatchAdd((ArrayList<FilterInfo>) msg.obj,
                                MediaUtils2.packInts(msg.arg2, msg.arg1));
                        break;
                    case 5:
                        observerHolder.observer.onFilterBatchRemove((ArrayList<Integer>) msg.obj,
                                MediaUtils2.packInts(msg.arg2, msg.arg1));
                        break;
                    case 6:
                        observerHolder.observer.onFilterBatchModify((ArrayList<FilterInfo>) msg.obj,
                                MediaUtils2.packInts(msg.arg2, msg.arg1));
                        break;
                    case 7:
                        observerHolder.observer.onFilterModify((FilterInfo) msg.obj,
                                MediaUtils2.packInts(msg.arg2, msg.arg1), false);
                        break;
                    case 8:
                        observerHolder.observer.onCacheClear();
                        break;
                    // Code 9 expects a QueryRequest in obj, holding both the filter and the
                    // listener.
                    case 9:
                        observerHolder.observer.onFilterRequireSkillQuery(((QueryRequest) msg.obj).filter,
                                MediaUtils2.packInts(msg.arg2, msg.arg1),
                                ((QueryRequest) msg.obj).listener);
                        break;
                    case 10:
                        observerHolder.observer.onFilterClearActions(MediaUtils2.packInts(msg.arg2, msg.arg1));
                        break;
                    case 11:
                        observerHolder.observer.onFilterRestart((Integer) msg.obj,
                                MediaUtils2.packInts(msg.arg2, msg.arg1));
                        break;
                    case 12:
                        observerHolder.observer.onFilterRestoreActions(MediaUtils2.packInts(msg.arg2, msg.arg1));
                        break;
                    default:
                        break;
                }
            }
        };

        // The list is looked up inside the lock so that two concurrent adds for a new
        // sampler end up sharing one list. The notify methods hold the same monitor, so an add
        // cannot interleave with a notification.
        synchronized (this) {
            CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);
            if (holders == null) {
                holders = observers.get(samplerId);
                if (holders == null) {
                    holders = new CopyOnWriteArrayList<ObserverHolder>();
                    observers.put(samplerId, holders);
                }
            }
            holders.add(observerHolder);
        }
    }

    /**
     * A new holder wrapping the same observer matches by equals, so the first holder stored for
     * that observer and sampler is removed, and the sampler's list is dropped once it is empty. An
     * observer added twice needs two calls to remove.
     */
    public void removeObserver(FilterObserverInterface observer, int samplerId) {
        if (observer == null)
            return;
        CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);
        if (holders != null) {
            synchronized (this) {
                holders.remove(new ObserverHolder(observer));
                if (holders.isEmpty()) {
                    observers.remove(samplerId);
                }
            }
        }
    }

    /**
     * Posts code 5 to each holder's handler and returns at once; the observers run later on their
     * own Loopers. Every observer receives the same list object.
     */
    public synchronized void notifyBatchRemove(final ArrayList<Integer> list, final Integer samplerId, long order) {
        CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);
        if (holders != null) {
            for (int i = 0; i < holders.size(); i++) {
                ObserverHolder observerHolder = holders.get(i);
                if (observerHolder == null)
                    continue;

                if (observerHolder.handler != null) {
                    observerHolder.handler.sendMessage(observerHolder.handler.obtainMessage(5,
                            MediaUtils2.highInt(order), MediaUtils2.lowInt(order), list));
                }
            }
        }
    }


    /**
     * Posts code 2 with the filter id boxed as an Integer, which handleMessage casts back for
     * onFilterRemove.
     */
    public synchronized void notifyFilterRemove(final int filterId, final Integer samplerId, long order) {
        CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);

        if (holders != null) {
            for (int i = 0; i < holders.size(); i++) {
                ObserverHolder observerHolder = holders.get(i);
                if (observerHolder == null)
                    continue;

                if (observerHolder.handler != null) {
                    observerHolder.handler.sendMessage(observerHolder.handler.obtainMessage(2,
                            MediaUtils2.highInt(order), MediaUtils2.lowInt(order), filterId));
                }
            }
        }
    }

    /**
     * Posts code 3; the same info object is handed to every observer of the sampler.
     */
    public synchronized void notifyFilterModify(FilterInfo info, final Integer samplerId, long order) {
        CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);
        if (holders != null) {
            for (int i = 0; i < holders.size(); i++) {
                ObserverHolder observerHolder = holders.get(i);
                if (observerHolder == null)
                    continue;

                if (observerHolder.handler != null) {
                    observerHolder.handler.sendMessage(observerHolder.handler.obtainMessage(3,
                            MediaUtils2.highInt(order), MediaUtils2.lowInt(order), info));
                }
            }
        }
    }

    /**
     * Posts code 7, which reaches the same callback as code 3 but with needTimeSort false.
     */
    public synchronized void notifyFilterChange(FilterInfo info, final Integer samplerId, long order) {
        CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);
        if (holders != null) {
            for (int i = 0; i < holders.size(); i++) {
                ObserverHolder observerHolder = holders.get(i);
                if (observerHolder == null)
                    continue;

                if (observerHolder.handler != null) {
                    observerHolder.handler.sendMessage(observerHolder.handler.obtainMessage(7,
                            MediaUtils2.highInt(order), MediaUtils2.lowInt(order), info));
                }
            }
        }
    }

    /**
     * Posts code 4 with the whole list. From addFilters, order is the value returned by the last
     * filter added.
     */
    public synchronized void notifyBatchAdd(ArrayList<FilterInfo> list, final Integer samplerId, long order) {
        CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);
        if (holders != null) {
            for (int i = 0; i < holders.size(); i++) {
                ObserverHolder observerHolder = holders.get(i);
                if (observerHolder == null)
                    continue;

                if (observerHolder.handler != null) {
                    observerHolder.handler.sendMessage(observerHolder.handler.obtainMessage(4,
                            MediaUtils2.highInt(order), MediaUtils2.lowInt(order), list));
                }
            }
        }
    }

    /**
     * Posts code 1. createFilter and createFilterWithTime pass a duplicate of the stored info
     * here.
     */
    public synchronized void notifyFilterAdd(FilterInfo info, final Integer samplerId, long order) {
        CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);
        if (holders != null) {
            for (int i = 0; i < holders.size(); i++) {
                ObserverHolder observerHolder = holders.get(i);
                if (observerHolder == null)
                    continue;

                if (observerHolder.handler != null) {
                    observerHolder.handler.sendMessage(observerHolder.handler.obtainMessage(1,
                            MediaUtils2.highInt(order), MediaUtils2.lowInt(order), info));
                }
            }
        }
    }

    /**
     * Posts code 10 with no object, so only the order reaches onFilterClearActions.
     */
    public synchronized void notifyClearActions(final Integer samplerId, long order) {
        CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);
        if (holders != null) {
            for (int i = 0; i < holders.size(); i++) {
                ObserverHolder observerHolder = holders.get(i);
                if (observerHolder == null)
                    continue;

                if (observerHolder.handler != null) {
                    observerHolder.handler.sendMessage(observerHolder.handler.obtainMessage(10,
                            MediaUtils2.highInt(order), MediaUtils2.lowInt(order)));
                }
            }
        }
    }

    /**
     * Posts code 12, which reaches onFilterRestoreActions with only the order.
     */
    public synchronized void notifyRestoreActions(final Integer samplerId, long order) {
        CopyOnWriteArrayList<ObserverHolder> holders = observers.get(samplerId);
        if (holders != null) {
            for (int i = 0; i < holders.size(); i++) {
                ObserverHolder observerHolder = holders.get(i);
                if (observerHolder == null)
                    continue;

                if (observerHolder.handler != null) {
                    observerHolder.handler.sendMessage(observerHolder.handler.obtainMessage(12,
                            MediaUtils2.highInt(order), MediaUtils2.lowInt(order)));
                }
            }
        }
    }

    /**
     * Returns true when the tag already had a pair, which the new pair replaces, and false for a
     * new tag. The initializer ignores this result.
     */
    public boolean registerFilter(int id, Class filter, Class info) {
        ClassPair pair = new ClassPair();
        pair.filterClass = filter;
        pair.paramClass = info;
        if (filterInfos.put(id, pair) != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the values of the table's getFilters result for the sampler.
     */
    public ArrayList<FilterInfo> getFilterList(int samplerId) {
        return filterTable.getFilters(samplerId).values;
    }

    public FilterInfo findFilter(Integer filterId, int samplerId) {
        return filterTable.find(filterId, samplerId).value;
    }

    /**
     * Parses config into FilterInfo entries, stores them in ascending zOrder and returns their
     * filter ids in that order, or null when the config yields no filter. Observers get one batch
     * add message for the whole set.
     */
    public ArrayList<Integer> addFilters(String config, int samplerId, boolean isFront) {
        ConfigBuilder builder = new ConfigBuilder();
        builder.parse(config);
        ArrayList<Integer> actions = null;
        if (builder.filterInfos != null && !builder.filterInfos.isEmpty()) {
            // Orders entries by zOrder, and a null entry sorts before any non-null one.
            Comparator<FilterInfo> comparator = new Comparator<FilterInfo>() {
                @Override
                public int compare(FilterInfo filterInfo1, FilterInfo filterInfo2) {
                    if (filterInfo1 != null && filterInfo2 != null)
                        return filterInfo1.zOrder - filterInfo2.zOrder;
                    else if (filterInfo1 != null)
                        return 1;
                    else
                        return -1;
                }
            };

            Collections.sort(builder.filterInfos, comparator);

            long order = -1;
            ArrayList<FilterInfo> duplicates = new ArrayList<FilterInfo>();
            actions = new ArrayList<>();
            int maxFilterId = Integer.MIN_VALUE;
            // The list is sorted by ascending zOrder, so in the else branch the z-order generator
            // is left at the largest config zOrder plus one. For example, zOrders 3, 7, 5 are
            // handled as 3, 5, 7 and the generator ends at 8. The frame counter ends at the
            // largest loaded filterId plus one.
            for (FilterInfo info : builder.filterInfos) {
                // With isFront, the config's ids and z-orders are replaced by fresh generator
                // values; otherwise the config's own values are kept.
                if (isFront) {
                    info.zOrder = ZOrderGenerator.nextZOrder();
                    info.filterId = IdGenerator.nextFrame();
                } else {
                    // keep the generators ahead of the ids loaded from the config
                    ZOrderGenerator.setZOrder(info.zOrder + 1);
                    maxFilterId = Math.max(maxFilterId, info.filterId);
                    IdGenerator.setFrameCounter(maxFilterId + 1);
                }

                AppContextHolder.getInstance().refresh();

                // When require-skill is enabled, each tag 23 filter first sends an action to the
                // sampler's FilterCallback. The tag is the action id, 1024 is the old action id,
                // and the first entry of the filter's params is the parameter. Nothing is sent
                // when no handler is registered.
                if (SdkConfig.requireSkillEnabled && info.filterTag == 23) {
                    FilterCenter.getInstance()
                            .dispatchFilterAction(samplerId, info.filterTag,
                                    1024, ""
                                    , (BaseFilterParameter) info.params.firstEntry().getValue());
                }

                // order keeps only the value from the last add, and that value stamps the batch
                // message.
                order = filterTable.add(info.filterId, info.filterTag, info, samplerId);

                duplicates.add(info.duplicate());
                // The returned list holds the filter ids in sorted order, matching the duplicates
                // list entry for entry.
                actions.add(info.filterId);
            }

            if (!duplicates.isEmpty()) {
                notifyBatchAdd(duplicates, samplerId, order);
            }
        }
        return actions;
    }

    /**
     * Sends code 12 stamped with filterTable.nextOrder().order and does not touch any stored
     * filter.
     */
    public void restoreActions(int samplerId) {
        notifyRestoreActions(samplerId, filterTable.nextOrder().order);
    }

    /**
     * Sends code 10 stamped with filterTable.nextOrder().order and does not touch any stored
     * filter.
     */
    public void clearActions(int samplerId) {
        notifyClearActions(samplerId, filterTable.nextOrder().order);
    }

    public void setInfoListener(IFilterInfoListener listener, int samplerId) {
        filterTable.setInfoListener(listener, samplerId);
    }

    public IFilterInfoListener getInfoListener(int samplerId) {
        return filterTable.getInfoListener(samplerId);
    }

    /**
     * Starts a session on a fresh sampler id from IdGenerator.nextSample, whereas
     * createSessionById uses the id the caller supplies.
     */
    public FilterSession createSession() {
        return new FilterSession(IdGenerator.nextSample());
    }

    public FilterSession createSessionById(int samplerId) {
        return new FilterSession(samplerId);
    }

    public List<FilterPointData> getFilterTypes() {
        List<FilterPointData> list = filterTable.getFilterPoints();
        return list;
    }

    /**
     * Carries a require-skill query's filter and listener in the single obj slot of a code 9
     * Message.
     */
    public static class QueryRequest {
        public FilterInfo filter;
        public QueryRequireSkillListener listener;
    }
}
