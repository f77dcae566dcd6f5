/*
 * Backs a list that shows an optional tag header, a run of online users and a load-more footer,
 * mapping each position to one of three view types: 0 footer, 1 header, 2 user row. setTagPerson
 * replaces the users and the header, and addTagPerson appends a page; both pre-assign tag
 * backgrounds using the selected tag id, so setSelectedTagId must be called first to affect them.
 * getItem, getItemViewType, getView, getItemImageUrl and updataIndex all follow the same layout:
 * the header at position 0 only when topTag is set, users after it, and the footer last. The
 * footer and header views are remembered when inflated, so the footer and add-tag setters can
 * restyle them later while TagSquareAdapterInterface callbacks drive paging and tag actions.
 */
package com.zennorix.huijiao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.bean.CurOnlineUser;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.networkold.DefaultViewLoader;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.support.widget.AutoLinesLayout2;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.support.delayloaderview.DelayLoaderAdapter;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams" )
public class TagSquareAdapter extends DelayLoaderAdapter
{
    // 屏幕宽度的1/3，粗略预估
    final int itemWidth = DisplayUtil.getDisWidth() / 3;

    private int tagIndex = 0;
    /**
     * The adapter's own list: callers' elements are copied in with addAll, so later changes to a
     * passed list do not show here.
     */
    private List<CurOnlineUser> onlineUsers = new ArrayList<>();
    private SuperPowerTag topTag;
    /**
     * Add-tag button of the most recently inflated header; it stays null until the header row is
     * first built, and until then setTagAddSuccess and setTagDeleteSuccess do nothing.
     */
    private TextView topAddTag;

    /**
     * Progress bar and hint from the most recently inflated footer view; a visible progress bar
     * also serves as the "already loading" check in the footer click handler.
     */
    private View footerProgress;
    private TextView footerHint;
    private TagSquareAdapterInterface listener;
    /**
     * Stays -1 until setSelectedTagId is called; it is passed to getRandomTagBgShape for each
     * user's tags when users are set or added.
     */
    private int selectedTagId = -1;

    public TagSquareAdapter(Context context, TagSquareAdapterInterface l, DefaultViewLoader defaultViewLoader)
    {
        super(context, defaultViewLoader);
        listener = l;
    }

    public void setSelectedTagId(int selectedTagId)
    {
        this.selectedTagId = selectedTagId;
    }

    /**
     * Replaces the users and the header tag, assigning each user's tag backgrounds before the list
     * is stored. A null list leaves the adapter with no users, so getCount drops the footer too.
     * Neither this method nor addTagPerson notifies the list of the change.
     */
    public void setTagPerson(List<CurOnlineUser> onlineUsers, SuperPowerTag curTag, int tagIndex)
    {
        this.onlineUsers.clear();
        LogUtil.i("TagSuqareAdapter", "重置用户:" + (onlineUsers != null ? onlineUsers.size() : "null"));
        if (onlineUsers != null)
        {
            for (CurOnlineUser onlineUser : onlineUsers)
            {
                // 设置tag项的背景
                SuperPowerTagAdapter.getRandomTagBgShape(onlineUser.getSuperPowerTags(),selectedTagId);
            }
        }

        if (onlineUsers != null)
            this.onlineUsers.addAll(onlineUsers);
        this.topTag = curTag;
        this.tagIndex = tagIndex;
    }

    /**
     * Appends another page of users after the current ones and keeps the header; a null list adds
     * nothing.
     */
    public void addTagPerson(List<CurOnlineUser> onlineUsers)
    {
        LogUtil.i("TagSuqareAdapter", "添加用户:" + (onlineUsers != null ? onlineUsers.size() : "null"));
        if (onlineUsers != null)
        {
            for (CurOnlineUser onlineUser : onlineUsers)
            {
                // 设置tag项的背景
                SuperPowerTagAdapter.getRandomTagBgShape(onlineUser.getSuperPowerTags(),selectedTagId);
            }
        }

        if (onlineUsers != null)
            this.onlineUsers.addAll(onlineUsers);
    }

    @Override
    public int getCount()
    {
        // Example: a header plus 5 users gives 1 + 5 + 1 = 7. A header with no users gives 1,
        // because the footer is only counted when at least one user exists. No header and no users
        // gives 0.
        int count = 0;
        int userCount = onlineUsers.size();

        if (topTag != null)
            count++;

        if (userCount != 0)
            count += userCount + 1;    // 加1：多加一个footer view

        return count;
    }

