/*
 * Fills one recycled feed row from a DynamicEntity's Dynamic. It covers the author header (avatar,
 * display name with an optional recommendation reason, VIP marks, city, time, "more" button), the
 * text body with a leading clickable #topic# and inline clickable links, the image grid, ad image
 * or voice player, the greeting button, the comment and praise counters, and buttons that depend
 * on the post's status. The DynamicListConfig passed in decides the tab-specific choices through
 * tabType, showLabel and expandable. Taps go two ways: child views registered with
 * addOnClickListener go to the adapter's child-click handling, while span, content, picture and
 * recommendation taps go to OnThirdClickListener. The topicClicked flag is shared between the
 * topic span and the content click listener, so that a tap on the topic is not also reported as a
 * content tap.
 */
package com.zennorix.huijiao.dynamic.tab.provider;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.DipUtil;
import com.zennelia.baseall.utils.LinkUtils;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennelia.baseall.utils.string.Spanny;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicUser;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.bean.RecommendDetail;
import com.zennorix.huijiao.dynamic.bean.DynamicActionEvent;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicEntity;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.dynamic.voice.view.DynamicVoiceLayout;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.support.widget.AutoLengthLayout;
import com.zennorix.huijiao.support.widget.ExtentableTextLayout;
import com.zennorix.huijiao.support.widget.TextViewFixTouchConsume;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.support.NineImageView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.lorranex.renlera.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered with the chad BaseRecyclerViewAdapterHelper multi-type machinery under view type 100
 * and the item_dynamic_square layout. convert runs on every bind, so each view it touches is set
 * again for the new item, except where noted below.
 */
public class DynamicProvider extends BaseItemProvider<DynamicEntity, BaseViewHolder> {
    private static final String TAG = "DynamicProvider";
    /**
     * Tab settings read on every bind: tabType (0, 1 and 2 take different paths), showLabel for
     * label icons and recommendation names, and expandable for the text body.
     */
    private DynamicListConfig tabConfig;
    /**
     * One flag for all rows bound by this provider. The topic span sets it, and the next content
     * click clears it instead of reporting onClickContent.
     */
    private boolean topicClicked = false;
    private OnThirdClickListener thirdClickListener;

    /**
     * Receives the taps that happen inside a row's text spans or image grid, which the adapter's
     * child-click ids do not cover.
     */
    public interface OnThirdClickListener {
        void onClickTopic(String topic);

        void onClickContent(Dynamic dynamic);

        /**
         * itemPosition is the adapter position captured when the row was bound. imgPosition is the
         * index of the tapped image inside the grid.
         */
        void onClickPicture(int itemPosition, int imgPosition, Dynamic dynamic,
                            DynamicUser dynamicUser);

        /**
         * type is the recommendation type and hobby is the value handed back by the name layout's
         * recommendation span.
         */
        void onClickRecommendSource(int type, String hobby);

    }

    /**
     * Both arguments are kept for the provider's lifetime. The listener may be null, and most call
     * sites check for that before using it.
     */
    public DynamicProvider(DynamicListConfig tabConfig, OnThirdClickListener clickListener) {
        this.tabConfig = tabConfig;
        this.thirdClickListener = clickListener;
    }

    @Override
    public int viewType() {
        // Must match the item type the adapter assigns to entities this provider draws.
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_dynamic_square;
    }

