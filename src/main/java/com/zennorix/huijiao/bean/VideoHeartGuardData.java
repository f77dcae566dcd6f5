/*
 * Fastjson-mapped payload carrying an anchor id, an integer score and the list stored under the
 * key tuhaos.
 */
package com.zennorix.huijiao.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VideoHeartGuardData {
    @JSONField(name = "anchorId")
    public int anchorId;
    @JSONField(name = "score")
    public int score;
    @JSONField(name = "tuhaos")
    public List<VideoHeartGuardItem> tuhaos;

}
