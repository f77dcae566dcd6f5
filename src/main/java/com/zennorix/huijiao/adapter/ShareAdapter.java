/*
 * Binds share options, each an icon resource and a name, into the list layout the caller passes to
 * BaseQuickAdapter.
 */
package com.zennorix.huijiao.adapter;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.bean.ShareItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorranex.renlera.R;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter {
    public ShareAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Casts each raw item, so the data list must hold only ShareItemBean entries.
        bindItem(helper, (ShareItemBean) item);
    }

    protected void bindItem(BaseViewHolder helper, ShareItemBean item) {
        helper.setImageResource(R.id.imgShare, item.getResId());
        helper.setText(R.id.textShare, item.getName());
    }
}
