/*
 * Builds and shows the "more" menu of a room as a five-column grid and passes each tapped entry on
 * to a listener set by the host. newInstance stores the "from" value in the arguments, and
 * onCreateView reads it and binds a GameAdapter to the shared menuItems list. setRoomTypeRole then
 * picks one of four builders by role and room type. Each builder clears menuItems and refills it
 * from the RoomData singleton, the static GamePanelConfig flag and the stored plugin config, and
 * refreshAdapter then hands the list to the adapter. Plugin config has to be set before
 * setRoomTypeRole, because it is only read while a menu is being built.
 */
package com.zennorix.huijiao.hotline.videoroom.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bilin.Push;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus;
import com.zennorix.huijiao.hotline.room.bean.GamePluginConfigInfo;
import com.zennorix.huijiao.hotline.videoroom.game.adapter.GameAdapter;
import com.zennorix.huijiao.hotline.videoroom.game.entity.GameItem;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.restart.RestartAppWhileRestoreFragment;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class GamePanelFragment extends RestartAppWhileRestoreFragment {
    /**
     * Filled from the "from" argument in onCreateView, and stays 0 when the fragment has no
     * arguments.
     */
    private int sourceFrom = 0;
    private int role;
    private int roomType;

    private RecyclerView recyclerView;

    private GameAdapter gameAdapter;

    /**
     * The one list that every builder clears and refills, and that the adapter is built from. It
     * is not final and is visible to the package, which is why each builder checks it for null.
     */
    List<GameItem> menuItems = new ArrayList<>();

    private OnGameItemClickListener gameItemClickListener;

    private AudienceStatus audienceStatus;
    private GamePluginConfigInfo pluginConfigInfo;

    /**
     * Sits between the adapter and the host listener so the adapter never needs to change. A tap
     * is dropped if no host listener has been set yet.
     */
    private GameAdapter.OnItemClickListener adapterItemClickListener = new GameAdapter.OnItemClickListener() {
        @Override
        public void onClick(GameItem item) {
            if (gameItemClickListener!=null){
                gameItemClickListener.onClick(item);
            }
        }
    };

    /**
     * Keeps the source value in the fragment arguments rather than a field, so the framework can
     * restore it when it recreates the fragment.
     */
    public static GamePanelFragment newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        GamePanelFragment fragment = new GamePanelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces any earlier listener. Passing null stops taps from being forwarded.
     */
    public void setOnGameItemClickListener(OnGameItemClickListener listener){
        gameItemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_audio_room_game, container, false);
        // Without arguments, for example when the fragment was made with its public constructor
        // instead of newInstance, sourceFrom keeps its default of 0.
        if (getArguments() != null) {
            sourceFrom = getArguments().getInt("from");
        }
        initRecyclerView(view);
        return view;
    }

    private void initRecyclerView(View view){
        recyclerView =  view.findViewById(R.id.game_recyeler_view);
        recyclerView.setVisibility(View.VISIBLE);
        // Five columns, scrolling vertically, so each row holds up to five menu entries in list
        // order.
        GridLayoutManager manager = new GridLayoutManager(view.getContext(),5,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(manager);

        // The adapter gets the same menuItems object. If setRoomTypeRole ran before the view
        // existed, refreshAdapter skipped, but the adapter is still built from the already filled
        // list.
        gameAdapter = new GameAdapter(getContext(), menuItems, adapterItemClickListener);
        recyclerView.setAdapter(gameAdapter);
    }

    /**
     * Picks a builder: role 3 with room type 3 gets the entertainment menu and role 3 with any
     * other type gets the minimal menu. Roles 1 and 2 get the minimal menu for types 1 and 2 and
     * the radio menu for type 3. Role 4 gets the minimal menu for types 1 and 2 and the default
     * menu for type 3. Other pairs, such as role 1 with type 5 or role 0, run no builder, so the
     * adapter is refreshed with whatever the list already held.
     */
    public void setRoomTypeRole(int roomType,int role){
        this.roomType = roomType;
        this.role = role;
        if (this.role == 3){
            if (roomType == 3){
                buildEntertainmentMenu();
            }else {
                buildMinimalMenu();
            }
        }else if (this.role == 1 || this.role == 2){
            switch (roomType){
                case 1:
                    buildMinimalMenu();
                    break;
                case 2:
                    buildMinimalMenu();
                    break;
                case 3:
                    buildRadioMenu();
                    break;
            }
        }else if (this.role == 4){
            switch (roomType){
                case 1:
                    buildMinimalMenu();
                    break;
                case 2:
                    buildMinimalMenu();
                    break;
                case 3:
                    buildDefaultMenu();
                    break;
            }
        }
        refreshAdapter();
    }

    public void setAudienceStatus(AudienceStatus audienceStatus){
        this.audienceStatus = audienceStatus;
    }

    /**
     * Only stored here. The plugin entries change only when setRoomTypeRole runs a builder again.
     */
    public void setGamePluginConfigInfo(GamePluginConfigInfo pluginConfigInfo){
        this.pluginConfigInfo = pluginConfigInfo;
    }

    /**
     * Menu for role 4 in room type 3: settings entries, then the game entries, karaoke, enabled
     * plugins and the one-minute plugin toggle.
     */
    private void buildDefaultMenu() {
        // Read once per build from the RoomData singleton. In a lovers room the share, broadcast
        // and couple entries are left out.
        boolean isLoversRoom = RoomData.getInstance().getRoomSubType1() == Push.BaseRoomInfo.ROOMSUBTYPE.LOVERSROOM;

        // A null list is replaced before clearing, so every build starts empty and entries from an
        // earlier build cannot stay behind.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.clear();

        // The base-settings entry and the interactive-games entry below both use id 0 and icon 0,
        // so a click handler cannot tell them apart by id alone.
        menuItems.add(new GameItem(0, 0, BLHJApplication.app.getString(R.string.audioroom_more_base_set), true));//基本设置
        if (!isLoversRoom) {
            menuItems.add(new GameItem(6, R.drawable.ic_botton_share, BLHJApplication.app.getString(R.string.audioroom_more_share), true));//分享房间
        }
        // The broadcast entry shows only while the lock status is 0. Its last argument is the
        // stored red-dot status from UserUtil, where the other entries pass a constant true.
        if (RoomData.getInstance().getLockStatus() == 0 && !isLoversRoom) {
            menuItems.add(new GameItem(4, R.drawable.ic_xygb, BLHJApplication.app.getString(R.string.audioroom_more_xygb),
                    UserUtil.getRedPointStatus("GET_FRIEND_BOARDCAST_RED_DOT_STATUS")));
        }
        if (!isLoversRoom) {
            menuItems.add(new GameItem(13, R.drawable.ic_couple_room, BLHJApplication.app.getString(R.string.audioroom_more_room_couple), true));//情侣版
        }

        if (GamePanelConfig.showAnnouncement){
            menuItems.add(new GameItem(15, R.drawable.ic_announcement, BLHJApplication.app.getString(R.string.announcement), true));
        }
        menuItems.add(new GameItem(19, R.drawable.ic_botton_playmusic, BLHJApplication.app.getString(R.string.music_play), true));//音乐播放
        menuItems.add(new GameItem(0, 0, BLHJApplication.app.getString(R.string.audioroom_more_interact_game), true));//互动游戏

        menuItems.add(new GameItem(1, R.drawable.ic_zxh, BLHJApplication.app.getString(R.string.audioroom_more_true_word), true));//真心话
        menuItems.add(new GameItem(2, R.drawable.ic_dmx, BLHJApplication.app.getString(R.string.audioroom_more_risk), true));//大冒险

        // Karaoke keeps id 8 in both branches. Only the label changes: a karaoke switch of 0 gives
        // the open label, and any other value gives the close label.
        if (RoomData.getInstance().isKaraokeSwitchOpen()) {
            if (RoomData.getInstance().getKaraokeswitch() == 0) {
                menuItems.add(new GameItem(8, R.drawable.ic_karaoke, BLHJApplication.app.getString(R.string.audioroom_more_karaoke), true));
            } else {
                menuItems.add(new GameItem(8, R.drawable.ic_karaoke, BLHJApplication.app.getString(R.string.audioroom_more_close_karaoke), true));
            }
        }
        // Only enabled plugins are added, in the order of the config list. A status of 0 shows
        // pluginName and any other status shows closeName, so an enabled plugin with status 1 is
        // shown under its closeName. These entries use the five-argument constructor with 14 as
        // the second argument and the icon from the config.
        if (pluginConfigInfo != null && pluginConfigInfo.data != null) {
            for (GamePluginConfigInfo.Data data : pluginConfigInfo.data) {
                if (data.enable) {
                    String showGameName = data.status == 0 ? data.pluginName : data.closeName;
                    menuItems.add(new GameItem(data.pluginId, 14, data.icon, showGameName, true));
                }
            }
        }
        // The one-minute plugin uses id 18 for both states. When it is already open, the close
        // icon and label are shown.
        if (RoomData.getInstance().isPlugin60s()) {
            if (RoomData.getInstance().isPlugin60sIsOpen()) { //关闭一分钟
                menuItems.add(new GameItem(18, R.drawable.video_plugin60s_close, BLHJApplication.app.getString(R.string.audioroom_plugin60s_close), true));
            } else { //开启一分钟
                menuItems.add(new GameItem(18, R.drawable.video_plugin60s_open, BLHJApplication.app.getString(R.string.audioroom_plugin60s), true));
            }
        }
    }

    /**
     * Menu for roles 1 and 2 in room type 3. On top of the default layout it adds the mode entry
     * (id 5), lock or unlock (ids 9/10) and the bounty-gift entry (id 12). It ends with the id-16
     * entry instead of the one-minute plugin.
     */
    private void buildRadioMenu() {
        boolean isLoversRoom = RoomData.getInstance().getRoomSubType1() == Push.BaseRoomInfo.ROOMSUBTYPE.LOVERSROOM;

        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.clear();

        menuItems.add(new GameItem(0, 0, BLHJApplication.app.getString(R.string.audioroom_more_base_set), true));//基本设置
        if (!isLoversRoom) {
            menuItems.add(new GameItem(5, R.drawable.ic_botton_radiomodel, BLHJApplication.app.getString(R.string.audioroom_more_audio_mode), true));//电台模式
            menuItems.add(new GameItem(6, R.drawable.ic_botton_share, BLHJApplication.app.getString(R.string.audioroom_more_share), true));//分享房间
        }
        // With lock status 0 this menu shows both the broadcast entry and the lock entry. Once
        // locked, it shows neither the broadcast entry nor the lock entry, only unlock.
        if (RoomData.getInstance().getLockStatus() == 0 && !isLoversRoom) {
            menuItems.add(new GameItem(4, R.drawable.ic_xygb, BLHJApplication.app.getString(R.string.audioroom_more_xygb),
                    UserUtil.getRedPointStatus("GET_FRIEND_BOARDCAST_RED_DOT_STATUS")));
        }

        // Lock and unlock are both left out when the audio-live room type is 1 or the room is a
        // lovers room. Otherwise lock status 0 gives lock (id 9) and any other value gives unlock
        // (id 10).
        if (RoomData.getInstance().getRoomTypeOfAudioLive() != 1 && !isLoversRoom) {
            if (RoomData.getInstance().getLockStatus() == 0) {
                menuItems.add(new GameItem(9, R.drawable.room_lock, BLHJApplication.app.getString(R.string.audioroom_more_room_lock), true));//房间加锁
            } else {
                menuItems.add(new GameItem(10, R.drawable.room_unlock, BLHJApplication.app.getString(R.string.audioroom_more_room_unlock), true));//房间解锁
            }
        }
        if (!isLoversRoom) {
            menuItems.add(new GameItem(13, R.drawable.ic_couple_room, BLHJApplication.app.getString(R.string.audioroom_more_room_couple), true));//情侣版
        }
        // Added in every case, including lovers rooms.
        menuItems.add(new GameItem(12, R.drawable.ic_bounty, BLHJApplication.app.getString(R.string.share_gift_setting), true));//赏金礼物
        if (GamePanelConfig.showAnnouncement){
            menuItems.add(new GameItem(15, R.drawable.ic_announcement, BLHJApplication.app.getString(R.string.announcement), true));
        }
        menuItems.add(new GameItem(19, R.drawable.ic_botton_playmusic, BLHJApplication.app.getString(R.string.music_play), true));//音乐播放
        menuItems.add(new GameItem(0, 0, BLHJApplication.app.getString(R.string.audioroom_more_interact_game), true));//互动游戏

        menuItems.add(new GameItem(1, R.drawable.ic_zxh, BLHJApplication.app.getString(R.string.audioroom_more_true_word), true));//真心话
        menuItems.add(new GameItem(2, R.drawable.ic_dmx, BLHJApplication.app.getString(R.string.audioroom_more_risk), true));//大冒险
        if (RoomData.getInstance().isKaraokeSwitchOpen()) {
            if (RoomData.getInstance().getKaraokeswitch() == 0) {
                menuItems.add(new GameItem(8, R.drawable.ic_karaoke, BLHJApplication.app.getString(R.string.audioroom_more_karaoke), true));
            } else {
                menuItems.add(new GameItem(8, R.drawable.ic_karaoke, BLHJApplication.app.getString(R.string.audioroom_more_close_karaoke), true));
            }
        }
        if (pluginConfigInfo != null && pluginConfigInfo.data != null) {
            for (GamePluginConfigInfo.Data data : pluginConfigInfo.data) {
                if (data.enable) {
                    String showGameName = data.status == 0 ? data.pluginName : data.closeName;
                    menuItems.add(new GameItem(data.pluginId, 14, data.icon, showGameName, true));
                }
            }
        }
        // Template type 21 gives the id-16 entry a hard-coded literal label. Any other template
        // uses the game_lmmw string resource.
        if (RoomData.getInstance().getRoomTemplateTypeNew() == 21) {
            menuItems.add(new GameItem(16, R.drawable.icon_game_circle, "关闭", true));
        } else {
            menuItems.add(new GameItem(16, R.drawable.icon_game_circle, BLHJApplication.app.getString(R.string.game_lmmw), true));
        }
    }

    /**
     * Menu for role 3 in room type 3. It matches the radio menu except that the mode entry uses
     * the entertainment icon and label, and it has no broadcast entry.
     */
    private void buildEntertainmentMenu() {
        boolean isLoversRoom = RoomData.getInstance().getRoomSubType1() == Push.BaseRoomInfo.ROOMSUBTYPE.LOVERSROOM;

        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.clear();

        menuItems.add(new GameItem(0, 0, BLHJApplication.app.getString(R.string.audioroom_more_base_set), true));//基本设置
        if (!isLoversRoom) {
            menuItems.add(new GameItem(5, R.drawable.ic_botton_entermodel, BLHJApplication.app.getString(R.string.audioroom_more_entertainment_mode), true));//娱乐模式
            menuItems.add(new GameItem(6, R.drawable.ic_botton_share, BLHJApplication.app.getString(R.string.audioroom_more_share), true));//分享房间
        }

        if (RoomData.getInstance().getRoomTypeOfAudioLive() != 1 && !isLoversRoom) {
            if (RoomData.getInstance().getLockStatus() == 0) {
                menuItems.add(new GameItem(9, R.drawable.room_lock, BLHJApplication.app.getString(R.string.audioroom_more_room_lock), true));//房间加锁
            } else {
                menuItems.add(new GameItem(10, R.drawable.room_unlock, BLHJApplication.app.getString(R.string.audioroom_more_room_unlock), true));//房间解锁
            }
        }
        if (!isLoversRoom) {
            menuItems.add(new GameItem(13, R.drawable.ic_couple_room, BLHJApplication.app.getString(R.string.audioroom_more_room_couple), true));//情侣版
        }
        menuItems.add(new GameItem(12, R.drawable.ic_bounty, BLHJApplication.app.getString(R.string.share_gift_setting), true));//赏金礼物
        if (GamePanelConfig.showAnnouncement){
            menuItems.add(new GameItem(15, R.drawable.ic_announcement, BLHJApplication.app.getString(R.string.announcement), true));
        }
        menuItems.add(new GameItem(19, R.drawable.ic_botton_playmusic, BLHJApplication.app.getString(R.string.music_play), true));//音乐播放
        menuItems.add(new GameItem(0, 0, BLHJApplication.app.getString(R.string.audioroom_more_interact_game), true));//互动游戏

        menuItems.add(new GameItem(1, R.drawable.ic_zxh, BLHJApplication.app.getString(R.string.audioroom_more_true_word), true));//真心话
        menuItems.add(new GameItem(2, R.drawable.ic_dmx, BLHJApplication.app.getString(R.string.audioroom_more_risk), true));//大冒险
        if (RoomData.getInstance().isKaraokeSwitchOpen()) {
            if (RoomData.getInstance().getKaraokeswitch() == 0) {
                menuItems.add(new GameItem(8, R.drawable.ic_karaoke, BLHJApplication.app.getString(R.string.audioroom_more_karaoke), true));
            } else {
                menuItems.add(new GameItem(8, R.drawable.ic_karaoke, BLHJApplication.app.getString(R.string.audioroom_more_close_karaoke), true));
            }
        }
        if (pluginConfigInfo != null && pluginConfigInfo.data != null) {
            for (GamePluginConfigInfo.Data data : pluginConfigInfo.data) {
                if (data.enable) {
                    String showGameName = data.status == 0 ? data.pluginName : data.closeName;
                    menuItems.add(new GameItem(data.pluginId, 14, data.icon, showGameName, true));
                }
            }
        }
        if (RoomData.getInstance().getRoomTemplateTypeNew() == 21) {
            menuItems.add(new GameItem(16, R.drawable.icon_game_circle, "关闭", true));
        } else {
            // Unlike the radio menu, both labels of the id-16 entry are hard-coded literals here,
            // not string resources.
            menuItems.add(new GameItem(16, R.drawable.icon_game_circle, "浪漫满屋", true));
        }
    }

    /**
     * Used for every role and room-type pair that gets only the share entry. In a lovers room the
     * list ends up empty.
     */
    private void buildMinimalMenu() {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.clear();

        boolean isLoversRoom = RoomData.getInstance().getRoomSubType1() == Push.BaseRoomInfo.ROOMSUBTYPE.LOVERSROOM;
        if (!isLoversRoom) {
            menuItems.add(new GameItem(6, R.drawable.ic_botton_share, BLHJApplication.app.getString(R.string.audioroom_more_share), true));//分享房间
        }
    }

    /**
     * Before onCreateView there is no adapter, so this does nothing. The list built earlier is
     * picked up when initRecyclerView creates the adapter.
     */
    private void refreshAdapter() {
        if (gameAdapter != null) {
            gameAdapter.setData(menuItems);

        }
    }

    /**
     * Returns null until onCreateView has run.
     */
    public GameAdapter getGameAdapter(){
        return gameAdapter;
    }

    /**
     * Set through setOnGameItemClickListener and called with the GameItem that was tapped.
     */
    public interface OnGameItemClickListener{
        void onClick(GameItem item);
    }

}
