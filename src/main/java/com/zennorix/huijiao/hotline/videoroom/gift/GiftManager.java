/*
 * Routes incoming gift events from a video room into separate holding structures and notifies
 * whichever display listeners are registered. Ordinary gifts go first to the display listener. If
 * it declines, they are merged into or appended to displayQueue and the queue-change listener is
 * told. The display side later pulls them with getNextDisplayGift, which also records each one in
 * a bounded history used to continue group counts. Valuable, SVGA and AR gifts go into their own
 * queues, and gifts for the current user are folded into giftList when the user is host.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.text.TextUtils;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class GiftManager {

    /**
     * Implemented by both the display view and the gift list. For the display view, returning true
     * from onGiftArriveNotice means the gift was handled and keeps it out of displayQueue.
     * updateGiftList ignores the return value.
     */
    public interface OnGiftArriveListener {
        /**
         * 礼物来啦
         * @return true: 不再处理
         */
        boolean onGiftArriveNotice(GiftModel.GiftDisplayItemData item);

        void release();
    }

    public interface OnValuableGiftArriveListener {
        /*
         * 贵重礼物来啦
         * @return 是否播放动画
         */
        boolean onValuableGiftArrive();

        /**自己发送的贵重礼物到啦*/
        void onMyValuableGiftSent(GiftModel.GiftDisplayItemData item);

        void onSvgaGifSent(GiftModel.GiftDisplayItemData item);

        void release();
    }

    public interface OnArGiftArriveListener {
        /*
         * AR礼物来啦
         */
        void onArGiftArrive();

        void release();
    }

    public interface OnWaitingQueueChanged {
        //礼物队列发生变化
        void onChanged();
    }

    /**
     * Upper bound on displayedGifts, read once from app resources when the manager is constructed.
     * recordDisplayedGift evicts the oldest entry when the size reaches it.
     */
    private int cacheSize = BLHJApplication.app.getResources().getInteger(R.integer.gift_displayed_cache_size);
    private Queue<GiftModel.GiftDisplayItemData> displayedGifts;//最近展示的gifts，用于合并相同组礼物

    /**
     * Null until setGiftDisplayView gets a non-null listener, and set back to null by a null one.
     * dispatchGiftNotice relies on its caller having checked it.
     */
    private Queue<GiftModel.GiftDisplayItemData> displayQueue;//等待展示的礼物队列
    private Queue<GiftModel.GiftDisplayItemData> valuableGiftQueue;//贵重礼物队列
    private Queue<GiftModel.GiftDisplayItemData> arGiftQueue;//AR礼物队列
    /**
     * Created lazily by getGiftList or updateGiftList, with the newest entry kept at index 0.
     */
    private List<GiftModel.GiftDisplayItemData> giftList;

    //流程如下:
    //1.先通知giftDisplayListener, 它返回true, 通知结束, 返回false, 走流程2
    //2.放入displayQueue, 然后通知queueChangedListener
    private OnGiftArriveListener giftDisplayListener;//礼物大办
    private OnValuableGiftArriveListener valuableGiftListener;//贵重礼物
    private OnArGiftArriveListener arGiftListener;//AR礼物
    private OnWaitingQueueChanged queueChangedListener;//礼物队列变化监听
    private OnGiftArriveListener giftListListener;//礼物列表

    /**
     * displayQueue waits for a display view and giftList for its first use, so neither is created
     * here.
     */
    public GiftManager(){
        displayedGifts = new LinkedList<>();
        valuableGiftQueue = new LinkedList<>();
        arGiftQueue = new LinkedList<>();

    }


    /**
     * 清空队列并释放掉持有的监听器引用
     */
    public void release() {
        if (displayQueue != null) {
            displayQueue.clear();
        }
        if (giftList != null) {
            giftList.clear();
        }
        if (valuableGiftQueue != null) {
            valuableGiftQueue.clear();
        }
        if (arGiftQueue != null) {
            arGiftQueue.clear();
        }
        // After these are cleared, valuable and AR notices are dropped and the gift list callback
        // stops. Ordinary gifts still queue, because displayQueue is only emptied and not set to
        // null. queueChangedListener and the displayedGifts history are kept.
        giftDisplayListener = null;
        giftListListener = null;
        valuableGiftListener = null;
        arGiftListener = null;
    }

    /**
     * Returns the live queue, so changes made by the caller affect what getNextDisplayArGift
     * polls.
     */
    public Queue<GiftModel.GiftDisplayItemData> getArGiftCacheQueue() {
        return arGiftQueue;
    }
    /**
     * 清空礼物队列和礼物列表
     */
    public void reset() {
        // Clears the same structures as release but keeps every listener registered, so
        // dispatching continues afterwards.
        if (displayQueue != null) {
            displayQueue.clear();
        }
        if (giftList != null) {
            giftList.clear();
        }
        if (valuableGiftQueue != null) {
            valuableGiftQueue.clear();
        }
        if (arGiftQueue != null) {
            arGiftQueue.clear();
        }
    }


    /********************************** 设置/获取 view **************************/

    /**
     * 设置礼物大办的View
     */
    public void setGiftDisplayView(OnGiftArriveListener listener) {
        giftDisplayListener = listener;
        // Each call replaces displayQueue with a fresh empty queue, discarding anything still
        // waiting. A null listener makes onReceiveGiftNotice ignore ordinary gifts.
        if (giftDisplayListener != null) {
            displayQueue = new LinkedList<>();
        } else {
            displayQueue = null;
        }
    }

    /***
     * 设置礼物列表
     */
    public void setGiftListView(OnGiftArriveListener listener) {
        giftListListener = listener;
    }

    /**
     * 设置贵重礼物的View
     */
    public void setValuableGiftView(OnValuableGiftArriveListener listener) {
        valuableGiftListener = listener;
    }

    /**
     * 设置AR礼物的View
     */
    public void setArGiftView(OnArGiftArriveListener listener){
        arGiftListener = listener;
    }

    /**
     * 监听礼物队列变化
     */
    public void setGiftQueueChangedListener(OnWaitingQueueChanged listener) {
        queueChangedListener = listener;
    }

    public List<GiftModel.GiftDisplayItemData> getGiftList() {
        if (null == giftList) {
            giftList = new LinkedList<>();
        }
        return giftList;
    }

    /**
     * 获取下一个等待展示的贵重礼物
     */
    public GiftModel.GiftDisplayItemData getNextDisplayValuableGift() {
        // Returns null when nothing is waiting, as Queue.poll does.
        GiftModel.GiftDisplayItemData dataPoll = valuableGiftQueue.poll();
        return  dataPoll;
    }


    public GiftModel.GiftDisplayItemData getNextDisplayArGift() {
        GiftModel.GiftDisplayItemData dataPoll = arGiftQueue.poll();
        return  dataPoll;
    }

    /**
     * 获取下一个等待展示的礼物
     */
    public GiftModel.GiftDisplayItemData getNextDisplayGift() {
        GiftModel.GiftDisplayItemData dataPoll = null;
        // Returns null when there is no display view or nothing is waiting. A polled gift is
        // recorded before it is returned, so later arrivals of its group continue from its target.
        if (displayQueue != null && displayQueue.size() > 0) {
            dataPoll = displayQueue.poll();
            recordDisplayedGift(dataPoll);
        }
        return dataPoll;
    }

    /**
     * Keeps at most cacheSize recently shown gifts. A same-group entry with a smaller target is
     * removed and the new gift is appended at the tail. Otherwise the new gift is appended, first
     * evicting the head when full: cacheSize 3 holding A, B, C plus an unrelated D gives B, C, D.
     * A same-group entry with an equal or larger target is kept alongside the new one.
     */
    private void recordDisplayedGift(GiftModel.GiftDisplayItemData data) {
        GiftModel.GiftDisplayItemData lastGift = null;
        Iterator<GiftModel.GiftDisplayItemData> it = displayedGifts.iterator();
        while (it.hasNext()) {
            GiftModel.GiftDisplayItemData nextData = it.next();
            if (nextData.sameGroup(data)) {
                if (data.target > nextData.target) {
                    lastGift = nextData;
                    break;
                }
            }
        }

        if (lastGift != null) {
            displayedGifts.remove(lastGift);
            displayedGifts.add(data);
        } else {
            if (displayedGifts.size() == cacheSize) {
                displayedGifts.poll();
            }

            displayedGifts.add(data);
        }
    }

    /**
     * Returns the first match in iteration order, which is the oldest same-group entry in the
     * history.
     */
    private GiftModel.GiftDisplayItemData findSameGroupGift(GiftModel.GiftDisplayItemData giftDisplayItemData) {
        Iterator<GiftModel.GiftDisplayItemData> it = displayedGifts.iterator();
        while (it.hasNext()) {
            GiftModel.GiftDisplayItemData nextData = it.next();
            if (nextData.sameGroup(giftDisplayItemData)) {
                return nextData;
            }
        }

        return null;
    }

    /********************************** One To Listener **************************/

    /**
     * 收到礼物提醒
     * <p>
     * 执行流程：礼物大办（如果显示了） > 添加到 displayQueue
     *
     * @param data 礼物相关数据
     */
    public void onReceiveGiftNotice(GiftModel.GiftDisplayItemData data) {
        // Ordinary gifts are ignored entirely until setGiftDisplayView has created displayQueue.
        if (displayQueue != null) {
            dispatchGiftNotice(data);
        }

    }

    /***
     * 收到贵重礼物提醒
     * 执行流程：自己送的交给贵重礼物View处理，否则添加到贵重礼物队列
     */
    public void onReceiveValuableGiftNotice(GiftModel.GiftDisplayItemData data) {
        // With no valuable-gift view registered, the notice is dropped rather than queued.
        if (valuableGiftListener != null) {

            // Own gifts skip the queue and go straight to onMyValuableGiftSent. Other gifts are
            // queued and the listener is told, and its boolean result is unused.
            if (data.key.isMyGift()) {
                valuableGiftListener.onMyValuableGiftSent(data);
            } else {
                valuableGiftQueue.add(data);
                valuableGiftListener.onValuableGiftArrive();
            }

        }
    }

    public void onReceiveArGiftNotice(GiftModel.GiftDisplayItemData data) {
        LogUtil.i("onReceiveArGiftNotice " + data.key.giftId +
                " ,queue size = " + arGiftQueue.size() + ", " + (arGiftListener != null));

        // Queued only while an AR view is registered, which can then drain the queue through
        // getNextDisplayArGift.
        if (arGiftListener != null) {
            arGiftQueue.add(data);
            arGiftListener.onArGiftArrive();
        }
    }

    /**
     * 收到SVGA、花团礼物
     */
    public void onReceiveSvgaGitNotice(GiftModel.GiftDisplayItemData data) {
        if (valuableGiftListener != null) {
            if (data.key.isMyGift()) {
                valuableGiftListener.onMyValuableGiftSent(data);
            } else {
                //有真实道具id时，只有需要显示动画才放入贵重礼物队列
                if (!TextUtils.isEmpty(data.expand.getToFyRealPropsId()) && !data.key.isMyGift()) {
                    String displayAnimation = GiftListService.getGiftListInitializer().getGiftById(data.key.giftId).displayAnimation;
                    //显示动画字段:0=不显示；1=显示
                    if (!TextUtils.isEmpty(displayAnimation) && displayAnimation.equals("1")){
                        valuableGiftQueue.add(data);
                    }
                }else{
                    valuableGiftQueue.add(data);
                }
                valuableGiftListener.onSvgaGifSent(data);
            }

        }
    }

    /**
     * Skips entries whose real props id parses to 0 and whose props count is 0. It also skips
     * gifts where neither the receiver nor the real receiver is the current user, and gifts with
     * negative revenue. The gift is stored, and the listener told, only when the room user is
     * host.
     */
    public void updateGiftList(GiftModel.GiftDisplayItemData data) {
        // 真实道具id为0且数量为0的不加入礼物列表
        if (data.expand != null && !TextUtils.isEmpty(data.expand.getToFyRealPropsId()) && (Integer.valueOf(data.expand.getToFyRealPropsId()) == 0) && (data.expand.getRealPropsCount() == 0)) {
            return;
        }

        if (!(data.recvUid == UserUtil.getMyUserIdInt() ||
                data.realRecvUid == UserUtil.getMyUserIdInt())) {//主播收到的礼物/代刷
            return;

        }
        if(data.expand!= null && data.expand.getRevenue() < 0) return;
        if (null == giftList) {
            giftList = new LinkedList<>();
        }

        // If the newest entry at index 0 is in the same group, counts are summed there, so 3 then
        // 2 gives 5. Otherwise a clone goes to the front, so later changes to data's count don't
        // reach the list. The listener receives the incoming data, not the stored entry.
        if (RoomData.getInstance().isHost()) {
            if (giftList.size() > 0 && data.sameGroup(giftList.get(0))) {
                giftList.get(0).count += data.count;
            } else {
                GiftModel.GiftDisplayItemData addData = data.clone();
                giftList.add(0, addData);

            }
            if (giftListListener != null) {
                giftListListener.onGiftArriveNotice(data);
            }
        }


    }

    /**
     * 收到普通礼物提醒
     * <p>
     * 如果设置了礼物大办，如果可以处理的话，就交给它处理
     * 如果没处理，就放入等待队列，等空的时候，再播放
     *
     * @param item 礼物相关数据
     */
    private void dispatchGiftNotice(GiftModel.GiftDisplayItemData item) {
        // Assumes displayQueue is non-null, which onReceiveGiftNotice checks before calling.
        boolean displayNow = false;
        if (giftDisplayListener != null) {
            boolean ret = giftDisplayListener.onGiftArriveNotice(item);
            if (ret) {
                displayNow = true;
            }
        }

        if (!displayNow) {
            //检查队列里是否存在，有则累加，没有就加入
            Iterator<GiftModel.GiftDisplayItemData> it = displayQueue.iterator();
            while (it.hasNext()) {
                GiftModel.GiftDisplayItemData nextData = it.next();
                if (nextData.sameGroup(item)) {
                    if (0 == item.target) {    //如果是普通礼物
                        nextData.target += item.count;
                    } else if (item.target > nextData.target) {
                        nextData.target = item.target;
                    }
                    return;
                }
            }

            // The queued entry is a clone so the caller's object cannot change it. A zero target
            // becomes a running total from the last shown same-group gift: last target 10 and
            // count 3 gives 13, or just 3 with no history. lastIndex is copied so counting resumes
            // where that gift ended.
            GiftModel.GiftDisplayItemData cloneData = item.clone();
            GiftModel.GiftDisplayItemData lastGift = findSameGroupGift(cloneData);
            if (cloneData.target == 0) {
                cloneData.target = (lastGift == null ? 0 : lastGift.target) + cloneData.count;//接着该组上次终点继续累加
            }
            if (lastGift != null) {
                //保持从上次终点接着累加
                cloneData.lastIndex = lastGift.lastIndex;
            }

            displayQueue.add(cloneData);

            //收到新礼物的提醒通知
            if (queueChangedListener != null) {
                queueChangedListener.onChanged();
            }
        }
    }
}
