/*
 * View contract that the PGC presenter drives: it receives the loaded item list, which may be
 * null, or a message string when loading fails.
 */
package com.zennorix.huijiao.ui.maintabs.live.pgc;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;
import com.zennorix.huijiao.ui.maintabs.live.pgc.model.PgcData;

import java.util.List;

public interface PgcView extends BaseModuleView {

    /**
     * 设置PGC数据
     */
    void setPgcData(@Nullable List<PgcData.PgcItem> pgcItemList);

    /**
     * 加载PgcData数据的时候失败了
     */
    void onLoadDataFail(String e);
}
