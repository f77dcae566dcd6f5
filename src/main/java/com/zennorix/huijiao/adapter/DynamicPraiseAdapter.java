/*
 * ListView adapter for the users who liked a post, followed by one "load more" footer row. Indices
 * below praiseList.size() are praise rows of view type 1, and the extra last index is the footer
 * of type 0; an empty list shows no rows and no footer. moreState decides the footer's text, and
 * the setMoreData methods also update a footer already on screen. A footer click asks the listener
 * for more only in state 0. Each praise row shows a follow button that depends on the stored
 * attention relation.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.bean.Praise;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.networkold.DefaultViewLoader;
import com.zennorix.huijiao.relation.AttentionHelper;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.support.delayloaderview.DelayLoaderAdapter;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞信息列表Adapter
 */
public class DynamicPraiseAdapter extends DelayLoaderAdapter implements View.OnClickListener {

    private DynamicPraiseAdapterInterface listener;
    private List<Praise> praiseList = new ArrayList<Praise>();

    private String sourceId = "56";

    /**
     * Point to the footer views from the first footer inflation and stay null until then, which
     * the setMoreData methods check.
     */
    private View footerProgress;
    private TextView footerHintView;


    int moreState = 0;// 0：点击加载更多、1：正在加载更多、2：没有更多数据了

    public DynamicPraiseAdapter(Context context, DynamicPraiseAdapterInterface listener) {
        super(context, new DefaultViewLoader());
        this.listener = listener;
    }

    /**
     * Replaces the rows without notifying; callers must call notifyDataSetChanged.
     */
    public void resetData(List<Praise> praiseList) {
        this.praiseList.clear();
        this.praiseList.addAll(praiseList);
    }

    public void addData(List<Praise> praiseList) {
        this.praiseList.addAll(praiseList);
    }

    /**
     * createOn of the last row, or 0 when the list is empty; relies on the order in which rows
     * were added.
     */
    public long getLastPraiseTimestamp() {
        return praiseList.size() > 0 ? praiseList.get(praiseList.size() - 1).getCreateOn() : 0;
    }

