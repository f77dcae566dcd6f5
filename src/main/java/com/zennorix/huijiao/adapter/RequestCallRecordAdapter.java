/*
 * Shows a list of call-request records, either received or sent, under a single header row,
 * pulling each record from a DataSource queried with this adapter's Type. Position 0 is always the
 * header, and position n maps to record n-1. Received rows show an agree control: tapping it marks
 * the row as agreed and passes the target user to an OnClickAgreeCallListener. Sent rows show the
 * record's time instead, and tapping any avatar opens that user's profile page.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.BaseListAdapter;
import com.lorranex.renlera.R;

public class RequestCallRecordAdapter extends BaseListAdapter {

    private static final String TAG = "RequestCallRecordAdapter";
    /**
     * Inflated on the first request for position 0 and returned for every later header request, so
     * the header never comes from convertView.
     */
    private View headerView;
    /**
     * Fixed at construction; it chooses the row layout, the argument passed to the DataSource, and
     * whether the trailing text is an agree control or a time.
     */
    private Type type;
    private DataSource dataSource;
    private OnClickAgreeCallListener agreeListener;

    /**
     * A new instance is attached on every bind, so a recycled row always opens the profile of the
     * record it currently shows.
     */
    public class ProfileClickListener implements View.OnClickListener {
        private int targetUserId;

        ProfileClickListener(int targetUserId) {
            this.targetUserId = targetUserId;
        }

        @Override
        public void onClick(View v) {
            FriendUserInfoActivity.skipTo(context, targetUserId, null,
                    ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromApplyCallRecordSendToMe.value());
        }
    }

    public RequestCallRecordAdapter(Context context, Type type, DataSource dataSource) {
        super(context);
        this.type = type;
        this.dataSource = dataSource;
    }

    public void setOnClickAgreeCallListener(OnClickAgreeCallListener l) {
        this.agreeListener = l;
    }

    @Override
    public int getCount() {
        if (dataSource == null) {
            return 0;
        } else {
            // Example: 3 records give 4 rows (header plus 3), while 0 records give 0 rows, so the
            // header is not shown for an empty list.
            int ret = dataSource.getCount(this.type);
            // one extra row for the header when there are records
            return ret == 0 ? 0 : ret + 1;
        }
    }

    @Override
    public MessageNote getItem(int position) {
        LogUtil.i(TAG, "adapter getItem " + position);
        // The header row has no record, and other positions shift down by one, so position 1 reads
        // record 0.
        if (position == 0 || dataSource == null) {
            return null;

        } else {
            return dataSource.getItem(position - 1, this.type);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows and not records when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (headerView == null) {
                headerView = LayoutInflater.from(context).inflate(R.layout.activity_greet_header, parent, false);
                TextView tvNotice = (TextView) headerView.findViewById(R.id.greetNotice);
                tvNotice.setText("超过" + UserUtil.getDayOfDestoryApplyMsg() + "天未处理的申请将过期");
            }

            return headerView;
        }

        RecordViewHolder holder;
        // The header view carries no RecordViewHolder tag, so this check keeps a recycled header
        // from being used as a record row.
        if (convertView != null && convertView.getTag() instanceof RecordViewHolder) {
            holder = (RecordViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(type == Type.RECEIVE ? R.layout.item_receive_request_call_record
                            : R.layout.item_send_request_call_record, parent,
                    false);
            holder = new RecordViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ageContainer = convertView.findViewById(R.id.ageContainer);
            holder.genderView = (ImageView) convertView.findViewById(R.id.ivGenderIcon);
            holder.ageView = (TextView) convertView.findViewById(R.id.tvAge);
            holder.cityView = (TextView) convertView.findViewById(R.id.tv_city);
            holder.extraView = (TextView) convertView.findViewById(R.id.tv_extral);
            holder.divider = convertView.findViewById(R.id.view1);
            // Keeps the layout's initial text of the trailing view so a received row can restore
            // it after markAgreed has replaced it on a recycled view.
            holder.agreeText = holder.extraView.getText();
            convertView.setTag(holder);
        }
        // Position is at least 1 here, and getCount is 0 without a data source, so this reads a
        // real record.
        final MessageNote item = getItem(position);
        // Asks for a 55 by 55 version of the small avatar; when no URL comes back, the load is
        // skipped.
        String url = ImageLoader2.getTrueLoadUrl(item.getSmallUrl(), 55f, 55f);
        if (url != null) {
            ImageLoader2.loadBitmapWithSubImageView(url, holder.avatarView,
                    R.drawable.default_head);
        }
        holder.nameView.setText(item.getNickname());
        ClickUtil.setAgeTextViewBackgroundByAge(item.getSex(), item.getAge(), holder.ageView, holder.ageContainer,
                holder.genderView);
        holder.cityView.setText(item.getCityName());
        if (type == Type.RECEIVE) {
            final RecordViewHolder holderItem = holder;
            // Text and visibility are reset on every bind because a recycled view may still show
            // the agreed state left by another record.
            holder.extraView.setText(holder.agreeText);
            holder.extraView.setVisibility(View.VISIBLE);
            holder.extraView.setOnClickListener(view -> markAgreed(holderItem, item.getTargetUserId()));
        } else {
            holder.extraView.setText(ClickUtil.dealTimerhome(item.getTimestamp()));
        }
        holder.avatarView.setOnClickListener(new ProfileClickListener(item.getTargetUserId()));

        return convertView;
    }

    /**
     * Changes only this row's views before notifying; a later rebind of the row goes through the
     * received branch, which restores the agree text.
     */
    private void markAgreed(RecordViewHolder holderItem, int targetUserId) {
        holderItem.extraView.setText("已同意");
        holderItem.extraView.setVisibility(View.INVISIBLE);
        if (agreeListener != null) {
            agreeListener.onAgree(targetUserId);
        }
    }

    class RecordViewHolder {
        ImageView avatarView;
        ImageView genderView;

        public TextView nameView;
        TextView ageView;
        View ageContainer;
        TextView cityView;
        TextView extraView;
        CharSequence agreeText;
        View divider;
    }

    /**
     * The positions passed in are zero-based record indexes, already shifted past the header row.
     */
    public interface DataSource {
        int getCount(Type type);

        MessageNote getItem(int position, Type type);
    }

    public enum Type {
        RECEIVE, SEND
    }

    public interface OnClickAgreeCallListener {
        void onAgree(int userId);
    }
}
