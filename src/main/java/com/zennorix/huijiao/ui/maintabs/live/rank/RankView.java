package com.zennorix.huijiao.ui.maintabs.live.rank;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;
import com.zennorix.huijiao.ui.maintabs.live.rank.model.RankData;

/**
 * 排行榜的相关展示
 */
public interface RankView extends BaseModuleView{

    /**
     * 设置排行信息
     */
    void setRankData(@Nullable RankData rankData);

    /**
     * 加载排行榜数据失败
     */
    void loadRankDataFail(String e);
}
