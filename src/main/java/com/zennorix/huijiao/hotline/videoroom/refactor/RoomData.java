/*
 * Holds the state of the room the user is currently in as one lazily created, process-wide
 * instance: room ids, host, template types, feature switches, entry source and enter flags. Most
 * members are plain accessors; the logic sits in setHost, which also derives isHost, in
 * setRoomTemplateType, which keeps the previous type, and in the derived readers getWhiteType,
 * isInRoom and the entry-source checks. releaseInstance discards everything, so the next
 * getInstance starts again from the field defaults.
 */
package com.zennorix.huijiao.hotline.videoroom.refactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import bilin.Push;
import bilin.roomrevenue.Roomrevenue;

import com.zennorix.huijiao.hotline.bean.HotLineList;
import com.zennorix.huijiao.hotline.bean.HotlineDirectType;
import com.zennorix.huijiao.hotline.room.bean.GamePluginConfigInfo;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;

import java.util.List;

public class RoomData {
    /**
     * LIVING or FAILED only; the class never switches between them on its own.
     */
    public enum ROOM_STATE {
        LIVING, FAILED
    }

    /**
     * Null until the first getInstance and again after releaseInstance.
     */
    private static RoomData instance;

    public int getHotlineDirectTypeId() {
        return hotlineDirectTypeId;
    }

    public void setHotlineDirectTypeId(int hotlineDirectTypeId) {
        this.hotlineDirectTypeId = hotlineDirectTypeId;
    }

    public int getHotlineDirectTypeIdVideo() {
        return hotlineDirectTypeIdVideo;
    }

    public void setHotlineDirectTypeIdVideo(int hotlineDirectTypeIdVideo) {
        this.hotlineDirectTypeIdVideo = hotlineDirectTypeIdVideo;
    }

    private int hotlineDirectTypeId;
    private int hotlineDirectTypeIdVideo;

    public int getH5PageId() {
        return h5PageId;
    }

    public void setH5PageId(int h5PageId) {
        this.h5PageId = h5PageId;
    }

    private int h5PageId;

    /**
     * Derived by setHost from the host's user id, though setIsHost can also set it directly.
     */
    private boolean isHost = false;
    @Nullable
    private RoomIds roomIds;
    private boolean fromBeginShow = false;

    public String getHostBilinID() {
        return hostBilinID;
    }

    public void setHostBilinID(String hostBilinID) {
        this.hostBilinID = hostBilinID;
    }

    private String hostBilinID;
    @Nullable
    private RoomUser host;
    /**
     * Public field with no accessors; it stays null until assigned from outside.
     */
    public GamePluginConfigInfo.Data gamePluginConfig;

    /**
     * Stored in inWhiteList, which getWhiteType turns into a string.
     */
    public void setIsInWhiteList(int isInWhiteList) {
        this.inWhiteList = isInWhiteList;
    }

    public int getKaraokeswitch() {
        return karaokeswitch;
    }

    public void setKaraokeswitch(int karaokeswitch) {
        this.karaokeswitch = karaokeswitch;
    }

    public boolean isMusicSwitchOpen() {
        return musicSwitchOpen;
    }

    public void setMusicSwitchOpen(boolean musicSwitchOpen) {
        this.musicSwitchOpen = musicSwitchOpen;
    }

    public boolean isKaraokeSwitchOpen() {
        return karaokeSwitchOpen;
    }

    public void setKaraokeSwitchOpen(boolean karaokeSwitchOpen) {
        this.karaokeSwitchOpen = karaokeSwitchOpen;
    }

    public void setBountyMode(Push.BaseRoomInfo.BOUNTYMODE bountyMode) {
        this.bountyMode = bountyMode;
    }

    public Push.BaseRoomInfo.BOUNTYMODE getBountyMode() {
        return bountyMode;
    }

    public boolean isWordsGameOpen() {
        return wordsGameOpen;
    }

