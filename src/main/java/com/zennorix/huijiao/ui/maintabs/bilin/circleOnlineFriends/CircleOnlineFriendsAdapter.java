/*
 * Binds a list of friends who are in video rooms to rows showing avatar, nickname, gender and age,
 * and a status tag colored by each item. The list is replaced as a whole through the setter, and
 * every row is rebuilt from its bean on bind. Tapping a row whose room id is non-zero reports an
 * event, opens that video room and records an enter message.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.circleOnlineFriends;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.widget.CornersGifView;
import com.zennorix.huijiao.circle.bean.CircleOnlineFriendBean;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

import java.util.LinkedList;
import java.util.List;

public class CircleOnlineFriendsAdapter extends RecyclerView.Adapter<CircleOnlineFriendsAdapter.CircleOnlineFriendsHolder> {

    private Context context;
    /**
     * Starts as an empty list. The setter then swaps in the caller's list object rather than
     * copying its items.
     */
    List<CircleOnlineFriendBean> beanList = new LinkedList<>();

    public CircleOnlineFriendsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 好友视频房动态
     */
    public void setCircleOnlineFriendBeanList(List<CircleOnlineFriendBean> circleOnlineFriendBeanList){
        // Empties the list currently held, then adopts the new reference, so the new list becomes
        // the adapter's backing data.
        beanList.clear();
        beanList = circleOnlineFriendBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CircleOnlineFriendsAdapter.CircleOnlineFriendsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_circle_online_friend, viewGroup, false);
        return new CircleOnlineFriendsAdapter.CircleOnlineFriendsHolder(view);
    }

    @Override
    public int getItemCount() {
        // Shows zero rows when the list is empty, and through FP.empty also when it is null.
        return FP.empty(beanList)?0:beanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CircleOnlineFriendsAdapter.CircleOnlineFriendsHolder farmFriendsHolder, int i) {
        // Skips binding when the index is past the list's end.
        if (beanList.size() > i) {
            CircleOnlineFriendBean bean = beanList.get(i);
            farmFriendsHolder.nicknameView.setText(bean.getNickname());
            // Loads the avatar only when a URL is present; otherwise the view keeps whatever it
            // showed before.
            if (!FP.empty(bean.getAvatar()))
                ImageLoader2.loadCircleImageWithUrl(bean.getAvatar(), farmFriendsHolder.avatarView, false);
            StringBuilder ageGenderBuilder = new StringBuilder();
            // Sex 0 gives the "女" label and any other value gives "男", followed by a separator and
            // the age, e.g. "男 | 25岁".
            if (bean.getSex() == 0){
                ageGenderBuilder.append("女");
                ageGenderBuilder.append(" | ");
            }else {
                ageGenderBuilder.append("男");
                ageGenderBuilder.append(" | ");
            }

            ageGenderBuilder.append(bean.getAge() + "岁");
            farmFriendsHolder.ageGenderView.setText(ageGenderBuilder.toString());

            // Writes a transparent default into the bean itself, so Color.parseColor below always
            // gets a color string.
            if (StringUtil.isEmpty(bean.getColor())){
                bean.setColor("#00000000");
            }

            // Requires both views' backgrounds to be GradientDrawable shapes; the icon gets a
            // 2-pixel stroke and the tag a fill in the item color.
            GradientDrawable gradientDrawable0 = (GradientDrawable) farmFriendsHolder.roomTypeIcon.getBackground();
            gradientDrawable0.setStroke(2,Color.parseColor(bean.getColor()));

            farmFriendsHolder.roomTypeIcon.setBackground(gradientDrawable0);
            GradientDrawable gradientDrawable = (GradientDrawable) farmFriendsHolder.roomTypeView.getBackground();
            gradientDrawable.setColor(Color.parseColor(bean.getColor()));
            farmFriendsHolder.roomTypeView.setBackground(gradientDrawable);
            farmFriendsHolder.roomTypeView.setText(bean.getStatusMessage());

            farmFriendsHolder.itemView.setOnClickListener(v -> {
                // Rows with room id 0 ignore taps. The long room id is cast to int before entering
                // the room.
                if(bean.getRoomId() != 0){
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380001, "" + bean.getUserId(), bean.getRoomType() + "");
                    UiNavigator.enterVideoRoom(context,false,(int)bean.getRoomId());
                    RoomData.getInstance().setEnterWithInfo("踩" + bean.getNickname());
                }
            });

        }
    }

    class CircleOnlineFriendsHolder extends RecyclerView.ViewHolder {

        CornersGifView avatarView;
        TextView nicknameView;
        TextView ageGenderView;
        TextView roomTypeView;
        ImageView roomTypeIcon;

        CircleOnlineFriendsHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            ageGenderView = itemView.findViewById(R.id.age_gender);
            roomTypeIcon = itemView.findViewById(R.id.iv_room_type);
            roomTypeView = itemView.findViewById(R.id.tv_room_type);
        }
    }
}
