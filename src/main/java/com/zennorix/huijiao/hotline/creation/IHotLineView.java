/*
 * View contract that receives the hotline direct-type list from local storage or the server, and
 * may be given null.
 */
package com.zennorix.huijiao.hotline.creation;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.hotline.bean.HotlineDirectType;
import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;

import java.util.List;

public interface IHotLineView extends BaseModuleView {
    /**
     * 设置本地保存或者服务器获取的到直播类型
     */
    void setHotlineDirectTypeData(@Nullable List<HotlineDirectType> hotlineDirectTypeList);
}
