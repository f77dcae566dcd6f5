/*
 * Runs one chat-history reload per target user, keeping a separate throttled worker for each user
 * ID instead of one per handler class. A repeated request for a user whose load is still running
 * is queued as a single rerun. The loaded notes go to MessageHandler.Impl.handlerChatList.
 */
package com.zennorix.huijiao.service.pushpresenter;

import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.service.pushinteractor.QueryChatInteractor;
import com.zennorix.huijiao.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class ChatHandler {
    private static final String TAG = "ChatHandler";
    /**
     * Keyed by target user ID; entries are never removed, so each user ever requested keeps its
     * worker and its busy/rerun state.
     */
    private HashMap<Integer, Impl> map = new HashMap<>();

    public void comeOn(int targUserId) {
        Impl impl;
        // The first request for a user starts a load at once; later requests either start one or,
        // while a load is in flight, only set the rerun flag.
        if (!map.containsKey(targUserId)) {
            impl = new Impl();
            impl.setUserId(targUserId);
            map.put(targUserId, impl);
            impl.run();
        } else {
            impl = map.get(targUserId);
            if (impl.isIdle()) {
                impl.run();
            } else {
                impl.delayRun();
            }
        }
    }

    public static class Impl extends PushHandler.Impl {
        private int userId;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public void run() {
            super.run();
            idle = false;
            new QueryChatInteractor().relLoad(userId, new QueryChatInteractor.OnQueryChatListener() {
                @Override
                public void onSuccess(List<ChatNote> chatNoteList) {
                    LogUtil.i(ChatHandler.TAG, "QueryChatInteractor onSuccess");
                    MessageHandler.Impl.handlerChatList(chatNoteList);
                    idle = true;
                    runIfHasDelayTask();
                }

                @Override
                public void onFail() {
                    // On failure any queued rerun is dropped rather than retried, so a burst of
                    // requests ending in an error leaves no follow-up load.
                    idle = true;
                    clearRun();
                }
            });
        }
    }
}
