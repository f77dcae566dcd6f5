/*
 * Shows each room config as a banner image in a RecyclerView. Tapping a banner logs a statistics
 * event and, when the config carries a jump URL, opens that URL through DispatchPage using the
 * activity given at construction.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.room.bean.RoomConfigBean;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

import java.util.List;

public class ConfigRankAdapter extends RecyclerView.Adapter<ConfigRankAdapter.ConfigRankItemHolder> {
    private List<RoomConfigBean> configs;
    private Activity activity;

    public ConfigRankAdapter(Activity act) {
        this.activity = act;
    }

    /**
     * Keeps the caller's list itself rather than a copy; a null or empty list gives no rows.
     */
    public void setData(List<RoomConfigBean> data) {
        this.configs = data;
        notifyDataSetChanged();
    }

    @Override
    public ConfigRankItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_config_rank, parent, false);
        return new ConfigRankItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ConfigRankItemHolder holder, int pos) {
        // Guards against an empty list; getItemCount returns zero in that case, so a bind with an
        // empty list is not normally reached.
        if (!FP.empty(configs)) {
            final RoomConfigBean config = configs.get(pos);
            ImageLoader2.getInstance().load(config.getPicUrl()).into(holder.bgView);
            holder.bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is counted on every tap, including taps on banners with no jump
                    // URL.
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180051);
                    if (StringUtil.isNotEmpty(config.getJumpUrl())) {
                        DispatchPage.turnPage(activity, config.getJumpUrl());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return FP.empty(configs) ? 0 : configs.size();
    }

    /**
     * Holds the single image that both shows the banner and takes the tap.
     */
    public class ConfigRankItemHolder extends RecyclerView.ViewHolder {
        private ImageView bgView;

        public ConfigRankItemHolder(View itemView) {
            super(itemView);
            bgView = (ImageView) itemView.findViewById(R.id.iv_rank_bg);
        }
    }
}
