/*
 * Adapter for the horizontal strip of found users: each cell shows an avatar, the name and id with
 * the stored search keyword highlighted, and a gender or official badge, and a tap opens that
 * user's profile. The list comes from setData, and the caller must notify the adapter afterwards,
 * as HorizontalItemViewBinder does.
 */
package com.zennorix.huijiao.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

import java.util.List;

public class HorizontalItemAdapter extends RecyclerView.Adapter<HorizontalItemAdapter.ViewHolder> {
  private List<SearchUser> items;

  /**
   * Keeps the list reference as given and reads it on every bind, so later changes to that list
   * appear after the next notify.
   */
  public void setData(@NonNull List<SearchUser> items) {
    this.items = items;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_horizontal, parent, false);
    return new ViewHolder(rootView);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
    final SearchUser item = items.get(position);
    String avatarUrl = item.getAvatar();
    if (!FP.empty(avatarUrl)) {
      ImageLoader2.loadBitmapWithSubImageView(avatarUrl, holder.avatarView, R.drawable.default_head);
    } else {
      holder.avatarView.setImageResource(R.drawable.default_head);
    }
    // Both texts highlight the keyword read from preferences under SEARCH_KEY_WORD, so the
    // highlight follows whatever was last stored there, not the list's own query.
    holder.nicknameView.setText(StringUtil.getHighlightText(item.getName(),  PreferenceUtil.getInstance().getString("SEARCH_KEY_WORD")));
    holder.idView.setText(StringUtil.getHighlightText(item.getBilinId(),  PreferenceUtil.getInstance().getString("SEARCH_KEY_WORD")));

    holder.rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          // A non-numeric id makes parseInt throw; the catch logs it and the tap does nothing.
          int userId = Integer.parseInt(item.getId());
          FriendUserInfoActivity.skipTo(holder.rootView.getContext(), userId, 0, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromSearchBilinID.value());
        } catch (Throwable t) {
          t.printStackTrace();
        }

      }
    });

    // Clears the badge first because a recycled holder may still show the previous user's icon; a
    // sex value other than 0 or 1, or an id or sex that fails to parse, leaves it blank.
    holder.genderIcon.setImageDrawable(null);
    holder.genderContainer.setBackgroundResource(0);
    try {

      // The official check runs first and overrides gender: for such a user the crown and official
      // background are shown whatever the sex value is.
      if (UserUtil.isUserFromOffical(Integer.parseInt(item.getId()))) {
        holder.genderIcon.setImageResource(R.drawable.user_offical_crown);
        holder.genderContainer.setBackgroundResource(R.drawable.shape_bg_offical_mark);
      } else {
        //性别
        if (Integer.parseInt(item.getSex()) == 0) {//女
          holder.genderContainer.setBackgroundResource(R.drawable.shape_bg_sex_girl);
          holder.genderIcon.setImageResource(R.drawable.icon_gender_girl);
        } else if (Integer.parseInt(item.getSex()) == 1) {//男
          holder.genderContainer.setBackgroundResource(R.drawable.shape_bg_sex_boy);
          holder.genderIcon.setImageResource(R.drawable.icon_gender_boy);
        }
      }
    }catch (Exception exception){
      exception.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    return FP.empty(items) ? 0 : items.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView avatarView;
    TextView nicknameView;
    TextView idView;
    View genderContainer;
    ImageView genderIcon;

    View rootView;

    ViewHolder(View view) {
      super(view);
      rootView = view;
      avatarView = view.findViewById(R.id.iv_avatar);
      nicknameView = view.findViewById(R.id.tv_nickname);
      idView = view.findViewById(R.id.tv_id);
      genderContainer = view.findViewById(R.id.gender_container);
      genderIcon = view.findViewById(R.id.ivGenderIcon);
    }
  }
}
