/*
 * Backs a ViewPager with one CategoryFragment per HotlineDirectType entry, and each page's title
 * is the type name. Fragments are created lazily in getItem and kept in a map keyed by type ID
 * until the pager destroys them. Because of that, refreshFragmentByTypeId can only reach pages
 * that are still alive. Replacing the list through setDirectTypeList tells the pager to rebuild.
 */
package com.zennorix.huijiao.ui.maintabs.live.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.bean.HotlineDirectType;
import com.zennorix.huijiao.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryAdapter extends FragmentStatePagerAdapter {

    @Nullable
    private List<HotlineDirectType> directTypeList;
    /**
     * Maps type ID to live fragment. getItem adds entries and destroyItem removes them, so two
     * types with the same ID share one fragment.
     */
    private Map<Integer, CategoryFragment> fragmentCache = new HashMap<>();

    public CategoryAdapter(FragmentManager fragmentManager,
                    @Nullable List<HotlineDirectType> directTypeList) {
        super(fragmentManager);
        this.directTypeList = directTypeList;
    }

    public void setDirectTypeList(@NonNull List<HotlineDirectType> directTypeList) {
        this.directTypeList = directTypeList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        CategoryFragment fragment = null;
        // With no types this returns null; getCount reports 0 then, so the pager has no positions
        // to request.
        if (!FP.empty(directTypeList)) {
            HotlineDirectType type = directTypeList.get(position);
            if ((fragmentCache.get(type.getTypeId())) != null) {
                fragment = fragmentCache.get(type.getTypeId());
            } else {
                fragment = CategoryFragment.instance(type.getTypeId(), type.getTypeName());
                fragmentCache.put(type.getTypeId(), fragment);
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return FP.empty(directTypeList) ? 0 : directTypeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return FP.empty(directTypeList) ? "" : directTypeList.get(position).getTypeName();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Removes by value, dropping whichever entry points at the destroyed fragment. A later
        // refresh for that type then only logs.
        fragmentCache.values().remove(object);
    }

    /**
     * 刷下typeId为传入值的Fragment，可能已经被destroy了
     *
     * @param typeId 将要刷新的Fragment的typeId
     */
    public void refreshFragmentByTypeId(int typeId) {
        LogUtil.d("CategoryModule-Adapter", "refreshFragmentByTypeId:" + typeId);
        // Only fragments still held by the pager are in the map; an ID without one falls to the
        // log branch.
        if (!FP.empty(fragmentCache)) {
            CategoryFragment fragment = fragmentCache.get(typeId);
            if (fragment != null) {
                fragment.refreshData();
            } else {
                LogUtil.d("CategoryModule-Adapter", "fragment is null:");
            }
        }
    }
}