    @Override
    public void convert(final BaseViewHolder holder, final DynamicEntity dynamicEntity, final int position) {
        final Dynamic dynamic = dynamicEntity.dynamic;
        // Logs the Dynamic the recycled row held before, taken from the tag, next to the new
        // position.
        LogUtil.d(TAG, "onBindViewHolder: 重用了" + holder.getView(R.id.include_item_dynamic_square_dynamic_layout).getTag() + ",放到了" + position);
        // The tag is replaced before the null checks, so even a row that stops early no longer
        // carries the previous Dynamic as its tag.
        holder.getView(R.id.include_item_dynamic_square_dynamic_layout).setTag(dynamic);
        // A null Dynamic, or a Dynamic with no user, returns at once. The row's other views keep
        // whatever the previous bind put there.
        if (dynamic == null) {
            return;
        }
        final DynamicUser dynamicUser = dynamic.getDynamicUser();
        if (dynamicUser == null) {
            return;
        }
        //dynamic 的 用户ID
        final int dynamiclUserId = dynamic.getDynamicUserId();
        //当前登录用户ID
        final int dynamiclViewUserId = UserUtil.getMyUserIdInt();
        // Official authors get no "more" button and get an official mark in place of the age and
        // gender badge.
        final boolean isFromOffical = UserUtil.isUserFromOffical(dynamiclUserId);

        // The whole dynamic block is also a child-click target, so the adapter's child-click
        // listener receives taps on it by id.
        holder.addOnClickListener(R.id.include_item_dynamic_square_dynamic_layout);
        //头像
        ImageUtil.loadCircleImageWithUrl(ImageUtil.getTrueLoadUrl(
                dynamicUser.getSmallUrl(), 55, 55), holder.getView(R.id.iv_avatar), false);
        holder.addOnClickListener(R.id.iv_avatar);

            /* 处理昵称的问题 */
        final boolean isRecommendType = (tabConfig.showLabel && dynamic.getType() == 1) && tabConfig.tabType
                == 1;

        /**
         * 按钮icon设置
         */
        if (dynamic.getLabelList().size() != 0 && tabConfig.showLabel) {
            // In this library setGone(id, true) makes the view VISIBLE and false makes it GONE.
            // The first label's icon shows only when labels exist and the tab has showLabel set.
            holder.setGone(R.id.icon_for_dynamic_type, true);
            ImageLoader2.getInstance().load(dynamic.getLabelList().get(0).getUrl()).into(holder.getView(R.id.icon_for_dynamic_type));
        } else {
            holder.setGone(R.id.icon_for_dynamic_type, false);
        }

        // Width left for name plus reason is the screen width minus 119dp. For example, a 1080px
        // screen at density 3 leaves about 1080 - 357 = 723px.
        int recommendMaxWidth = DisplayUtil.getDisWidth() - DipUtil.dip2px(mContext, 119);
        String dynamicUserRemark = dynamic.dynamicUser.getRemarkName();
        String dynamicUserNickName = dynamic.dynamicUser.getNickname();
        // The viewer's remark for the author wins when non-empty. Otherwise the nickname is shown.
        final String finalDynamicUserRemark = !TextUtils.isEmpty(dynamicUserRemark) ? dynamicUserRemark : dynamicUserNickName;

        String otherInfo = "";
        String otherInfo2 = null;

        AutoLengthLayout recommendLayout = holder.getView(R.id.name_and_recommend);
        // The recommendation reason is shown only when showLabel is on, the dynamic's type is 1,
        // tabType is 1, and the reason is non-empty. Every other case draws the name alone with
        // width 0.
        if (isRecommendType) {
            RecommendDetail recommendDetail = dynamic.getRecommendDetail();
            if (recommendDetail != null && !StringUtil.isEmpty(recommendDetail.getRecommendReason())) {
                // The prefix before the reason follows recommendType: 0 gives none, 1 gives "看过 ",
                // 2 gives "听过 ", 3 gives "读过 ". Any other value keeps the initial empty string.
                switch (recommendDetail.getRecommendType()) {
                    case 0:
                        otherInfo = "";
                        break;
                    case 1:
                        otherInfo = "看过 ";
                        break;
                    case 2:
                        otherInfo = "听过 ";
                        break;
                    case 3:
                        otherInfo = "读过 ";
                        break;
                }
                if (recommendMaxWidth <= 0) {
                    recommendMaxWidth = DisplayUtil.getDisWidth() - DipUtil.dip2px(mContext, 119);
                }
                otherInfo2 = recommendDetail.getRecommendReason();
                // A width of zero or less cannot fit a reason, so only the name is drawn.
                if (recommendMaxWidth <= 0) {
                    recommendLayout.setText(finalDynamicUserRemark, null, null, 0, dynamic.dynamicUser.getMemberType());
                } else {
                    int recommendType = recommendDetail.getRecommendType();

                    // Tapping the reason span forwards the type and hobby from the layout straight
                    // to the third-click listener.
                    recommendLayout.setOnClickRecommendSpanListener((type, hobby) ->
                            thirdClickListener.onClickRecommendSource(type, hobby));
                    // Gives the layout the reason text, its type and the hobby id that a tap on
                    // the reason span will carry.
                    recommendLayout.setClickSpan(otherInfo2, recommendType, recommendDetail.getBilinHobbyId());
                    recommendLayout.setText(finalDynamicUserRemark, otherInfo, otherInfo2,
                            recommendMaxWidth, dynamic.dynamicUser.getMemberType());
                }
            } else {
                recommendLayout.setText(finalDynamicUserRemark, null, null, 0, dynamic.dynamicUser.getMemberType());
            }
        } else {
            recommendLayout.setText(finalDynamicUserRemark, null, null, 0,dynamic.dynamicUser.getMemberType());
        }
        holder.addOnClickListener(R.id.tv_name);
        VipNameUtil.updateVipUserName(holder.getView(R.id.tv_name), dynamicUser.getMemberType());
        VipNameUtil.updateVipMedal(holder.getView(R.id.vip_medal), dynamicUser.getMemberType(), dynamicUser.getMemberIcon());
        // City text is drawn in color_cccccc, resolved from the name view's context.
        holder.setTextColor(R.id.tv_city, ContextCompat.getColor(holder.getView(R.id.tv_name).getContext(), R.color.color_cccccc));
        holder.setText(R.id.tv_city, dynamic.dynamicUser.getCity());
        //动态时间:
        if (tabConfig.tabType == 1 && (dynamic.getType() == 1 || dynamic.getType() == 3)) {
            holder.setGone(R.id.tv_time, false);
        } else {
            holder.setText(R.id.tv_time, ClickUtil.dealTimerhome(dynamic.getDynamicCreateOn()));
            holder.setGone(R.id.tv_time, true);
        }

        //"更多"按钮
        ContextUtil.expandViewTouchDelegate(holder.getView(R.id.dynamic_item_more), 20, 20, 20, 20);

        // The preceding line enlarges the "more" button's touch area by 20 on each side, and its
        // taps reach the adapter by this id.
        holder.addOnClickListener(R.id.dynamic_item_more);

        // On API 11 and above, the author's kind picks both the "more" visibility and the badge.
        // Official users get the official mark, and others get an age background chosen from sex
        // and age.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            if (isFromOffical) {
                holder.setGone(R.id.dynamic_item_more, false);
                ClickUtil.setOfficalMark(holder.getView(R.id.ageContainer), holder.getView(R.id.ivGenderIcon), holder.getView(R.id.tvAge));
            } else {
                holder.setGone(R.id.dynamic_item_more, true);
                ClickUtil.setAgeTextViewBackgroundByAge(dynamic.dynamicUser.getSex(),
                        dynamic.dynamicUser.getAge(), holder.getView(R.id.tvAge),holder.getView(R.id.ageContainer),
                        holder.getView(R.id.ivGenderIcon));
            }