    public void setWordsGameOpen(boolean wordsGameOpen) {
        this.wordsGameOpen = wordsGameOpen;
    }

    /**
     * A new instance reports FAILED until setRoomState changes it.
     */
    private ROOM_STATE roomState = ROOM_STATE.FAILED;

    /**
     * Plain storage; nothing here sets it except setStartTime.
     */
    private long startTime;

    /**
     * Written only by setRoomTemplateType, which moves the previous roomTemplateType here; all
     * three template fields start at 2.
     */
    private int lastRoomTemplateType = 2; // 上一次加入的
    private int roomTemplateType = 2;   // 房间类型
    private int roomTemplateTypeNew = 2;    // 新房间类型
    private int maixuswitch = 0;  // 按麦玩法开关
    private int relationlistswitch = 0; // 房内关系列表开关
    private int karaokeswitch = 0; // ka卓开关
    private boolean musicSwitchOpen = false;
    private boolean karaokeSwitchOpen = false;
    private boolean plugin60s = false;  // 60s插件
    /**
     * Kept apart from plugin60s; nothing here links the two flags.
     */
    private boolean plugin60sIsOpen = false;  // 60s插件是否已经点亮开启
    private boolean wordsGameOpen = false; // 你划我猜插件是否开启

    /**
     * Starts at OPENALLDIVIDED and changes only through setBountyMode.
     */
    private Push.BaseRoomInfo.BOUNTYMODE bountyMode = Push.BaseRoomInfo.BOUNTYMODE.OPENALLDIVIDED;
    /**
     * UNKNOWN by default, so isFromXYGB and isFromSJDH both return false until setLiveEnterSrc
     * runs.
     */
    private LiveSrcStat liveEnterSrc = LiveSrcStat.UNKNOWN;
    private Push.BaseRoomInfo.ROOMSUBTYPE roomSubType1 = Push.BaseRoomInfo.ROOMSUBTYPE.NULL;
    /**
     * 0 by default, which getWhiteType reports as "3".
     */
    private int inWhiteList = 0;
    /**
     * readyEnterRoom and enterRoomSuccess are independent flags, both false until their setters
     * run; no method here moves one from the other.
     */
    private boolean readyEnterRoom = false;
    private boolean enterRoomSuccess = false;
    private boolean enablePublishAudio = false;
    /**
     * roomName and enterWithInfo start as empty strings, while directTypeList starts null.
     */
    private String roomName = "";
    private String enterWithInfo = "";
    private List<HotlineDirectType> directTypeList;
    private boolean videoRoom = false; // 判断是否是影音房间

    public int getLastRoomSid() {
        return lastRoomSid;
    }

    public void setLastRoomSid(int lastRoomSid) {
        this.lastRoomSid = lastRoomSid;
    }

    /**
     * Set only through setLastRoomSid and unrelated to getRoomSid, which reads the current
     * roomIds.
     */
    private int lastRoomSid = 0;

    public boolean isPlugin60s() {
        return plugin60s;
    }

    public void setPlugin60s(boolean plugin60s) {
        this.plugin60s = plugin60s;
    }

    public boolean isPlugin60sIsOpen() {
        return plugin60sIsOpen;
    }

    public void setPlugin60sIsOpen(boolean plugin60sIsOpen) {
        this.plugin60sIsOpen = plugin60sIsOpen;
    }


    /**
     * Package-private, so other classes in this package can use it without the accessors.
     */
    Roomrevenue.OnMikePayData onMikePayData = null;

    public Roomrevenue.OnMikePayData getOnMikePayData() {
        return onMikePayData;
    }

    public void setOnMikePayData(Roomrevenue.OnMikePayData onMikePayData) {
        this.onMikePayData = onMikePayData;
    }



    @Nullable
    private HotLineList.HotLine hotLine;
    /**
     * lockStatus, roomTypeOfAudioLive and inOfficialWhiteList are ints defaulting to 0 and stored
     * as given.
     */
    private int lockStatus;

