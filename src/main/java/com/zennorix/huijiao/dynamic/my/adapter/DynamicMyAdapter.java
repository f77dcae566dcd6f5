/*
 * Picks a row layout for each DynamicEntity in a RecyclerView list and registers the two providers
 * that draw those layouts. The constructor stores the list config and click listener before
 * calling finishInitialize, because registerItemProvider builds DynamicProvider from those two
 * fields.
 */
package com.zennorix.huijiao.dynamic.my.adapter;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.dynamic.tab.provider.DynamicProvider;
import com.zennorix.huijiao.dynamic.topic.provider.DynamicTopicProvider;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class DynamicMyAdapter extends MultipleItemRvAdapter {

    private DynamicListConfig config;
    private DynamicProvider.OnThirdClickListener thirdClickListener;

    /**
     * Both fields must be set before finishInitialize, which runs the provider registration that
     * reads them.
     */
    public DynamicMyAdapter(@Nullable List<DynamicEntity> data, DynamicListConfig myConfig, DynamicProvider.OnThirdClickListener listener) {
        super(data);
        config = myConfig;
        thirdClickListener = listener;
        finishInitialize();
    }

    @Override
    protected int getViewType(Object o) {
        // The list is expected to hold only DynamicEntity objects; any other element fails this
        // cast.
        DynamicEntity entity = (DynamicEntity) o;
        return getEntityViewType(entity);
    }

    /**
     * 获取动态数据的ViewType
     *
     * @param entity 动态实体
     */
    protected int getEntityViewType(DynamicEntity entity) {
        // For example, item type 4 gives 400 and item type 1 gives 100; every other type, such as
        // 2 or 3, also falls back to 100.
        if (entity.getItemType() == 1) {
            return 100;
        } else if (entity.getItemType() == 4) {
            return 400;
        }
        return 100;
    }

    @Override
    public void registerItemProvider() {
        // One provider receives the shared config and third-click listener; the topic provider
        // needs neither.
        mProviderDelegate.registerProvider(new DynamicProvider(config, thirdClickListener));
        mProviderDelegate.registerProvider(new DynamicTopicProvider());
    }
}
