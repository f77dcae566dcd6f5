/*
 * Shows a dynamic's detail as a multi-type list that picks one of three registered providers per
 * row: the regular dynamic card, the detail extra block and the topic block. The constructor
 * stores the list config and the third-click listener before finishing initialization, because
 * provider registration needs both. Each item's type is then turned into a view-type number that
 * selects a provider.
 */
package com.zennorix.huijiao.dynamic.detail.adapter;

import com.zennorix.huijiao.dynamic.detail.provider.DynamicDetailExtraProvider;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.dynamic.tab.provider.DynamicProvider;
import com.zennorix.huijiao.dynamic.topic.provider.DynamicTopicProvider;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

public class DynamicDetailAdapter extends MultipleItemRvAdapter<DynamicEntity, BaseViewHolder> {

    private DynamicProvider.OnThirdClickListener thirdClickListener;
    private DynamicListConfig dynamicTab;


    public DynamicDetailAdapter(DynamicListConfig dynamicTab, DynamicProvider.OnThirdClickListener thirdClickListener) {
        // The list starts with no data; rows are supplied later through the adapter's data
        // methods.
        super(null);
        this.dynamicTab = dynamicTab;
        this.thirdClickListener = thirdClickListener;
        // This must come after both fields are set, because finishing initialization runs
        // registerItemProvider, which passes them to the dynamic provider.
        finishInitialize();
    }

    @Override
    protected int getViewType(DynamicEntity dynamicEntity) {
        return resolveViewType(dynamicEntity);
    }

    /**
     * Item type 5 maps to 500 and type 4 to 400; type 1 and any other type fall back to 100, so an
     * item of type 3 is drawn like a type-1 row.
     */
    protected int resolveViewType(DynamicEntity dynamicEntity) {
        int type = 100;
        if (dynamicEntity.getItemType() != 1) {
            if (dynamicEntity.getItemType() == 5) {
                type = 500;
            } else if (dynamicEntity.getItemType() == 4) {
                type = 400;
            }
        }
        return type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new DynamicProvider(dynamicTab, thirdClickListener));
        mProviderDelegate.registerProvider(new DynamicDetailExtraProvider());
        mProviderDelegate.registerProvider(new DynamicTopicProvider());
    }
}