    private int roomTypeOfAudioLive;

    private int inOfficialWhiteList;

    private boolean isRoomManager;

    /**
     * Maps inWhiteList 1 to "1", 2 to "2" and any other value, including the default 0, to "3";
     * e.g. 5 gives "3".
     */
    public String getWhiteType() {
        return  inWhiteList==1?"1":(inWhiteList==2)?"2":"3";
    }

    /**
     * Creates the instance on first use and returns the same one until releaseInstance.
     */
    public static RoomData getInstance() {
        if (instance == null) {
            instance = new RoomData();
        }
        return instance;
    }

    /**
     * True only with an instance, room ids set on it, and the voice instance in a room; it reads
     * the field directly, so it never creates an instance.
     */
    public static boolean isInRoom() {
        return instance != null && instance.getRoomIds() != null && AudioEffectHelper.getVoiceInstance().isInRoom();
    }

    /**
     * References already obtained keep pointing at the old object; only later getInstance calls
     * see a fresh one with default values.
     */
    public static void releaseInstance() {
        instance = null;
    }

    /**
     * Annotated non-null, yet roomIds is null until the first call, which is why getRoomIds and
     * getRoomSid allow null.
     */
    public void setRoomIds(@NonNull RoomIds roomIds) {
        this.roomIds = roomIds;
    }

    @Nullable
    public RoomIds getRoomIds() {
        return roomIds;
    }

    /**
     * 0 when no room ids are set.
     */
    public int getRoomSid() {
        return null != roomIds ? roomIds.getSid() : 0;
    }

    public boolean isFromBeginShow() {
        return fromBeginShow;
    }

    public void setFromBeginShow(boolean fromBeginShow) {
        this.fromBeginShow = fromBeginShow;
    }

    /**
     * Also recomputes isHost: true only when host is non-null and its user id equals the current
     * user's id, e.g. both 1001; a null host clears it.
     */
    public void setHost(@Nullable RoomUser host) {
        LogUtil.d("RoomData", "host:" + host);
        this.host = host;
        int myUid = UserUtil.getMyUserIdInt();
        if (host != null && myUid == host.getUserId()) {
            setIsHost(true);
        } else {
            setIsHost(false);
        }
    }

    @Nullable
    public RoomUser getHost() {
        // Returns host as stored, null included.
        return null == host ? null : host;
    }

    /**
     * 0 when no host is set.
     */
    public int getHostUid() {
        return null == host ? 0 : host.getUserId();
    }

    public void setRoomState(ROOM_STATE roomState) {
        this.roomState = roomState;
    }

    public ROOM_STATE getRoomState() {
        return roomState;
    }

    public int getLastRoomTemplateType() {
        return lastRoomTemplateType;
    }

    public int getRoomTemplateType() {
        return roomTemplateType;
    }


    /**
     * Shifts the current value into lastRoomTemplateType first; from the default 2, setting 3
     * gives last 2 and current 3, and setting 3 again gives last 3. roomTemplateTypeNew is not
     * touched.
     */
    public void setRoomTemplateType(int roomTemplateType) {
        this.lastRoomTemplateType = this.roomTemplateType;
        this.roomTemplateType = roomTemplateType;
    }

    public int getRoomTemplateTypeNew() {
        return roomTemplateTypeNew;
    }

    public void setRoomTemplateTypeNew(int roomTemplateTypeNew) {
        this.roomTemplateTypeNew = roomTemplateTypeNew;
    }

    public void setMaixuswitch(int maixuswitch) {
        this.maixuswitch = maixuswitch;
    }

    public int getMaixuswitch() {
        return maixuswitch;
    }

    public int getRelationlistswitch() {
        return relationlistswitch;
    }

    public void setRelationlistswitch(int relationlistswitch) {
        this.relationlistswitch = relationlistswitch;
    }

