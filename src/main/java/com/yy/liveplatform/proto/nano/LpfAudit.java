/*
 * Holds int codes for audit-related use; several names share a value (1, 2, 3, 4), so a number
 * alone does not identify one name.
 */
package com.yy.liveplatform.proto.nano;

// 审核相关接口
public interface LpfAudit {
	public static final int	LIVE	= 1;	// 直播间
	public static final int	PHOTO	= 2;	// 图片
	int DO_NOT_USE_THIS_CHANNEL = 0;
	int DO_NOT_USE_THIS_TYPE = 0;
	int AUDIO_REPORT = 1;
	int LIVE_REPORT = 2;
	int AUDIO_AND_LIVE_REPORT = 3;
	int IM_CONTENT_REPORT = 4;
	int AUDIO_LIVE_REPORT = 8;
	int IM_REPORT = 9;
	int TEXT = 4;
	int TEXT_AI = 3;
	int TEXT_ALL = 5;
	int AUDIT_AUDIO = 6;
	int AUDIT_VIDEO = 7;
}
