/*
 * Supplies a multi-type RecyclerView adapter for dynamic entities. Each entity's item type is
 * mapped to a view type, and the library hands each row to the registered provider that declares
 * that view type. The constructor stores the list config and third-click listener before finishing
 * initialization, because provider registration reads both fields.
 */
package com.zennorix.huijiao.dynamic.tab.adapter;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.dynamic.tab.provider.DynamicMediaProvider;
import com.zennorix.huijiao.dynamic.tab.provider.DynamicProvider;
import com.zennorix.huijiao.dynamic.tab.provider.DynamicTextProvider;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

/**
 * 动态-适配器
 */
public class DynamicAdapter extends MultipleItemRvAdapter<DynamicEntity,BaseViewHolder> {

    private DynamicListConfig dynamicConfig;

    private DynamicProvider.OnThirdClickListener thirdClickListener;

    public DynamicAdapter(@Nullable List<DynamicEntity> data, DynamicListConfig dynamicConfig, DynamicProvider.OnThirdClickListener thirdClickListener) {
        super(data);
        this.dynamicConfig=dynamicConfig;
        this.thirdClickListener=thirdClickListener;
        // Starts provider registration through registerItemProvider, so it must stay after the two
        // field assignments or DynamicProvider would be built with nulls.
        finishInitialize();
    }

    @Override
    protected int getViewType(DynamicEntity entity) {
        return resolveViewType(entity);
    }
    // Maps the entity's item type to the provider view type (default 100)
    protected int resolveViewType(DynamicEntity entity) {
        // Any item type other than 2 or 6 keeps this value; e.g. item type 3 resolves to 100,
        // while item type 6 resolves to 300.
        int type = 100;
        if (entity.getItemType() == 1) {
            type = 100;
        } else if(entity.getItemType() == 2){
            type = 200;
        } else if(entity.getItemType() == 6){
            type = 300;
        }
        return type;
    }
    @Override
    public void registerItemProvider() {
        // Only DynamicProvider receives the config and listener; the other two providers are built
        // with no arguments.
        mProviderDelegate.registerProvider(new DynamicProvider(dynamicConfig,thirdClickListener));
        mProviderDelegate.registerProvider(new DynamicTextProvider());
        mProviderDelegate.registerProvider(new DynamicMediaProvider());
    }

}
