/*
 * A banner group placed at slot pos in the video list, holding its entries in bannerList. Ordering
 * by pos lets Collections.sort in VideoTabModel place banners in ascending order. Equality needs
 * both the same pos and equal entry lists.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 接口返回数据实体<br/>
 */
public class VideoBanner implements Serializable, Comparable<VideoBanner> {

    public int pos;
    @JSONField(name = "banner_list")
    public List<BannerListInfo> bannerList = new ArrayList<>();

    @Override
    public int compareTo(VideoBanner o) {
        // Negative when this banner comes first. Example: pos 3 against pos 5 gives -2, so 3 sorts
        // ahead.
        return pos - o.pos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoBanner videoBanner = (VideoBanner) o;
        // List equality checks the BannerListInfo entries one by one, in order.
        return pos == videoBanner.pos &&
                bannerList.equals(videoBanner.bannerList);
    }

    @Override
    public int hashCode() {

        return Objects.hash(pos,bannerList);
    }
}
