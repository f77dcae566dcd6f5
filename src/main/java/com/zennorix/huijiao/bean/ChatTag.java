/*
 * Plain data holder for one chat tag: name, id, sort key, a flag for tags suggested to the current
 * user, icon address, creation value and score. toString prints every instance field on one line.
 * The static TAG belongs to the class as a whole and has nothing to do with any tag's name or id.
 */
package com.zennorix.huijiao.bean;

public class ChatTag  {
	private String tagName;
	private int tagId;// 标签id
	private int sort;// 排序字段
	/**
	 * Held as an int flag rather than a boolean.
	 */
	private int isToMe;// 是否是推荐给自己的标签
	private String iconImgUrl;
	private long onCreate;
	private double score;

	public long getOnCreate() {
		return onCreate;
	}

	public void setOnCreate(long onCreate) {
		this.onCreate = onCreate;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

	public static String getTag() {
		return TAG;
	}

	/**
	 * Class-wide constant returned by getTag(); it is unaffected by setTagName.
	 */
	public static final String TAG = "ChatTag";

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getIconImgUrl() {
		return iconImgUrl;
	}

	public void setIconImgUrl(String iconImgUrl) {
		this.iconImgUrl = iconImgUrl;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getIsToMe() {
		return isToMe;
	}

	public void setIsToMe(int isToMe) {
		this.isToMe = isToMe;
	}

	@Override
	public String toString() {
		return "ChatTag [tagId=" + tagId + ", tagName=" + tagName
				+ ", iconImgUrl=" + iconImgUrl + ", sort=" + sort + ", isToMe="
				+ isToMe + ", score=" + score + ", onCreate=" + onCreate + "]";
	}
}
