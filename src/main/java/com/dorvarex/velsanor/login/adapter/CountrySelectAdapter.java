/*
 * Adapts the country list for a RecyclerView that shows two row kinds: letter title rows and
 * selectable country rows. The row kind comes from each entry's isIndex flag. Clicks on country
 * rows pass the entry to the shared item click listener. findPositionByLetter lets a letter index
 * jump to a section.
 */
package com.dorvarex.velsanor.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter;
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder;
import com.dorvarex.velsanor.login.R;
import com.dorvarex.velsanor.login.holder.CountryItemHolder;
import com.dorvarex.velsanor.login.holder.TitleHolder;
import com.dorvarex.velsanor.login.util.CountryHelper.CountryInfo;

import java.util.List;

public class CountrySelectAdapter extends BaseRecycleAdapter<CountryInfo> {
    /**
     * Read only when a country holder is created, so a change made later does not reach holders
     * that already exist.
     */
    public int selectedIndex;

    public CountrySelectAdapter(Context context, List<CountryInfo> objects) {
        super(context, objects);
    }

    /**
     * Scans from the start and returns the first entry whose English name starts with the letter
     * after upper-casing. The match is case-sensitive, so the letter must be upper case. Title
     * entries store the bare letter as their name, so for a list built by CountryHelper, "B" finds
     * the B title row, not the first B country. Returns -1 when nothing matches or there is no
     * data.
     */
    public int findPositionByLetter(String letter) {
        if(data != null) {
            int itemCount = data.size();
            for (int i = 0; i < itemCount; i++) {
                String name = data.get(i).englishName;
                if (TextUtils.equals(name.toUpperCase().substring(0, 1), letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.bind(position);
        int type = getItemViewType(position);
        // 2 = country entry, 1 = letter title
        if (type == 2) {
            // The listener captures the position at bind time, which is correct because every
            // rebind replaces it.
            holder.itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, data.get(position));
                }
            });
        } else {
            // Clearing the listener keeps a holder that was used for a country row before from
            // keeping its old click handler.
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder holder;
        switch (i) {
            case 1:
                View titleView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.login_item_selectcounty_title, viewGroup, false);
                holder = new TitleHolder(titleView, this);
                break;
            case 2:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.login_item_selectcountry_data, viewGroup, false);
                holder = new CountryItemHolder(itemView, this).setItemType(selectedIndex);
                break;
            // Any unexpected view type falls back to a title row so a holder is always returned.
            default:
                View rv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.login_item_selectcounty_title, viewGroup, false);
                holder = new TitleHolder(rv, this);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Without data every row is treated as a country row.
        if (data == null) {
            return 2;
        }
        return data.get(position).isIndex ? 1 : 2;
    }
}
