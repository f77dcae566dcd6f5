/*
 * Keeps a room's red packets and drives one RedPacketsView from them. Every add, replace or
 * removal calls refreshView, which cancels the running countdown. It then hides the view when the
 * set is empty, or shows a capped count, the type of the packet expiring soonest and a per-second
 * countdown for it. When that packet expires, the countdown task removes it and refreshes again,
 * so the next soonest packet takes over. detachView clears the set and stops the countdown.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zennelia.baseall.utils.TimeUtil;
import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.support.NoFastClickListener;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class RedPacketsViewPresenter implements BasePresenter<RedPacketsView> {


    /**
     * A HashSet, so duplicates are dropped by the model's own equality and iteration order is
     * unspecified.
     */
    private final Set<RedPacketViewModel> packets = new HashSet<>();

    @Nullable
    private RedPacketsView view;
    @Nullable
    private OnPacketViewListener listener;
    @Nullable
    private Runnable refreshTask;

    public void setOnPacketViewListener(@Nullable OnPacketViewListener listener) {
        this.listener = listener;
    }

    public void setPackets(@Nullable Collection<RedPacketViewModel> packets) {
        LogUtil.d("RedPacketsViewPresenter",
            "setPackets:" + ((packets != null) ? packets.size() : 0));
        this.packets.clear();
        if (packets != null) {
            this.packets.addAll(packets);
        }

        refreshView();
    }

    public void addPacket(@NonNull RedPacketViewModel packet) {
        this.packets.add(packet);
        refreshView();
    }

    public void removePacket(String packetId) {
        if (!StringUtil.isEmpty(packetId)) {
            // Builds a probe model holding only the id; whether it matches a stored packet depends
            // on how RedPacketViewModel defines equality.
            RedPacketViewModel packettoRemove = new RedPacketViewModel();
            packettoRemove.setId(packetId);
            // The view is refreshed only when something was actually removed.
            if (removeModel(packettoRemove)) {
                refreshView();
            }
        }
    }

    private boolean removeModel(RedPacketViewModel packettoRemove) {
        return packets.remove(packettoRemove);
    }

    @Nullable
    public RedPacketViewModel getFirst() {
        RedPacketViewModel first = null;

        // Keeps the packet with the smallest expired time, and on a tie the one met first stays;
        // for expired times 30, 10 and 20, the result is the one with 10.
        for (RedPacketViewModel packet : packets) {
            if (first != null && first.getExpiredTime() <= packet.getExpiredTime()) {
                continue;
            }
            first = packet;
        }
        return first;
    }

    @Override
    public void attachView(RedPacketsView view) {
        this.view = view;
        // The view stays hidden until a later set, add or remove refreshes it, so packets stored
        // before attaching are not shown by attaching alone.
        this.view.setVisibility(View.GONE);
        this.view.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onNotFastClick(View view) {
                dispatchClick();
            }
        });
    }

    @Override
    public void detachView() {
        packets.clear();
        if (view != null) {
            view.setOnClickListener(null);
            view.setVisibility(View.GONE);
            view = null;
        }
        if (refreshTask != null) {
            TaskExecutor.removeTask(refreshTask);
            refreshTask = null;
        }
    }

    private void refreshView() {
        // Cancels the previous countdown first, so only one task updates the countdown text.
        if (refreshTask != null) {
            TaskExecutor.removeTask(refreshTask);
            refreshTask = null;
        }
        if (view == null) {
            return;
        }
        if (packets.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            RedPacketViewModel first = getFirst();
            if (first != null) {
                // Capped at 9, so 12 packets show "9".
                view.setPacketsCount(Math.min(packets.size(), 9));
                view.setPacketsType(first.getType());
                refreshTask = new CountdownTask(first);
                TaskExecutor.postToMainThread(refreshTask);
            }
        }
    }


    private void dispatchClick() {
        RedPacketViewModel packet = getFirst();
        if (packet != null && listener != null) {
            listener.onPacketClick(packet);
        }
    }


    private class CountdownTask implements Runnable {

        final RedPacketViewModel packet;

        CountdownTask(RedPacketViewModel packet) {
            this.packet = packet;
        }

        @Override
        public void run() {
            if (packet != null && packet.isExpired()) {
                removeModel(packet);
                refreshView();
            } else {
                if (view != null) {
                    view.setPacketsLiveTime(TimeUtil.getStrFromStamp("mm:ss", packet.getLiveSeconds()));
                }
                // Reposts itself every second; since refreshTask still points at this instance,
                // refreshView and detachView can cancel it.
                TaskExecutor.postToMainThread(this, 1000L);
            }
        }
    }

    public interface OnPacketViewListener {

        void onPacketClick(RedPacketViewModel packet);

    }
}
