/*
 * RecyclerView adapter that shows official channels as buttons labelled with their names. Tapping
 * one opens that channel's audio live room and reports a statistics event. It then finishes the
 * hosting activity, so that activity is no longer on the back stack behind the room.
 */
package com.zennorix.huijiao.hotline.official.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.hotline.official.bean.OfficialBean;
import com.zennorix.huijiao.hotline.official.holder.OfficalItemViewHolder;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class OfficialEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Append-only: addData adds to it and nothing here removes entries.
     */
    private List<OfficialBean> items = new ArrayList<>();
    private Activity activity;

    public OfficialEntryAdapter(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfficalItemViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_official_audio_live,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OfficialBean bean = items.get(position);
        if (bean != null) {
            // The cast holds because onCreateViewHolder always builds an OfficalItemViewHolder;
            // the adapter has a single view type.
            OfficalItemViewHolder holderItem = (OfficalItemViewHolder) holder;
            // A missing or empty name shows as blank text.
            holderItem.descButton.setText(StringUtil.isNotEmpty(bean.getName()) ? bean.getName() : "");
            holderItem.descButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation starts while the activity is still alive; finish is called only
                    // after it.
                    UiNavigator.skip2AudioLiveRoom(activity, bean.getId(),
                            -1, LiveSrcStat.UNKNOWN);
                    // The event carries the name, the ID and the name again, each concatenated
                    // into a string, so a null name is sent as the text "null".
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080025, new String[]{""+bean.getName(),
                            ""+bean.getId(), ""+bean.getName()});
                    if(activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addData(List<OfficialBean> items) {
        // Null or empty input is ignored and triggers no redraw.
        if(items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