    public void setHotLine(@Nullable HotLineList.HotLine hotLine) {
        this.hotLine = hotLine;
    }

    @Nullable
    public HotLineList.HotLine getHotLine() {
        return hotLine;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public LiveSrcStat getLiveEnterSrc() {
        return liveEnterSrc;
    }

    /**
     * True for the three entry sources LOOK4FRIENDS, NORMAL_REDPACKAGE and TOP_REDPACKAGE; the
     * default UNKNOWN gives false.
     */
    public boolean isFromXYGB() {
        return liveEnterSrc == LiveSrcStat.LOOK4FRIENDS || liveEnterSrc == LiveSrcStat.NORMAL_REDPACKAGE || liveEnterSrc == LiveSrcStat.TOP_REDPACKAGE;
    }

    /**
     * True for the two random-call entry sources only.
     */
    public boolean isFromSJDH() {
        return liveEnterSrc == LiveSrcStat.RANDOM_CALL_RECOMMEND || liveEnterSrc == LiveSrcStat.RANDOM_CALL_GUIDE;
    }

    public void setLiveEnterSrc(LiveSrcStat liveEnterSrc) {
        this.liveEnterSrc = liveEnterSrc;
    }

    public int getRoomTypeOfAudioLive() {
        return roomTypeOfAudioLive;
    }

    public void setRoomTypeOfAudioLive(int roomTypeOfAudioLive) {
        this.roomTypeOfAudioLive = roomTypeOfAudioLive;
    }

    public void setIsRoomManager(boolean isRoomManager) {
        this.isRoomManager = isRoomManager;
    }

    public boolean isRoomManager() {
        return isRoomManager;
    }

    public Push.BaseRoomInfo.ROOMSUBTYPE getRoomSubType1() {
        return roomSubType1;
    }

    public void setRoomSubType1(Push.BaseRoomInfo.ROOMSUBTYPE roomSubType) {
        roomSubType1 = roomSubType;
    }

    /**
     * Returns the raw int flag despite the is prefix.
     */
    public int isInOfficialWhiteList() {
        return inOfficialWhiteList;
    }

    public void setInOfficialWhiteList(int inOfficialWhiteList) {
        this.inOfficialWhiteList = inOfficialWhiteList;
    }

    public boolean isHost() {
        return isHost;
    }

    /**
     * The next setHost overwrites whatever is set here.
     */
    public void setIsHost(boolean isHost) {
        this.isHost = isHost;
    }

    public boolean isReadyEnterRoom() {
        return readyEnterRoom;
    }

    public void setReadyEnterRoom(boolean readyEnterRoom) {
        this.readyEnterRoom = readyEnterRoom;
    }

    public boolean isEnterRoomSuccess() {
        return enterRoomSuccess;
    }

    public void setEnterRoomSuccess(boolean enterRoomSuccess) {
        this.enterRoomSuccess = enterRoomSuccess;
    }

    public void setEnablePublishAudio(boolean enablePublishAudio) {
        this.enablePublishAudio = enablePublishAudio;
    }

    public boolean getEnablePublishAudio() {
        return enablePublishAudio;
    }

    public String getEnterWithInfo() {
        return enterWithInfo;
    }

    public void setEnterWithInfo(String enterWithInfo) {
        this.enterWithInfo = enterWithInfo;
    }

    public List<HotlineDirectType> getDirectTypeList() {
        return directTypeList;
    }

    public void setDirectTypeList(List<HotlineDirectType> directTypeList) {
        this.directTypeList = directTypeList;
    }

    public boolean isVideoRoom() {
        return videoRoom;
    }

    /**
     * Logs each change at debug level besides storing it.
     */
    public void setVideoRoom(boolean videoRoom) {
        this.videoRoom = videoRoom;
        LogUtil.d("RoomData", "isVideoRoom:" + videoRoom);
    }

}
