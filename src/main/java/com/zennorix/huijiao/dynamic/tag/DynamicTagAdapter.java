/*
 * ListView adapter for recommended topics. Each row shows the topic's name, its dynamic count and
 * a selected or normal status icon. The selection is not held in the adapter: it is the id stored
 * under the DYNAMIC_TAG_ID preference. getView compares each row against that id, and a click
 * makes updateSelect overwrite it before the registered listener is called. clearData and
 * resetData change the list without notifying, so callers must call notifyDataSetChanged
 * afterwards.
 */
package com.zennorix.huijiao.dynamic.tag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicTagAdapter extends BaseAdapter{

    private List<RecommendTopicList.RecommendTopic> topics = new ArrayList<RecommendTopicList.RecommendTopic>();
    private Activity activity;
    /**
     * Must be set before any row is clicked, since the click handler calls it directly.
     */
    OnItemClickListener itemClickListener;

    public DynamicTagAdapter(Activity activity)
    {
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then recycled; the ViewHolder kept in the view's tag avoids
        // repeating the findViewById lookups.
        if(convertView == null){
            convertView = View.inflate(activity, R.layout.item_dynamic_tag, null);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_dynamic_tag_name);
            holder.countView = convertView.findViewById(R.id.tv_dynamic_tag_count);
            holder.statusView = convertView.findViewById(R.id.iv_dynamic_tag_status);
            holder.container = convertView.findViewById(R.id.ll_dynamic_tag);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(topics.get(position).getDynamicTopicContent());
        // Only a row whose id equals the stored preference value gets the selected icon.
        if(topics.get(position).getDynamicTopicId().equals(PreferenceUtil.getInstance().getString(
                "DYNAMIC_TAG_ID"))){
            holder.statusView.setImageResource(R.drawable.icon_item_dynamic_tag_selected);
        }else {
            holder.statusView.setImageResource(R.drawable.icon_item_dynamic_tag_normal);
        }
        holder.countView.setText(topics.get(position).getDynamicCount()+"条动态");
        // The listener is reattached on every bind, so a recycled row reports its current
        // position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelect(position);
                itemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    public void updateSelect(int pos)
    {
        // Storing the id and then notifying redraws every row's icon from the new selection.
        PreferenceUtil.getInstance().putString("DYNAMIC_TAG_ID",topics.get(pos).getDynamicTopicId());
        notifyDataSetChanged();
    }

    public void setData(List<RecommendTopicList.RecommendTopic> topics)
    {
        // Keeps the caller's list object, so later addData, clearData and resetData modify that
        // same list.
        this.topics = topics;
        notifyDataSetChanged();
    }

    public void addData(List<RecommendTopicList.RecommendTopic> topics)
    {
        // When FP.empty reports the current list as empty, it is replaced outright rather than
        // appended to.
        if(FP.empty(this.topics)) {
            setData(topics);
        }else {
            this.topics.addAll(topics);
            notifyDataSetChanged();
        }
    }

    public void clearData()
    {
        this.topics.clear();
    }

    public void resetData(List<RecommendTopicList.RecommendTopic> topics)
    {
        // Mutates the held list in place without notifying.
        this.topics.clear();
        this.topics.addAll(topics);
    }
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.itemClickListener = listener;
    }
    public interface OnItemClickListener
    {

        public void onItemClick(int pos);
    }

    class ViewHolder{

        TextView nameView;
        TextView countView;
        ImageView statusView;

        View container;
    }
}
