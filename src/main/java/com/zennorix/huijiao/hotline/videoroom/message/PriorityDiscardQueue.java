/*
 * Bounded FIFO queue: once it holds more live items than capacity, it drops one item from the
 * highest-numbered non-empty priority bucket at or above the new item's priority. Each item sits
 * in both the real queue and its priority bucket. Discarding removes an item only from its bucket
 * and records it in discarded, and poll skips such items when it reaches them. Priorities must lie
 * in 0..priorityLevels-1.
 */
package com.zennorix.huijiao.hotline.videoroom.message;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 带优先级的丢弃队列
 * 作用：限制队列消息条数，多的消息会按照优先级自动丢弃
 * 1. 优先级越高的在多的情况下越不容易被丢弃
 * 2. 优先级一样，先进先出
 *
 */
public class PriorityDiscardQueue<T extends PriorityDiscardQueue.QueueItem> {

    private Queue<T> queue = new ConcurrentLinkedQueue<>(); //真实队列
    private SparseArray<LinkedList<T>> priorityBuckets = new SparseArray<>(); //按照优先级分到不同的桶
    private HashSet<T> discarded = new HashSet<>();		//丢弃的队列容器
    private int priorityLevels; // 优先级层数
    private int capacity;		// 队列的容量
    private int size = 0;		// 真实的队列元素个数

    public PriorityDiscardQueue(int priorityLevels, int capacity) {
        this.priorityLevels = priorityLevels;
        this.capacity = capacity;
        initBuckets();
    }

    /**
     * 初始化桶
     */
    private void initBuckets() {
        for (int i=0; i<priorityLevels; i++) {
            priorityBuckets.put(i, new LinkedList());
        }
    }

    /**
     * 将新消息加入队列
     */
    public void add(T item) {
        // Null items and items whose priority has no bucket are ignored, so after release() every
        // add does nothing.
        if (item == null) {
            return;
        }
        int priority = item.getPriority();
        if (priorityBuckets.get(priority) != null) {
            queue.add(item);
            priorityBuckets.get(priority).add(item);
            size++;
            if (size > capacity) { // 如果消息大于容量，则丢弃一部分
                // Scans from the highest-numbered bucket down to the new item's own bucket and
                // takes the oldest entry it finds. The new item's bucket is never empty here, so
                // exactly one item is dropped. Example with 3 levels and capacity 2, holding two
                // priority-0 items: adding a priority-1 item finds bucket 2 empty and drops the
                // new item itself, while adding a priority-0 item drops the oldest priority-0
                // item.
                for (int i = priorityLevels - 1; i >= priority; i--) {
                    LinkedList<T> bucket = priorityBuckets.get(i);
                    if (!bucket.isEmpty()) {
                        T discarded = bucket.get(0);
                        this.discarded.add(discarded); // 先保存标记待丢弃
                        bucket.remove(discarded); // 从桶中移除
                        size--;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 从队列中取消息消费
     */
    public T poll() {
        T item = queue.poll();
        if (item == null) {
            return null;
        }
        while (discarded.contains(item)) { // 如果已经丢弃了，就取下一个
            discarded.remove(item);
            item = queue.poll();
            if (item == null) {
                return null;
            }
        }

        int priority = item.getPriority();
        // The live item just polled is the head of its bucket, because the queue and every bucket
        // keep insertion order and discards only ever take bucket heads.
        priorityBuckets.get(priority).remove(0);
        size--;
        return item;
    }

    public void clear() {
        size = 0;
        queue.clear();
        discarded.clear();
        int len = priorityBuckets.size();
        for (int i = 0; i < len; i++) {
            LinkedList<T> bucket = priorityBuckets.valueAt(i);
            bucket.clear();
        }
    }

    /**
     * 释放资源 - 退出队列不用的时候调用
     */
    public void release() {
        clear();
        priorityBuckets.clear();
    }

    public interface QueueItem {

        /**
         * 优先级 - 值越大越先被丢弃
         */
        public int getPriority();
    }
}
