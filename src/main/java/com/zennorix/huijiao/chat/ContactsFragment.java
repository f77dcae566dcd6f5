/*
 * Shows the user's contacts in one RecyclerView as two sections: a weighted list (fetched with
 * flag 1) followed by the regular friend list (flag 0), each section's first row carrying a
 * header. Both lists live in fields that loadFriends replaces after an Observable fetch. The
 * relation and friend-change callbacks registered in onAttach either edit those lists in place or
 * reload them. The adapter maps a flat row position onto the two lists through getFriend,
 * getItemViewType and isLastFriendPosition, and all three assume the weighted list comes first.
 */
package com.zennorix.huijiao.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.DipUtil;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennelia.baseall.widget.EmptyView;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.observer.RelationStatusObserver;
import com.zennorix.huijiao.observer.FriendChangeNotifier;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.lorranex.renlera.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Receives relation changes through RelationStatusListener, but only onRelationChanged acts on
 * them.
 */
public class ContactsFragment extends Fragment implements RelationStatusObserver.RelationStatusListener {
    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private EmptyView emptyView;

    /**
     * Weighted contacts, shown first; null until the first load returns a list, and
     * updateEmptyView treats null differently from empty.
     */
    private List<Friend> weightFriendList;

    /**
     * Regular friends, shown after the weighted section; their rows are indexed after
     * weightFriendList's size.
     */
    private List<Friend> friendList;
    private ContactsAdapter contactsAdapter;
    /**
     * Kept so the same instance can be removed from FriendChangeNotifier in onDetach.
     */
    private FriendChangeNotifier.FriendChangeListener friendObserver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration happens on attach rather than on view creation, so callbacks may arrive
        // before the views exist; the handlers null-check the adapter, and updateEmptyView
        // null-checks emptyView.
        RelationStatusObserver.registListener(this);
        friendObserver = new FriendChangeNotifier.FriendChangeListener() {
            @Override
            public void onFriendRemarkNameChanged(int userId, String newRemarkName) {
                // Updates the remark of the first matching friend in friendList, and searches
                // weightFriendList only when no match was found there. A null or empty name is
                // stored as "" so bindFriendItem falls back to the nickname.
                boolean needRefresh = false;
                if (friendList != null && friendList.size() > 0) {
                    for (Friend friend : friendList) {
                        if (friend.getUserId() == userId) {
                            if (!StringUtil.isEmpty(newRemarkName)) {
                                friend.setRemarkName(newRemarkName);
                            } else {
                                friend.setRemarkName("");
                            }
                            needRefresh = true;
                            break;
                        }
                    }
                }
                if (needRefresh == false) {
                    if (weightFriendList != null && weightFriendList.size() > 0) {
                        for (Friend friend : weightFriendList) {
                            if (friend.getUserId() == userId) {
                                if (!StringUtil.isEmpty(newRemarkName)) {
                                    friend.setRemarkName(newRemarkName);
                                } else {
                                    friend.setRemarkName("");
                                }
                                needRefresh = true;
                                break;
                            }
                        }
                    }
                }
                // The empty view is recomputed even when no friend matched, but the list redraws
                // only when a remark actually changed.
                updateEmptyView();
                if (contactsAdapter != null && needRefresh) {
                    contactsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFriendChanged() {
                LogUtil.d("ContactsFragment", "onFriendChanged");
                // A general change is handled by a full reload rather than an in-place edit.
                loadFriends();
            }

            @Override
            public void onFriendWeightChanged(int userId, int weight) {
                // Weight 0 moves the matching friend from weightFriendList to the end of
                // friendList, and any other weight moves it the other way. A user not found in the
                // source list stays where it is; for example, weight 3 for someone already
                // weighted changes nothing.
                if (weight == 0) {
                    if (weightFriendList != null) {
                        Friend friendRemoved = null;
                        for (Friend friend : weightFriendList) {
                            if (friend.getUserId() == userId) {
                                friendRemoved = friend;
                                break;
                            }
                        }
                        if (friendRemoved != null) {
                            weightFriendList.remove(friendRemoved);
                            if (friendList == null) {
                                friendList = new ArrayList<>();
                            }
                            friendList.add(friendRemoved);
                        }
                    }
                } else {
                    if (friendList != null) {
                        Friend friendRemoved = null;
                        for (Friend friend : friendList) {
                            if (friend.getUserId() == userId) {
                                friendRemoved = friend;
                                break;
                            }
                        }
                        if (friendRemoved != null) {
                            friendList.remove(friendRemoved);
                            // The target list is created lazily so a move still works before the
                            // first load has filled it.
                            if (weightFriendList == null) {
                                weightFriendList = new ArrayList<>();
                            }
                            weightFriendList.add(friendRemoved);
                        }
                    }
                }
                // Redraws unconditionally, because both sections' sizes and header counts may have
                // shifted.
                updateEmptyView();
                if (contactsAdapter != null) {
                    contactsAdapter.notifyDataSetChanged();
                }
            }
        };
        FriendChangeNotifier.addObserver(friendObserver);
        // Created here, before onViewCreated attaches it, so callbacks that arrive earlier can
        // already notify it.
        contactsAdapter = new ContactsAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(view.getContext());
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = view.findViewById(R.id.contacts_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(contactsAdapter);
        // The first load runs once the views exist, so its result can resize recyclerView and
        // toggle emptyView.
        loadFriends();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // Visible only when both lists are loaded and empty; a null list, meaning nothing has
            // loaded yet, keeps it hidden.
            boolean emptyViewShow = weightFriendList != null && weightFriendList.size() == 0 &&
                    friendList != null && friendList.size() == 0;
            emptyView.setVisibility(emptyViewShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both registrations from onAttach are undone here so the detached fragment stops
        // receiving callbacks.
        RelationStatusObserver.unregistListener(this);
        FriendChangeNotifier.removeObserver(friendObserver);
        friendObserver = null;
    }

    @Override
    public void onRelationChanged(int userId, int status) {
        // Status 1 reloads only when the user is in neither list, and any other status reloads
        // only when the user is in one of them, so changes for unrelated users cause no query.
        if (status == 1) {
            //加为好友
            if (friendList != null && friendList.size() > 0) {
                for (Friend f : friendList) {
                    if (f.getUserId() == userId) {
                        //在好友列表中，好友关系无变化不需要更新列表
                        return;
                    }
                }
            }
            if (weightFriendList != null && weightFriendList.size() > 0) {
                for (Friend f : weightFriendList) {
                    if (f.getUserId() == userId) {
                        //在好友列表中，好友关系无变化不需要更新列表
                        return;
                    }
                }
            }
            LogUtil.i("ContactsFragment", "非好友变好友");
            //在列表中不存在，更新列表
            loadFriends();
        } else {
            //非好友，如果好友列表中有该人，更新列表
            boolean need = false;
            if (friendList != null && friendList.size() > 0) {
                for (Friend f : friendList) {
                    if (f.getUserId() == userId) {
                        need = true;
                        break;
                    }
                }
            }
            // Checked even after a hit in friendList; need only ever becomes true, so the second
            // search cannot undo the first.
            if (weightFriendList != null && weightFriendList.size() > 0) {
                for (Friend f : weightFriendList) {
                    if (f.getUserId() == userId) {
                        need = true;
                        break;
                    }
                }
            }
            if (need) {
                //在列表中存在，更新列表
                LogUtil.i("ContactsFragment", "好友变非好友");
                loadFriends();
            }
        }
    }

    /**
     * Status changes do not affect the contact list, so this callback does nothing.
     */
    @Override
    public void onStatusChanged(int userId, int status) {
    }

    /**
     * Queries both friend lists inside the callable, which the existing comment marks as slow,
     * then applies them in the subscriber; the threads used are whatever
     * RxSchedulers.rxSchedulerObservable sets.
     */
    @SuppressLint("CheckResult")
    private void loadFriends() {
        Observable.fromCallable(new Callable<Map<String, List<Friend>>>() {
            @Override
            public Map<String, List<Friend>> call() throws Exception {//耗时操作
                int myId = UserUtil.getMyUserIdInt();
                Map<String, List<Friend>> map = new HashMap<>();
                // The second argument selects the list, 0 for regular friends and 1 for weighted
                // ones; the two map keys link each result to its field below.
                map.put("FriendList", FriendManager.getInstance().getFriends(myId, 0));
                map.put("WeightFriendList", FriendManager.getInstance().getFriends(myId, 1));
                return map;
            }
        })
                .compose(RxSchedulers.<Map<String, List<Friend>>>rxSchedulerObservable())
                .subscribe(friends -> {
                    // A null list from the manager keeps the previous field value instead of
                    // clearing that section.
                    friendList = friends.get("FriendList") != null ? friends.get("FriendList") : friendList;
                    weightFriendList = friends.get("WeightFriendList") != null ? friends.get("WeightFriendList") : weightFriendList;
                    updateEmptyView();
                    if (contactsAdapter != null) {
                        contactsAdapter.notifyDataSetChanged();
                    }
                    if (friendList != null) {
                        LogUtil.i("ContactsFragment", "FRIENDS LIST SIZE = " + friendList.size());
                    }
                    // With no contacts at all, the list height is set to 130dp converted by
                    // DipUtil; otherwise it fills its parent.
                    if ((friendList == null || friendList.size() == 0) && (weightFriendList == null || weightFriendList.size() == 0)) {
                        if (recyclerView != null) {
                            recyclerView.getLayoutParams().height = DipUtil.dip2px(BLHJApplication.app, 130);
                        }
                    } else {
                        if (recyclerView != null) {
                            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }
                });
    }

    /**
     * Maps a flat adapter position to a friend: positions below weightFriendList's size index that
     * list, and later ones index friendList after subtracting that size. With 2 weighted and 3
     * regular friends, position 3 gives friendList.get(1). Returns null only when both lists are
     * null or empty.
     */
    @Nullable
    private Friend getFriend(int position) {
        Friend mFriend = null;
        if ((weightFriendList == null || weightFriendList.size() == 0) && (friendList == null || friendList.size() == 0)) {
            mFriend = null;
        } else {
            if (weightFriendList != null && weightFriendList.size() > 0) {
                if (position < weightFriendList.size()) {
                    mFriend = weightFriendList.get(position);
                }else{
                    mFriend=friendList.get(position-weightFriendList.size());
                }
            }else{
                mFriend=friendList.get(position);
            }
        }
        return mFriend;
    }

    /**
     * Holder for the weighted section's first row; because it extends the normal holder, the same
     * row also shows a friend.
     */
    public class WeightHeadViewHolder extends FriendNormalViewHolder {
        public TextView titleView;
        public TextView deviceLineView;

        public WeightHeadViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_friend_title);
            deviceLineView = (TextView) view.findViewById(R.id.tv_device_line);
        }
    }

    /**
     * Holder for the regular section's first row, built from the same header layout as
     * WeightHeadViewHolder.
     */
    public class FriendHeaderViewHolder extends FriendNormalViewHolder {
        public TextView titleView;
        public TextView deviceLineView;
        private ImageView vipMedalView;

        public FriendHeaderViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_friend_title);
            deviceLineView = (TextView) view.findViewById(R.id.tv_device_line);
            vipMedalView = (ImageView) view.findViewById(R.id.vip_medal);
        }
    }