            // Clickable and enabled follow the visibility just chosen, so a hidden button cannot
            // take clicks through its touch delegate.
            if (holder.getView(R.id.dynamic_item_more).getVisibility() == View.VISIBLE) {

                holder.getView(R.id.dynamic_item_more).setClickable(true);
                holder.getView(R.id.dynamic_item_more).setEnabled(true);
            } else {
                holder.getView(R.id.dynamic_item_more).setClickable(false);
                holder.getView(R.id.dynamic_item_more).setEnabled(false);
            }
        } else {
            // Below API 11 the button is simply hidden, and no badge is set.
            holder.setGone(R.id.dynamic_item_more, false);
        }
        // This overrides the visibility chosen above. Tab type 0 always hides "more" and other
        // tabs show it except for official users. Clickable and enabled keep the earlier state.
        if (tabConfig.tabType == 0) {
            holder.setGone(R.id.dynamic_item_more, false);
        } else {
            holder.setGone(R.id.dynamic_item_more, !isFromOffical);
        }

        /**
         * 动态内容：
         */
        ExtentableTextLayout extentableTextLayout = holder.getView(tv.athena.http.R.id.tv_content);
        holder.addOnClickListener(tv.athena.http.R.id.tv_content);
        // An empty body shows a placeholder: "分享语音" when the audio has a non-empty file name,
        // otherwise "分享图片". Link handling and the content click listener are removed so a recycled
        // row does not keep them from a text post.
        if (TextUtils.isEmpty(dynamic.getContent())) {
            extentableTextLayout.setVisibility(View.VISIBLE);
            if ((dynamic.getAudio() != null) && !StringUtil.isEmpty(dynamic.getAudio().getFileName())) {
                extentableTextLayout.setText("分享语音", false);
            } else {
                extentableTextLayout.setText("分享图片", false);
            }

            extentableTextLayout.setTextViewMovementMethod(null);
            extentableTextLayout.setContentTextViewOnClickListener(null);
        } else {
            extentableTextLayout.setVisibility(View.VISIBLE);
            String dynamicOriginContent = dynamic.getContent();

            int topicStart = 0, topicEnd = 0;
            // Matches #...# with no # inside. After the loop, topic holds a match only if the
            // content starts with that text, and topicStart and topicEnd hold that match's bounds.
            // For "#a# hi #b#", topic is "#a#" and the bounds belong to "#a#".
            Pattern p = Pattern.compile("#[^#]+#");
            Matcher m = p.matcher(dynamicOriginContent);
            String topic = "";
            while (m.find()) {
                if (dynamicOriginContent.startsWith(m.group())) {
                    topicStart = m.start();
                    topicEnd = m.end();
                    topic = m.group();
                }
            }
            // The topic span, when there is one, goes first in the builder, ahead of the rest of
            // the text.
            Spanny builder = new Spanny();
            if (!TextUtils.isEmpty(topic)) {
                // replace removes every copy of the topic text, not only the leading one. For
                // example, "#a# hi #a#" becomes " hi ".
                dynamicOriginContent = dynamicOriginContent.replace(topic, "");
                //前俩#号也占一个单位
                if (topicEnd > topicStart && (topicEnd - topicStart - 3) < 20) {
                    final String topicMe = topic;
                    // updateDrawState does not call super, so the topic gets only the custom color
                    // and none of the default link styling.
                    builder.append(topic, new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(mContext.getResources().getColor(R.color.dynamic_item_apply_call_text_color));
                        }

                        @Override
                        public void onClick(View widget) {
                            // Set before the listener call so that the content click listener
                            // handling the same tap sees the flag and does not report
                            // onClickContent.
                            topicClicked = true;
                            if (thirdClickListener != null) {
                                thirdClickListener.onClickTopic(topicMe);
                            }
                        }
                    });

                } else {
                    builder.append(topic);
                }
            }

            // Stays empty when the body has no links, which sends the code to the plain-append
            // branch below.
            String[] topics = new String[0];
            List<LinkUtils.LinkInfo> linkInfoList = LinkUtils.getLinks(dynamicOriginContent);

            //如果包含链接，用#&@oz&#去截断
            if (linkInfoList.size() > 0) {
                // Each link's html is replaced by the marker, then split with limit -1 so empty
                // edge pieces are kept. For example, "A X B", where X is a link's html, becomes "A
                // #&@oz&# B", which splits into "A " and " B".
                for (LinkUtils.LinkInfo item : linkInfoList) {
                    dynamicOriginContent = dynamicOriginContent.replace(item.html, "#&@oz&#");
                }
                topics = dynamicOriginContent.split("#&@oz&#", -1);
            }
            if (topics.length != 0) {
                final int N = topics.length;
                // Pieces and links interleave. Each piece is appended, then the oldest unused link
                // from the front of the list, which is removed. In the example the result is "A ",
                // the link text, then " B", with no link after the last piece because the list is
                // empty by then.
                for (int index = 0; index < N; index++) {
                    String dynamicSplitTopic = topics[index];
                    if (dynamicSplitTopic.contains("#&@oz&#")) {
                        dynamicSplitTopic = dynamicSplitTopic.replace("#&@oz&#", "");
                    }
                    // Copies of the topic are stripped again from each piece before it is
                    // appended.
                    if (!TextUtils.isEmpty(topic)) {
                        if (dynamicSplitTopic.contains(topic)) {
                            dynamicSplitTopic = dynamicSplitTopic.replace(topic, "");
                        }
                    }

                    builder.append(dynamicSplitTopic);
                    if (linkInfoList.size() > 0) {
                        //链接样式
                        final LinkUtils.LinkInfo link = linkInfoList.get(0);
                        // Links are drawn in lan_normal with no underline or shadow. A tap opens
                        // link.url through DispatchPage, which needs mContext to be an Activity.
                        builder.append(link.text, new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.lan_normal));
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();
                            }

                            @Override
                            public void onClick(View widget) {
                                DispatchPage.turnPage((Activity) mContext, link.url);
                            }
                        });
                        linkInfoList.remove(0);
                    }
                }
            } else {
                // Reached when there are no links, so the content is appended as it is.
                if (linkInfoList.size() > 0) {
                    final LinkUtils.LinkInfo item = linkInfoList.get(0);
                    builder.append(item.text, new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.lan_normal));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }

                        @Override
                        public void onClick(View widget) {
                            DispatchPage.turnPage((Activity) mContext, item.url);
                        }
                    });
                    linkInfoList.remove(0);
                } else {
                    builder.append(dynamicOriginContent);
                }
            }
            // The span-aware movement method is what lets the topic and link spans receive taps
            // inside the text view.
            extentableTextLayout.setTextViewMovementMethod(TextViewFixTouchConsume.SpanLinkMovementMethod.getInstance());
            // A tap that started on the topic span only resets the flag. Any other tap on the body
            // reports the whole Dynamic as a content click.
            extentableTextLayout.setContentTextViewOnClickListener(v -> {
                if (topicClicked) {
                    topicClicked = false;
                } else if (thirdClickListener != null) {
                    thirdClickListener.onClickContent(dynamic);
                }
            });
            // The config's expandable flag decides whether the long-text expand behavior is used
            // in this tab.
            extentableTextLayout.setText(builder, tabConfig.expandable);
        }

        NineImageView nineImageView = holder.getView(R.id.image_9_view);
        List<LocalImage> localImages = dynamic.getLocalImagesFromJson();
        // Image URLs and the local images parsed from JSON are set on every bind. Which media view
        // is visible is decided at the end of convert.
        nineImageView.setImageUrls(dynamic.getImgList(), localImages);
        // A picture tap is forwarded only while mContext, cast to BaseActivity, reports that it is
        // in the foreground. The captured position and dynamic identify the tapped item.
        nineImageView.setOnClickItemListener((imgPosition, urlImge) -> {
                    BaseActivity baseActivity = (BaseActivity) mContext;
                    if ((thirdClickListener != null) && (baseActivity != null) && (baseActivity
                            .isForeground())) {
                        thirdClickListener.onClickPicture(position, imgPosition, dynamic, dynamicUser);
                    }
                }
        );

        //打招呼
        if (dynamiclUserId != dynamiclViewUserId) {
            // The greeting button shows only on posts written by someone other than the logged-in
            // user.
            holder.setGone(R.id.call_greet_layout, true);
        } else {
            holder.setGone(R.id.call_greet_layout, false);
        }

        // On tabType 1 or 2, DynamicActionEvent(7) is posted before the permission check, so it is
        // sent even when the check stops the tap. If isNotAllowOperate allows it, the chat opens
        // with the author and the report event is sent with "2".
        holder.setOnClickListener(R.id.call_greet_layout, v -> {
            switch (tabConfig.tabType) {
                case 1:
                    EventBusHelper.post(new DynamicActionEvent(7));
                    break;
                case 2: {
                    EventBusHelper.post(new DynamicActionEvent(7));
                }
                break;
                default:
                    break;
            }
            if(ClickUtil.isNotAllowOperate(dynamic.getDynamicUserId())){
                return;
            }
            ChatActivity.skipToFromDynamicSayHiToMe(
                    (Activity) mContext, dynamic.dynamicUser.getUserId(), "",
                    dynamic.dynamicUser.getNickname(), dynamic, false);
            //埋点
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170005, new String[]{"2"});
        });

        // The comment icon is selected only when isComment is 1. The count text is selected for
        // any value other than 0.
        holder.getView(R.id.comment_image).setSelected(dynamic.getIsComment() == 1);
        if (dynamic.getIsComment() == 0) {
            holder.getView(R.id.tv_comment).setSelected(false);
        } else {
            holder.getView(R.id.tv_comment).setSelected(true);
        }

        // The comment text stays visible in both branches. Zero shows "评论", counts above 999 show
        // "999+" (1000 gives "999+", 999 gives "999"), and other counts show the number.
        if (dynamic.getTotalCommentNum() == 0) {
            holder.setGone(R.id.tv_comment, true);
            holder.setText(R.id.tv_comment, "评论");
        } else {
            holder.setGone(R.id.tv_comment, true);
            int commentNum = dynamic.getTotalCommentNum();
            String commentNumDisplay;
            if (commentNum > 999) {
                commentNumDisplay = "999+";
            } else {
                commentNumDisplay = "" + commentNum;
            }
            holder.setText(R.id.tv_comment, commentNumDisplay);
        }

        holder.addOnClickListener(R.id.comment_container);

        //点赞:
        holder.getView(R.id.praise_image).setSelected(dynamic.getIsPraise() == 1);
        // With no praises the text shows "点赞" unselected. Otherwise selection follows isPraise,
        // and counts above 9999 show "9999+".
        if (dynamic.getTotalPraiseNum() == 0) {
            holder.getView(R.id.tv_praise).setSelected(false);
            holder.setGone(R.id.tv_praise, true);
            holder.setText(R.id.tv_praise, "点赞");
        } else {
            if (dynamic.getIsPraise() == 0) {
                holder.getView(R.id.tv_praise).setSelected(false);
            } else {
                holder.getView(R.id.tv_praise).setSelected(true);
            }
            holder.setGone(R.id.tv_praise, true);

            int praiseNum = dynamic.getTotalPraiseNum();
            String praiseNumDisplay;
            if (praiseNum > 9999) {
                praiseNumDisplay = "9999+";
            } else {
                praiseNumDisplay = "" + praiseNum;
            }
            holder.setText(R.id.tv_praise, praiseNumDisplay);
        }
        holder.addOnClickListener(R.id.praise_container);

        // Resend is first hidden, then shown for the viewer's own post when its status is neither
        // 0 nor 1. The status chain below then sets it again directly for statuses 0 to 5.
        holder.setGone(R.id.resend_container, false);
        if (dynamiclUserId == dynamiclViewUserId) {
            if ((dynamic.getDynamicStatus() != 0) && (dynamic.getDynamicStatus() != 1)) {
                holder.setGone(R.id.resend_container, true);
            }
        }

        // Status 0 shows praise and comment. Statuses 2 and 5 keep their space with INVISIBLE and
        // hide resend. Statuses 1, 3 and 4 show resend and hide praise and comment with GONE. Any
        // other status keeps the own-post resend decision and leaves praise and comment as the
        // last bind set them.
        if (dynamic.getDynamicStatus() == 0) {
            holder.getView(R.id.resend_container).setVisibility(View.GONE);
            holder.getView(R.id.praise_container).setVisibility(View.VISIBLE);
            holder.getView(R.id.comment_container).setVisibility(View.VISIBLE);
        } else if (dynamic.getDynamicStatus() == 2) {

            holder.getView(R.id.resend_container).setVisibility(View.GONE);

            holder.getView(R.id.praise_container).setVisibility(View.INVISIBLE);
            holder.getView(R.id.comment_container).setVisibility(View.INVISIBLE);

        } else if (dynamic.getDynamicStatus() == 3 || dynamic.getDynamicStatus() == 4 || dynamic.getDynamicStatus() == 1) {
            holder.getView(R.id.resend_container).setVisibility(View.VISIBLE);

            holder.getView(R.id.praise_container).setVisibility(View.GONE);
            holder.getView(R.id.comment_container).setVisibility(View.GONE);

        } else if (dynamic.getDynamicStatus() == 5) {
            holder.getView(R.id.resend_container).setVisibility(View.GONE);

            holder.getView(R.id.praise_container).setVisibility(View.INVISIBLE);
            holder.getView(R.id.comment_container).setVisibility(View.INVISIBLE);
        }
        holder.addOnClickListener(R.id.resend_container);

        // The filtered-comments hint is set only on tabType 0. Other tabs leave hint_layout_forbid
        // as it was.
        if(tabConfig.tabType == 0) {
            if (dynamic.showForbiddenHint) {
                holder.setGone(R.id.hint_layout_forbid, true);
                holder.setText(R.id.hint_layout_content, "部分不文明行为用户评论已被系统过滤");
            } else {
                holder.setGone(R.id.hint_layout_forbid, false);
            }
        }
        DynamicVoiceLayout dvl; //动态语音布局
        // Voice data is set, and the child click registered, only when the Dynamic has audio.
        dvl = (DynamicVoiceLayout) holder.getView(R.id.dvl_voice);
        if(dynamic.getAudio()!=null) {
            dvl.setData(dynamic.getAudio());
            holder.addOnClickListener(R.id.dvl_voice);
        }
        // The live-status badge shows only when hotLineInfo exists with status 2.
        if(dynamic.hotLineInfo!=null){
            if(dynamic.hotLineInfo.status==2){
                holder.setGone(R.id.tv_livestatus,true);
            }else{
                holder.setGone(R.id.tv_livestatus,false);
            }
        }else{
            holder.setGone(R.id.tv_livestatus,false);
        }
        // Child clicks for the live badge and the ad image are registered on every bind, whatever
        // their visibility.
        holder.addOnClickListener(R.id.tv_livestatus);
        holder.addOnClickListener(R.id.iv_ads);
        // Audio with a non-empty file name shows only the voice layout. Otherwise, show type 4
        // shows the ad image, loaded from the first image's big URL when one exists, plus the ad
        // label with the grid hidden. Any other show type shows the grid alone.
        if((dynamic.getAudio()!=null) && !StringUtil.isEmpty(dynamic.getAudio().getFileName())){
            holder.setGone(R.id.image_9_view,false);
            holder.setGone(R.id.iv_ads,false);
            holder.setGone(R.id.tv_ads,false);
            holder.setGone(R.id.dvl_voice,true);
        }else { // 图片或广告
            holder.setGone(R.id.image_9_view,true);
            holder.setGone(R.id.dvl_voice,false);
            if(dynamic.getDynamicShowType() == 4){
                holder.setGone(R.id.image_9_view,false);
                holder.setGone(R.id.iv_ads,true);
                if(dynamic.getImgList() !=null && dynamic.getImgList().size()>0){
                    ImageLoader2.getInstance().load(dynamic.getImgList().get(0).getBigUrl()).into(holder.getView(R.id.iv_ads));
                }
                holder.setGone(R.id.tv_ads,true);
            }else{
                holder.setGone(R.id.image_9_view,true);
                holder.setGone(R.id.iv_ads,false);
                holder.setGone(R.id.tv_ads,false);
            }
            holder.setGone(R.id.dvl_voice,false);
        }
    }




}
