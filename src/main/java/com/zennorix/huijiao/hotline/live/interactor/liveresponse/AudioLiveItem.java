/*
 * Extends a hotline list entry with live-room details: a video flag, a live id, a direct type,
 * optional labels, a room type, an entry source and a mock flag. Apart from the belongUserId
 * setter, which writes a field declared in the superclass, the members are plain accessors.
 */
package com.zennorix.huijiao.hotline.live.interactor.liveresponse;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.hotline.bean.HotLineList;

import java.util.List;

public class AudioLiveItem extends HotLineList.HotLine {

	private boolean isVideoLive;
	private int     hotlineLiveId;

	private int                  hotlineDirectTypeId;
	/**
	 * May be null, so callers must check it before iterating.
	 */
	@Nullable
	private List<AudioLiveLabel> labelList; //标签数组
	//房间类型
	private int     roomType;
	private int     liveEnterSrc;

	private boolean isMock;
	/** Sets the user whose recent-watch history holds this item. */
	public void setBelongUserId(int belongUserId) {
		this.belongUserId = belongUserId;
	}

	public boolean isVideoLive() {
		return isVideoLive;
	}

	public void setVideoLive(boolean videoLive) {
		isVideoLive = videoLive;
	}

	public int getHotlineLiveId() {
		return hotlineLiveId;
	}

	public void setHotlineLiveId(final int hotlineLiveId) {
		// The id is also passed to the inherited setLiveId, so the base class and this field hold
		// the same value.
		setLiveId(hotlineLiveId);
		this.hotlineLiveId = hotlineLiveId;
	}

	public int getHotlineDirectTypeId() {
		return hotlineDirectTypeId;
	}

	public void setHotlineDirectTypeId(final int hotlineDirectTypeId) {
		this.hotlineDirectTypeId = hotlineDirectTypeId;
	}

	@Nullable
	public List<AudioLiveLabel> getLabelList() {
		return labelList;
	}

	public void setLabelList(@Nullable final List<AudioLiveLabel> labelList) {
		this.labelList = labelList;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public int getLiveEnterSrc(){
		return liveEnterSrc;
	}

	public void setLiveEnterSrc(int liveEnterSrc) {
		this.liveEnterSrc = liveEnterSrc;
	}

	public boolean isMock() {
		return isMock;
	}

	public void setMock(final boolean mock) {
		isMock = mock;
	}
}
