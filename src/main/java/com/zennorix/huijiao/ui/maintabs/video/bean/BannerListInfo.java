/*
 * An entry inside a banner group, bound by fastjson with snake_case keys mapped to fields. equals
 * and hashCode both cover all five fields, so two entries with identical content compare equal,
 * which in turn drives VideoBanner's list equality.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * 接口返回数据实体<br/>
 */
public class BannerListInfo {
    @JSONField(name = "type_id")
    public int typeId;
    public int height;
    public String bgurl;
    @JSONField(name = "target_type")
    public int targetType;
    @JSONField(name = "target_url")
    public String targetUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BannerListInfo bannerListInfo1 = (BannerListInfo) o;
        // Null-safe Objects.equals lets entries with missing URLs still compare equal.
        return typeId == bannerListInfo1.typeId &&
                height == bannerListInfo1.height &&
                targetType == bannerListInfo1.targetType &&
                Objects.equals(bgurl, bannerListInfo1.bgurl) &&
                Objects.equals(targetUrl, bannerListInfo1.targetUrl);
    }

    @Override
    public int hashCode() {

        return Objects.hash(typeId,bgurl,height,targetType,targetUrl);
    }
}