    @Override
    public Object getItem(int position)
    {
        int userCount = onlineUsers.size();
        // Without a header, users start at position 0 and the footer position returns null. With a
        // header, position 0 is the header, users are shifted by one, and the footer returns
        // Integer 0.
        if (topTag == null)
        {
            if (position < userCount)
                return onlineUsers.get(position);
            else
                return null;
        }

        if (position == 0)
            return topTag;

        if (position <= userCount)
            return onlineUsers.get(position - 1);

        return Integer.valueOf(0);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // item,top area,footer
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        int userCount = onlineUsers.size();
        int type;
        // Same layout as getItem: with a header and 3 users, position 0 is type 1, positions 1 to
        // 3 are type 2 and position 4 is type 0.
        if (topTag == null)
        {
            if (position < userCount)
                type = 2;
            else
                type = 0;
        }
        else
        {
            if (position == 0)
                type = 1;
            else if (position <= userCount)
                type = 2;
            else
                type = 0;
        }

        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int itemViewType = getItemViewType(position);

        // Footer: only a freshly inflated view has its progress bar and hint captured and its
        // click handler set; a recycled footer already carries them.
        if (itemViewType == 0)
        {
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.pull_to_load_footer, null);
                LogUtil.i("TagSuqareAdapter", "foot_inflat");
                footerProgress = convertView.findViewById(R.id.pull_to_load_footer_progressbar);
                footerHint = (TextView) convertView.findViewById(R.id.pull_to_load_footer_hint_textview);
                convertView.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        LogUtil.i("TagSuqareAdapter", "点击footer");

                        // A click starts loading only if a listener exists, no load is already
                        // showing its progress bar, and the listener allows more. The footer
                        // switches to loading before the callback, so a second tap is ignored.
                        if (listener != null
                                && footerProgress.getVisibility() != View.VISIBLE
                                && listener.isLoadMoreEnable()) {
                            setFooterLoading();
                            listener.onClickLoadMore();
                        }
                    }
                });
            }

        }
        // 顶部区域
        else if (itemViewType == 1)
        {
            TopAreaHolder holder;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.item_tag_suqare_top_area, null);
                holder = new TopAreaHolder();
                holder.backgroundImage = (ImageView) convertView.findViewById(R.id.top_tag_bg);
                // 背景高度为屏幕宽的312/720
                int bgHeight = DisplayUtil.getDisWidth() * 312 / 720;
                // On a 1080-pixel-wide screen this gives 1080 * 312 / 720 = 468; multiplying
                // before dividing keeps integer rounding small.
                holder.backgroundImage.getLayoutParams().height = bgHeight;
                // Remembered so the add and delete state setters can restyle the button outside
                // getView.
                topAddTag = holder.addTagView = (TextView) convertView.findViewById(R.id.top_tag_add);
                holder.addTagView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listener != null)
                            listener.onClickAddTag(v);
                    }
                });
                convertView.setTag(holder);
            }
            else
            {
                holder = (TopAreaHolder) convertView.getTag();
            }

            // Header content is rebound on every call, recycled views included, and the button
            // shows whether the tag is held (getIsHold() == 1).
            ImageLoader2.getInstance().load(topTag.getBackgroundImgUrl()).into(holder.backgroundImage);
            if (topTag.getIsHold() == 1)
                setTagAddSuccess();
            else
                setTagDeleteSuccess();
        }
        // 用户
        else if (itemViewType == 2)
        {
            LogUtil.i("TagSuqareAdapter", "position:" + position + ",convertView:" + convertView);

            // 重用convertView
            final OnlineUserHolder holder;
            if (convertView == null)
            {
                holder = new OnlineUserHolder();
                convertView = inflater.inflate(R.layout.item_current_online, null);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);

                holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.ageContainer=  convertView.findViewById(R.id.ageContainer);
                holder.genderIcon= (ImageView) convertView.findViewById(R.id.ivGenderIcon);
                holder.ageView = (TextView) convertView.findViewById(R.id.tvAge);
                holder.cityView = (TextView) convertView.findViewById(R.id.tv_city);
                holder.signatureView = (TextView) convertView.findViewById(R.id.tv_signature);

                holder.tagsLayout = (AutoLinesLayout2) convertView.findViewById(R.id.al_tags);

                convertView.setTag(holder);

            }
            else
            {
                holder = (OnlineUserHolder) convertView.getTag();
            }

            // Subtracts the header slot: with a header, position 1 maps to user 0.
            final CurOnlineUser onlineUser = onlineUsers.get(position - getTopViewCount());
            // Users recognised as official get the official mark in place of the sex and age
            // badge.
            if(UserUtil.isUserFromOffical(onlineUser.getUserId())){
                ClickUtil.setOfficalMark(holder.ageContainer,holder.genderIcon,holder.ageView);
            }else {
                int age = onlineUser.getAge();
                ClickUtil.setAgeTextViewBackgroundByAge(onlineUser.getSex(), age, holder.ageView, holder.ageContainer, holder.genderIcon);
            }
            // Concatenating an empty string turns a null nickname into the text "null" rather than
            // passing null to setText.
            holder.nicknameView.setText(onlineUser.getNickname()+"");
            if (onlineUser.getTimestamp() != null && onlineUser.getTimestamp().length() > 0)
            {
                // The timestamp string must hold a decimal number, or Long.valueOf throws
                // NumberFormatException. A null or empty timestamp clears the field, so a recycled
                // row does not keep an old time.
                Long ts = Long.valueOf(onlineUser.getTimestamp());
                holder.timeView.setText(ClickUtil.dealTimerhome(ts.longValue()));
            }
            else
            {
                holder.timeView.setText("");
            }

            holder.cityView.setText(onlineUser.getCity());
            // A null or empty signature falls back to the default string resource.
            if (onlineUser.getSign() != null && onlineUser.getSign().length() > 0)
                holder.signatureView.setText(onlineUser.getSign());
            else
                holder.signatureView.setText(R.string.default_sgin);

            String headPhotoUrl = onlineUser.getSmallUrl();
            LogUtil.i("TagSuqareAdapter", "position:" + position + ",FFImageLoader load image url:" + headPhotoUrl);
            // The avatar URL is sized to 55 by 55 by getTrueLoadUrl, the same URL that
            // getItemImageUrl and updataIndex produce for this row.
            ImageUtil.loadBitmapWithSubImageView(ImageUtil.getTrueLoadUrl(headPhotoUrl, 55.0F, 55.0F), holder.avatarView);
            LogUtil.i("TagSuqareAdapter", "position:" + position + ",-------end.");

            // A new tag adapter is built on every bind. A user with no tags gets null, and the tag
            // row is hidden so a recycled view does not show stale tags.
            final SuperPowerTagAdapter tagAdapter = createTagAdapter(onlineUser.getSuperPowerTags());
            if (tagAdapter != null)
            {
                tagAdapter.setUseRecycle(true);
                holder.tagsLayout.setVisibility(View.VISIBLE);
                holder.tagsLayout.initSingleLineMode(10);
                holder.tagsLayout.setAdapter(tagAdapter, true);
                holder.tagsLayout.setOnItemClickListener(new AutoLinesLayout2.OnItemClickListener()
                {
                    @Override
                    public void onClick(int position, View view)
                    {
                        // This position is the tag's index inside the tag layout and shadows the
                        // list position.
                        SuperPowerTag superPowerTag = (SuperPowerTag) tagAdapter.getItem(position);
                        LogUtil.i("TagSuqareAdapter", "click tag " + position + "/" + superPowerTag.getTagId() + "/" + superPowerTag.getTagName());
                        if (listener != null)
                            listener.onClickTag(superPowerTag.getTagId(), superPowerTag.getTagName());
                    }
                });
            }
            else
            {
                holder.tagsLayout.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Offset between list positions and indexes in onlineUsers: 1 when a header is shown,
     * otherwise 0.
     */
    public int getTopViewCount()
    {
        return topTag == null ? 0 : 1;
    }

    public void resetFooterView()
    {
        // The footer setters do nothing until a footer view has been inflated; footerHint is
        // assigned together with footerProgress, so one null check covers both.
        if (footerProgress != null)
        {
            footerProgress.setVisibility(View.GONE);
            footerHint.setText("点击加载更多");
        }
    }

    /**
     * The visible progress bar set here blocks further footer clicks until resetFooterView or
     * setFooterDisableState hides it.
     */
    public void setFooterLoading()
    {
        if (footerProgress != null)
        {
            footerProgress.setVisibility(View.VISIBLE);
            footerHint.setText("正在加载...");
        }
    }

    public void setFooterDisableState()
    {
        if (footerProgress != null)
        {
            footerProgress.setVisibility(View.GONE);
            footerHint.setText("没有更多数据了");
        }
    }

    /**
     * Both header button setters act on the last inflated header button and do nothing before one
     * exists; getView reapplies the state from topTag each time the header is bound.
     */
    public void setTagAddSuccess()
    {
        if (topAddTag != null)
        {
            topAddTag.setBackgroundResource(R.drawable.shape_bg_tag_sequare_top_delete_tag);
            topAddTag.setText("已添加");
            topAddTag.setSelected(true);
        }
    }

    public void setTagDeleteSuccess()
    {
        if (topAddTag != null)
        {
            topAddTag.setBackgroundResource(R.drawable.shape_bg_tag_sequare_top_add_tag);
            topAddTag.setText("+ 添加个性标签");
            topAddTag.setSelected(false);
        }
    }

    public CurOnlineUser getLastUser()
    {
        // Returns null when there are no users, otherwise the last user appended.
        return onlineUsers.size() > 0 ? onlineUsers.get(onlineUsers.size() - 1) : null;
    }

    private SuperPowerTagAdapter createTagAdapter(List<SuperPowerTag> superPowerTags)
    {
        // Returns null for a null or empty tag list, which getView uses to hide the tag row.
        SuperPowerTagAdapter tagAdapter = superPowerTags != null && superPowerTags.size() > 0 ? new SuperPowerTagAdapter(superPowerTags, context) : null;

        return tagAdapter;
    }

    /**
     * Gives the image URL for a position using the same layout as getItem: the header's background
     * URL unchanged, 55 by 55 sized avatar URLs for users, and null for the footer or any position
     * past the users.
     */
    @Override
    public String getItemImageUrl(int position) {
        int userCount = onlineUsers.size();
        String url = null;
        if (topTag == null)
        {
            if (position < userCount)
                url = ImageUtil.getTrueLoadUrl(onlineUsers.get(position).getSmallUrl(), 55.0F, 55.0F);
        }
        else
        {
            if (position == 0) {
                url = topTag.getBackgroundImgUrl();
            } else if (position <= userCount) {
                url = ImageUtil.getTrueLoadUrl(onlineUsers.get(position - 1).getSmallUrl(), 55.0F, 55.0F);
            }
        }
        return url;
    }

    /**
     * Loads the image for a position into the matching ImageView inside the given row, looked up
     * by id: the header background at position 0 when a header exists, otherwise the user's
     * avatar. The footer is left alone.
     */
    @Override
    public void updataIndex(View parent, int position) {
        int userCount = onlineUsers.size();
        if (topTag == null)
        {
            if (position < userCount)
            {
                ImageView imageView = (ImageView) parent.findViewById(R.id.iv_avatar);
                ImageUtil.loadBitmapWithSubImageView(ImageUtil.getTrueLoadUrl(onlineUsers.get(position).getSmallUrl(), 55.0F, 55.0F), imageView);
            }
        }
        else
        {
            if (position == 0) {
                ImageView imageView = (ImageView) parent.findViewById(R.id.top_tag_bg);
                ImageUtil.loadBitmapWithSubImageView(topTag.getBackgroundImgUrl(), imageView);

            } else if (position <= userCount) {
                ImageView imageView = (ImageView) parent.findViewById(R.id.iv_avatar);
                ImageUtil.loadBitmapWithSubImageView(ImageUtil.getTrueLoadUrl(onlineUsers.get(position - 1).getSmallUrl(), 55.0F, 55.0F), imageView);
            }
        }
    }

    /**
     * View lookups for the header row, kept in the view's tag so recycled views skip findViewById.
     */
    class TopAreaHolder
    {
        ImageView backgroundImage;
        TextView addTagView;
    }

    /**
     * Child views of a user row, stored as the row's tag for reuse.
     */
    class OnlineUserHolder
    {
        ImageView avatarView;
        TextView nicknameView;
        TextView timeView;
        View ageContainer;
        ImageView genderIcon;
        TextView ageView;
        TextView signatureView;
        TextView cityView;
        AutoLinesLayout2 tagsLayout;
    }

    /**
     * Callbacks to the host for the add-tag button, a tapped tag in a user row, and footer paging,
     * where isLoadMoreEnable gates onClickLoadMore.
     */
    public interface TagSquareAdapterInterface
    {
        void onClickAddTag(View view);

        void onClickTag(int tagId, String tagName);

        boolean isLoadMoreEnable();

        void onClickLoadMore();
    }

}
