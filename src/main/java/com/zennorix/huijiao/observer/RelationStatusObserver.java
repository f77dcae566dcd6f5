/*
 * A static registry relays user relation and status changes to listeners on the main thread.
 * updateRelation first adjusts local message and call data on the calling thread and then posts
 * the change to listeners. updateStatus only posts. Registration skips duplicates.
 */
package com.zennorix.huijiao.observer;

import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.manager.CallRecordUtil;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class RelationStatusObserver {
    public interface RelationStatusListener {
        public void onStatusChanged(int userId, int status);

        public void onRelationChanged(final int userId, final int relation);
    }

    private static List<RelationStatusListener> listeners = new ArrayList<>();

    public static void registListener(RelationStatusListener l) {
        if (!listeners.contains(l))
            listeners.add(l);
    }

    public static void unregistListener(RelationStatusListener l) {
        if (listeners.contains(l))
            listeners.remove(l);
    }

    public static void updateRelation(final int userId, final int relation) {
        // Relation values 1, 5 and 6 change a stored message note for this user from relation 31
        // to 16, save it and notify message observers; only relation 1 also deletes the user's
        // stored status. For example, relation 5 with a note at 31 moves the note to 16 but keeps
        // the status.
        if (relation == 1 || relation == 6 || relation == 5) {
            MessageNote m = MessageManager.getInstance().getMessageByTargetUserId(userId);
            if (m != null && m.getRelation() == 31) {
                m.setRelation(16);
                MessageManager.getInstance().updateMessage(m);
                ObserverRegistry.onMessageChanged();
            }
            if (relation == 1) {
                List<Integer> list = new ArrayList<>();
                list.add(userId);
                CallRecordUtil.deleteUserStatus(list);
            }
        }
        // Listeners hear every relation value, not only the three above, and only after the local
        // updates have finished.
        TaskExecutor.postToMainThread(new Runnable() {

            @Override
            public void run() {
                for (RelationStatusListener listener : listeners) {
                    listener.onRelationChanged(userId, relation);
                }
            }
        });
    }

    public static void updateStatus(final int userId, final int status) {
        TaskExecutor.postToMainThread(() -> {
            for (RelationStatusListener listener : listeners) {
                listener.onStatusChanged(userId, status);
            }
        });
    }

}
