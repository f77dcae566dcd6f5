/*
 * Supplies a multi-type list adapter for topic-page dynamic entries. Each entity's item type is
 * mapped to a view type, and three registered providers render the rows; the first provider is
 * built with the list config and click listener passed in.
 */
package com.zennorix.huijiao.dynamic.topic.adapter;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.dynamic.tab.provider.DynamicProvider;
import com.zennorix.huijiao.dynamic.topic.provider.DynamicTopicEmptyProvider;
import com.zennorix.huijiao.dynamic.topic.provider.DynamicTopicProvider;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class DynamicTopicAdapter extends MultipleItemRvAdapter<DynamicEntity, BaseViewHolder> {

    private DynamicProvider.OnThirdClickListener thirdClickListener;
    private DynamicListConfig config;

    public DynamicTopicAdapter(@Nullable List<DynamicEntity> data, DynamicListConfig config,
                               DynamicProvider.OnThirdClickListener thirdClickListener) {
        super(data);
        this.config = config;
        this.thirdClickListener = thirdClickListener;
        // Runs after both fields are assigned, because the library's initialisation calls
        // registerItemProvider, which passes config and thirdClickListener to the DynamicProvider.
        finishInitialize();
    }

    @Override
    protected int getViewType(DynamicEntity entity) {
        return resolveViewType(entity);
    }

    protected int resolveViewType(DynamicEntity entity) {
        // Item type 1 maps to 100, 3 to 300 and 4 to 400; any other item type, such as 2, falls
        // back to 100.
        int type = 100;
        if (entity.getItemType() == 1) {
            type = 100;
        }else if (entity.getItemType() == 3){
            type = 300;
        }else if (entity.getItemType() == 4){
            type = 400;
        }
        return type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new DynamicProvider(config, thirdClickListener));
        mProviderDelegate.registerProvider(new DynamicTopicEmptyProvider());
        mProviderDelegate.registerProvider(new DynamicTopicProvider());
    }
}