    /**
     * Views of one friend row; the header holders inherit them so bindFriendItem can fill any
     * holder.
     */
    public class FriendNormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView vipMedal;

        public View friendView;
        public View ageContainer;
        ImageView avatar;
        public TextView nameView;
        public TextView ageView;
        public ImageView genderIcon;
        public TextView cityView;
        public TextView signView;
        public View callIconLayout;
        public View bottomLine;

        public FriendNormalViewHolder(View view) {
            super(view);
            vipMedal = (ImageView) view.findViewById(R.id.vip_medal);
            friendView = view.findViewById(R.id.friend_view);
            avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            ageContainer = view.findViewById(R.id.ageContainer);
            genderIcon = (ImageView) view.findViewById(R.id.ivGenderIcon);
            ageView = (TextView) view.findViewById(R.id.tvAge);
            cityView = (TextView) view.findViewById(R.id.tv_city);
            signView = (TextView) view.findViewById(R.id.tv_sign);
            callIconLayout = view.findViewById(R.id.iv_call_icon_layout);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Rows run weighted friends first, then regular friends. There are no separate header rows,
     * since the first friend of each section carries its header.
     */
    public class ContactsAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;

        public ContactsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LogUtil.i("ContactsFragment", "onCreateViewHolder, viewType:" + viewType);
            // Types 0 and 1 inflate the same header layout and differ only in holder class, which
            // onBindViewHolder uses to choose the title.
            if (viewType == 0) {
                return new WeightHeadViewHolder(inflater.inflate(R.layout.item_contacts_weight_header, parent, false));
            } else if (viewType == 1) {
                return new FriendHeaderViewHolder(inflater.inflate(R.layout.item_contacts_weight_header, parent, false));
            } else {
                return new FriendNormalViewHolder(inflater.inflate(R.layout.item_contacts_friend_normal, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder inHolder, int inPosition) {
            // Every holder created here extends FriendNormalViewHolder, so a header row gets its
            // title set and is then bound as a friend like any other row.
            if (inHolder instanceof FriendNormalViewHolder) {
                if (inHolder instanceof WeightHeadViewHolder) {
                    ((WeightHeadViewHolder) inHolder).titleView.setText("常用联系人 (" + weightFriendList.size() + ")");
                } else if (inHolder instanceof FriendHeaderViewHolder) {
                    if (!FP.empty(weightFriendList)) {
                        ((FriendHeaderViewHolder) inHolder).deviceLineView.setVisibility(View.VISIBLE);
                    } else {
                        ((FriendHeaderViewHolder) inHolder).deviceLineView.setVisibility(View.GONE);
                    }
                    ((FriendHeaderViewHolder) inHolder).titleView.setText("好友 (" + friendList.size() + ")");
                }
                Friend friend = getFriend(inPosition);
                bindFriendItem(inPosition, (FriendNormalViewHolder) inHolder, friend);
            }
        }

        @Override
        public int getItemCount() {
            // Counts only friends, because headers share a row with a friend; a null list counts
            // as 0.
            return (friendList == null ? 0 : friendList.size()) + (weightFriendList == null ? 0 : weightFriendList.size());
        }

        @Override
        public int getItemViewType(int position) {
            LogUtil.i("ContactsFragment", "getItemViewType, position:" + position);
            // With 2 weighted and 3 regular friends, position 0 gives 0 (weighted header),
            // position 2 gives 1 (regular header), and positions 1, 3 and 4 give 2. Without
            // weighted friends, only position 0 gives 1.
            if (weightFriendList != null && weightFriendList.size() > 0) {
                if (position == 0) {
                    return 0;
                }
                if (position == weightFriendList.size()) {
                    return 1;
                }
            } else if (position == 0) {
                return 1;
            }
            return 2;
        }
    }

    /**
     * The call listener is always replaced, so a recycled holder never keeps an earlier friend's
     * call target, but the other fields are set only when inFriend is non-null.
     */
    private void bindFriendItem(final int inPosition, FriendNormalViewHolder inHolder, @Nullable final Friend inFriend) {
        inHolder.callIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call starts only when there is a friend, the fragment still has an activity
                // and the network check passes.
                if (inFriend != null && getActivity() != null && ContextUtil.checkNetworkConnection(true)) {
                    CallActivity.skipDirectCall(getActivity(), inFriend.getUserId(), 0);
                }
            }
        });
        if (inFriend != null) {
            VipNameUtil.updateVipMedal(inHolder.vipMedal, inFriend.getMemberType(), inFriend.getMemberIcon());
            ClickUtil.setAgeTextViewBackgroundByAge(inFriend.getSex(), inFriend.getAge(), inHolder.ageView,
                    inHolder.ageContainer, inHolder.genderIcon);
            // A non-empty remark name takes precedence over the nickname.
            inHolder.nameView.setText(TextUtils.isEmpty(inFriend.getRemarkName()) ? inFriend.getNickname() : inFriend.getRemarkName());
            inHolder.cityView.setText(inFriend.getCity());
            if (StringUtil.isEmpty(inFriend.getSign())) {
                inHolder.signView.setText(R.string.default_sgin);
            } else {
                inHolder.signView.setText(inFriend.getSign());
            }
            // The avatar URL is requested at 55 by 55 through ImageLoader2.getTrueLoadUrl.
            String trueLoadUrl = ImageLoader2.getTrueLoadUrl(inFriend.getSmallUrl(), 55, 55);
            ImageLoader2.loadImageWithUrl(trueLoadUrl, inHolder.avatar, false);
            // The divider is hidden under the last row of each section.
            inHolder.bottomLine.setVisibility(isLastFriendPosition(inPosition) ? View.GONE : View.VISIBLE);
            inHolder.friendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[]{
                            String.valueOf(inFriend.getUserId()), "6"});
                    FriendUserInfoActivity.skipTo(getActivity(), inFriend.getUserId(), "好友", ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromFriendList.value());
                }
            });
        }
    }

    /**
     * True for the final row of the weighted section and for the final row of the whole list. With
     * 2 weighted and 3 regular friends, positions 1 and 4 match; with no weighted friends and 3
     * regular ones, only position 2 matches.
     */
    private boolean isLastFriendPosition(int inPosition) {
        if (weightFriendList != null && weightFriendList.size() > 0) {
            if (inPosition == weightFriendList.size() - 1 ||
                    (friendList != null && friendList.size() > 0 && inPosition == (weightFriendList.size() + friendList.size() - 1))) {
                return true;
            }
        } else {
            if (friendList != null && friendList.size() > 0 && inPosition == friendList.size() - 1) {
                return true;
            }
        }
        return false;
    }
}
