/*
 * Shows topic cards, each with a background image and a shortened #title#, from an internal list
 * that setTopicListBeans replaces wholesale. Tapping a card opens the recommended-topics screen
 * when the topic id is 0, and otherwise opens the topic page for that id. The last card also shows
 * a trailing spacer.
 */
package com.zennorix.huijiao.dynamic.tab.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.dynamic.bean.DynamicTopicListBean;
import com.zennorix.huijiao.dynamic.topic.DynamicTopicActivity;
import com.zennorix.huijiao.ui.activity.RecommendTopicsActivity;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicTopicListAdapter extends RecyclerView.Adapter<DynamicTopicListAdapter.TopicHolder> {
    private List<DynamicTopicListBean> topicListBeans;
    private Activity activity;
    private Context context;

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't affect the rows. Passing null would throw from addAll.
     */
    public void setTopicListBeans(List<DynamicTopicListBean> topicListBeans) {
        this.topicListBeans.clear();
        this.topicListBeans.addAll(topicListBeans);
        notifyDataSetChanged();
    }

    public DynamicTopicListAdapter(Context context,Activity activity) {
        topicListBeans = new ArrayList<DynamicTopicListBean>();
        this.context=context;
        this.activity=activity;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_topic, parent, false);
        TopicHolder holder = new TopicHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        final DynamicTopicListBean bean = topicListBeans.get(position);
        ImageLoader2.getInstance().load(bean.getBackgroudUrl()).into(holder.topicImage);
        // Strips every '#' before measuring, so the wrapping below never doubles them. For
        // example, "#travelogue#" becomes "travelogue" (10 chars), is cut to "trave...", and shows
        // as "#trave...#".
        String titleTemp = (bean.getDynamicTopicContent()).replace("#", "");
        int titleLength = titleTemp.length();
        if (titleLength > 5) {
            titleTemp = titleTemp.substring(0, 5)+ "...";
        }
        String title = "#" + titleTemp + "#";
        holder.titleView.setText(title);
        // Only the final row shows the spacer. The else branch is needed because a recycled holder
        // may still be VISIBLE from an earlier last position.
        if (position == topicListBeans.size() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }
        holder. itemView.setOnClickListener(v -> {
            // Id 0 opens RecommendTopicsActivity through the context, passing the untrimmed topic
            // text as "title". Any other id goes to DynamicTopicActivity through the activity,
            // with the id passed as a string.
            if( bean.getDynamicTopicId()==0){
                context.startActivity(new Intent(context, RecommendTopicsActivity.class).putExtra("title",bean.getDynamicTopicContent()));

            }else
            DynamicTopicActivity.skipTo(activity,(bean.getDynamicTopicContent()), String.valueOf(bean.getDynamicTopicId()),"1");
        });

    }

    @Override
    public int getItemCount() {
        return topicListBeans.size();
    }

    /**
     * Holds the image, title and spacer views, looked up once for each inflated item_top_topic
     * row.
     */
    class TopicHolder extends RecyclerView.ViewHolder {
        ImageView topicImage;
        TextView titleView;
        Space spaceView;

        TopicHolder(View itemView) {
            super(itemView);
            topicImage = (ImageView) itemView.findViewById(R.id.topic_image);
            titleView = (TextView) itemView.findViewById(R.id.topic_title);
            spaceView = (Space) itemView.findViewById(R.id.space);
        }
    }
}