    @Override
    public int getCount() {
        // One extra row for the footer: 5 praises give 6 rows with the footer at index 5.
        return praiseList.size() > 0 ? praiseList.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return position < praiseList.size() ? praiseList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getViewTypeCount of 2, so the list recycles footer and praise views separately
        // and the casts below stay valid.
        return position < praiseList.size() ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // Footer views are looked up only on first inflation; a recycled footer already holds
            // them.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pull_to_load_footer, null);
                footerProgress = convertView.findViewById(R.id.pull_to_load_footer_progressbar);
                footerHintView = (TextView) convertView.findViewById(R.id.pull_to_load_footer_hint_textview);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.i("DynamicPraiseAdapter", "click footer");
                        // Guarding on state 0 stops repeated requests while loading (1) or after
                        // the end (2).
                        if (listener != null && moreState == 0) {
                            listener.onClickMore();
                        }
                    }
                });
            }
            if (moreState == 0) {
                footerProgress.setVisibility(View.GONE);
                footerHintView.setText("点击加载更多");
            } else if (moreState == 1) {
                footerProgress.setVisibility(View.VISIBLE);
                footerHintView.setText("正在加载更多...");
            } else if (moreState == 2) {
                footerProgress.setVisibility(View.GONE);
                footerHintView.setText("没有更多数据了");
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_dynamic_praise_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Non-null here, since view type 1 is only returned for indices inside praiseList.
            Praise p = (Praise) getItem(position);

            int sex = p.getSex();
            int age = p.getAge();

            String url = p.getFromSmallUrl();

            ClickUtil.setAgeTextViewBackgroundByAge(sex, age, holder.ageView, holder.ageContainer, holder.genderIcon);
            // A non-empty remark name is shown in place of the nickname.
            if (p.getRemarkName() != null && !"".equals(p.getRemarkName())) {// 备注名
                holder.nameView.setText(p.getRemarkName());
            } else {// 原name
                holder.nameView.setText(p.getNickname());
            }

            holder.cityView.setText(p.getCity());
            holder.timeView.setText(ClickUtil.getChatTime(p.getCreateOn(), false));

            // 关注好友
            if (p.getUserId() == UserUtil.getMyUserIdInt()) {// 不显示自己的关注按钮
                holder.attentionView.setVisibility(View.GONE);
            } else {
                int bothAttention = p.getAttentionRelation();
                // Relation 2 and 1 show plain, non-clickable status text on a transparent
                // background. Any other value shows a clickable follow button whose position tag
                // lets onClick find the row.
                if (bothAttention == 2) {// 互相关注
                    holder.attentionView.setText(context.getString(R.string.attention_each_other_msg));
                    holder.attentionView.setTextColor(context.getResources().getColor(R.color.std_line2_right_bt_attention_status_text_color));
                    holder.attentionView.setBackgroundColor(0);
                    holder.attentionView.setClickable(false);
                } else if (bothAttention == 1) {// 已关注
                    holder.attentionView.setText(context.getString(R.string.attention_done_msg));
                    holder.attentionView.setTextColor(context.getResources().getColor(R.color.std_line2_right_bt_attention_status_text_color));
                    holder.attentionView.setBackgroundColor(0);
                    holder.attentionView.setClickable(false);
                } else {// 请关注
                    holder.attentionView.setText(context.getString(R.string.attention_msg));
                    holder.attentionView.setTextColor(context.getResources().getColor(R.color.std_line2_right_bt_attention_action_text_color));
                    holder.attentionView.setBackgroundResource(R.drawable.selector_std_line2_right_bt_attention_bg);
                    holder.attentionView.setClickable(true);
                    holder.attentionView.setTag(position);
                    holder.attentionView.setOnClickListener(this);
                }
                holder.attentionView.setVisibility(View.VISIBLE);
            }

            // Requests the avatar URL adjusted for a 55 by 55 size.
            ImageUtil.loadBitmapWithSubImageView(ImageUtil.getTrueLoadUrl(url, 55.0F, 55.0F), holder.avatarView);
        }
        return convertView;
    }

    @Override
    public String getItemImageUrl(int position) {
        Praise p = (Praise) getItem(position);
        // Null for the footer row, since getItem returns null there.
        return p != null ? p.getFromSmallUrl() : null;
    }

    @Override
    public void updataIndex(View convertView, int position) {
        // 不需要
    }

    public int getMoreState() {
        return moreState;
    }

    /**
     * Sets the state even before any footer exists; getView applies it when the footer is drawn.
     */
    public void setMoreDataLoading() {
        moreState = 1;
        if (footerProgress != null) {
            footerProgress.setVisibility(View.VISIBLE);
            footerHintView.setText("正在加载更多...");
        }
    }

    public void setMoreDataReset() {
        moreState = 0;
        if (footerProgress != null) {
            footerProgress.setVisibility(View.GONE);
            footerHintView.setText("点击加载更多");
        }
    }

    public void setMoreDataOver() {
        moreState = 2;
        if (footerProgress != null) {
            footerProgress.setVisibility(View.GONE);
            footerHintView.setText("没有更多数据了");
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position set in getView; a position no longer inside praiseList
        // yields null and the click does nothing.
        Praise p = (Praise) getItem((int) v.getTag());
        if (p != null) {
            int targetUserId = p.getUserId();
            new AttentionHelper().showAddAttention(context, targetUserId, 5, null, null, false, null);
        }
    }

    static class ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public View ageContainer;
        public ImageView genderIcon;
        public TextView ageView;
        public TextView cityView;
        public TextView timeView;
        public TextView attentionView;

        ViewHolder(View root) {
            avatarView = (ImageView) root.findViewById(R.id.iv_avatar);
            nameView = (TextView) root.findViewById(R.id.tv_name);
            ageContainer = root.findViewById(R.id.ageContainer);
            genderIcon = root.findViewById(R.id.ivGenderIcon);
            ageView = (TextView) root.findViewById(R.id.tvAge);
            cityView = (TextView) root.findViewById(R.id.tv_city);
            timeView = (TextView) root.findViewById(R.id.tv_time);
            attentionView = (TextView) root.findViewById(R.id.tv_attention);
        }
    }

    /**
     * function: 更新点赞的关注关系
     */
    public void updateRelation(int targetUserId, int rationShip) {
        // Converted into the form stored as attentionRelation and read by getView. Only the first
        // row from that user is updated, then the list is redrawn.
        int aggRation = FriendManager.localRelation2ServerRelation(rationShip);
        for (Praise praise : praiseList) {
            if (praise.getUserId() == targetUserId) {
                praise.setAttentionRelation(aggRation);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public interface DynamicPraiseAdapterInterface {
        void onClickMore();
    }
}
