/*
 * A plain data holder for one filter entry: id, download url, name, zip md5, preview image and a
 * LutConfig. Its toString lists every field.
 */
package com.dorvarex.velsanor.videobeauty.bean.filter;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

@DontProguardClass
public class FilterEffectItem {
    /**
     * 滤镜id
     */
    public int id;
    /**
     * 滤镜下载地址
     */
    public String url;
    /**
     * 滤镜名称
     */
    public String name;
    /**
     * 滤镜zip文件md5
     */
    public String md5;
    /**
     * 滤镜图片
     */
    public String image;
    /**
     * lut配置
     */
    public LutConfig mLutConfig;

    /**
     * A null mLutConfig prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "FilterEffectItem{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", md5='" + md5 + '\'' +
                ", image='" + image + '\'' +
                ", lutConfig='" + mLutConfig + '\'' +
                '}';
    }
}
