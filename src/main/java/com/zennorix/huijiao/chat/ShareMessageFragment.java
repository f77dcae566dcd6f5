/*
 * Fragment that lists share targets: recent message conversations when the "type" argument is 1,
 * or friends when it is 2. Data is loaded in a TaskExecutor task, and the result is passed back to
 * the handler's thread through ShareMessageHandler, with what set to 1 or 2 and the list in obj.
 * The handler holds the fragment weakly and ignores results once the fragment or its activity is
 * gone. onDestroy nulls the handler field so late background results are never sent. Each result
 * either installs a new ShareMessageAdapter built with shareType or hides the list when empty.
 */
package com.zennorix.huijiao.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.adapter.ShareMessageAdapter;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareMessageFragment extends Fragment {

    private RecyclerView recyclerView;
    ShareMessageHandler handler;
    private int shareType;

    /**
     * Arguments are read back in onViewCreated. Type selects the data source (1 messages, 2
     * friends, any other value loads nothing), and shareType is passed into every adapter.
     */
    public static ShareMessageFragment newInstance(int type, int shareType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("shareType", shareType);
        ShareMessageFragment fragment = new ShareMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.contacts_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Created before the loads start so the background tasks find a non-null handler; it binds
        // to the looper of the thread running onViewCreated.
        handler = new ShareMessageHandler(this);

        Bundle bundle = getArguments();
        int type = bundle.getInt("type");
        shareType = bundle.getInt("shareType");

        if (type == 1) {//消息
            getMessageData();
        } else if (type == 2) {//好友
            getFriendData();
        }
    }

    public void getMessageData() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Keeps only notes whose relation equals 16 and whose target user id is positive,
                // then sorts them by MessageNote's natural ordering. For example, of notes
                // (relation 16, target 42) and (relation 16, target 0), only the first is kept.
                List<MessageNote> unreadCountMap = MessageManager.getInstance().getMainPageMessage();
                List<MessageNote> unreadMap = new ArrayList<>();
                for (int i = 0; i < unreadCountMap.size(); i++) {
                    MessageNote messageNote = unreadCountMap.get(i);
                    int userId = messageNote.getRelation();
                    long targetUserId = messageNote.getTargetUserId();
                    if (userId == 16 && targetUserId > 0) {
                        unreadMap.add(messageNote);
                    }
                }
                if (unreadMap.size() > 0) {
                    Collections.sort(unreadMap);
                }

                // Reads the field once into a local, so onDestroy nulling it between the check and
                // the send cannot cause a NullPointerException.
                ShareMessageHandler h = handler;
                if (h != null) {
                    h.sendMessage(h.obtainMessage(1, unreadMap));
                }
            }
        });
    }

    public void getFriendData() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int mRelation = UserUtil.getMyUserIdInt();

                // Concatenates the lists fetched with second argument 0 and then 1 for the current
                // user id. The first list comes first, and nothing removes a friend that appears
                // in both.
                List<Friend> followFriends = FriendManager.getInstance().getFriends(mRelation, 0);
                List<Friend> fansFriends = FriendManager.getInstance().getFriends(mRelation, 1);

                List<Friend> allFriends = new ArrayList<>();
                allFriends.addAll(followFriends);
                allFriends.addAll(fansFriends);

                ShareMessageHandler h = handler;
                if (h != null) {
                    h.sendMessage(h.obtainMessage(2, allFriends));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, any background task that finishes later skips sending its result.
        handler = null;
        super.onDestroy();
    }


    public static class ShareMessageHandler extends Handler {
        /**
         * Weak so that a queued message does not keep a destroyed fragment reachable.
         */
        WeakReference<ShareMessageFragment> fragmentRef;

        ShareMessageHandler(ShareMessageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) {
                return;
            }
            ShareMessageFragment fragment = fragmentRef.get();
            // Drops the result if the fragment has been collected or its activity is missing,
            // finishing or destroyed, so no view is touched after teardown.
            if (fragment == null || fragment.getActivity() == null
                    || fragment.getActivity().isFinishing()
                    || fragment.getActivity().isDestroyed()) {
                return;
            }

            // A fresh adapter is built for every result and replaces any adapter already set on
            // the list.
            ShareMessageAdapter adapter = new ShareMessageAdapter(fragmentRef.get().getActivity(), fragmentRef.get().shareType);

            switch (msg.what) {
                case 1:

                    List<MessageNote> unreadMap = (List<MessageNote>) msg.obj;
                    // A null or empty list hides the RecyclerView instead of installing an empty
                    // adapter.
                    if (unreadMap != null && unreadMap.size() > 0) {
                        adapter.setMessageData(unreadMap);

                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.recyclerView.setAdapter(adapter);
                    } else {
                        fragment.recyclerView.setVisibility(View.GONE);
                    }

                    break;

                case 2:
                    List<Friend> friendList = (List<Friend>) msg.obj;
                    if (friendList != null && friendList.size() > 0) {
                        adapter.setFriendData(friendList);

                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.recyclerView.setAdapter(adapter);
                    } else {
                        fragment.recyclerView.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    }


}
