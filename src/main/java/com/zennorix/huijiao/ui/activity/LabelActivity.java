/*
 * Shows one user's tag board: a two-column list of the tags others have given the user, with
 * counts. When the viewer may rate this user, it also shows a section for creating or changing the
 * viewer's own tags. onCreate reads the user, the id and an auto-popup flag from the intent, then
 * loads the tag list and, for eligible viewers, the rating status. A successful status load
 * triggers loading the full tag catalog, which can then open the picker automatically. LabelModule
 * runs the three queries and the picker popup, and after a rating is submitted the popup callback
 * updates the shared lists userLabels and setTags locally instead of reloading them.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.LabelListBean;
import com.zennorix.huijiao.bean.LabelSetBean;
import com.zennorix.huijiao.bean.LabelStatusBean;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.label.LabelItemView;
import com.zennorix.huijiao.label.LabelModule;
import com.zennorix.huijiao.label.LabelPopupItemView;
import com.zennorix.huijiao.ui.dialog.FunctionDialog;
import com.zennorix.huijiao.ui.widget.WarpLinearLayout;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 用户标签页
 */

public class LabelActivity extends BaseActivity {

    /**
     * Full catalog offered in the picker; it stays null until loadAllLabels succeeds, and the
     * create button does nothing before then.
     */
    private List<LabelListBean.ChatTagsBean> allChatTags;
    /**
     * Tags shown in the list with their counts; the same list instance is handed to
     * UserLabelAdapter, so it has to be edited in place and never reassigned.
     */
    private List<LabelListBean.ChatTagsBean> userLabels;
    /**
     * Tags the viewer has already given this user, used to work out what was added or removed when
     * a new choice is submitted.
     */
    private List<LabelStatusBean.SetTagsBean> setTags;

    private User user;
    /**
     * Id of the user whose tags are shown; it is -1 when the intent lacks the extra.
     */
    private int userId;

    private UserLabelAdapter labelAdapter;

    private FunctionDialog functionDialog;

    private LabelClickListener clickListener;

    private RecyclerView labelRecyclerView;
    private TextView noLabelView;

    private LabelModule labelModule;
    /**
     * Last loaded rating status; the popup callback bumps its status and reuses it to redraw the
     * section.
     */
    private LabelStatusBean labelStatus;
    /**
     * Set from the intent and cleared after the picker has been opened once, so later catalog
     * loads do not reopen it.
     */
    private boolean needPopupLabel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);

        // user can be null when the screen is opened through the intent overload of skipTo;
        // initViews then fetches the profile from the network.
        user = (User) getIntent().getSerializableExtra("User");
        userId = getIntent().getIntExtra("userId", -1);
        needPopupLabel = getIntent().getBooleanExtra("isNeedPopupLabel", false);

        labelModule = new LabelModule(this);
        // The module needs the target id before any of its queries run.
        labelModule.setUserId(userId);

        initViews();

        //加载该用户的标签
        loadUserLabels();

        //判断是否可以被评价
        if (userId != UserUtil.getMyUserIdInt() && UserUtil.getMySex() == 0) {
            loadLabelStatus();
        }
    }

    private void initViews() {
        if (userId == UserUtil.getMyUserIdInt()) {
            setTitle(R.string.label_more_mine);
        } else {
            setTitle(R.string.label_more_else);
        }

        // One listener is shared by the modify link, the help icon and the create button, and it
        // dispatches on the view id.
        clickListener = new LabelClickListener();

        labelRecyclerView = findViewById(R.id.rv_label);
        noLabelView = findViewById(R.id.tv_no_label);
        ((TextView) findViewById(R.id.tv_modify)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        if (user != null) {
            showUserInfo(user);
        } else {
            requestUserInfoFromNet();
        }

        findViewById(R.id.tv_modify).setOnClickListener(clickListener);
        setTitleFunction(R.drawable.icon_sign_help_desc_btn, clickListener);

        // The list is created before the adapter and before any load callback can fill it.
        userLabels = new ArrayList<>();
        labelAdapter = new UserLabelAdapter(this, userLabels);
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        labelRecyclerView.setAdapter(labelAdapter);
    }


    private void showUserInfo(User user) {
        ImageView genderImg = (ImageView) findViewById(R.id.iv_gender);
        TextView tvnick = (TextView) findViewById(R.id.tv_nickname);
        tvnick.setText(user.getNickname());
        ImageLoader2
                .getInstance()
                .load(user.getSmallUrl())
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .loadCircle()
                .into(findViewById(R.id.iv_head));

        // Any sex value other than 0 gets the male icon.
        if (user.getSex() == 0) {
            genderImg.setImageResource(R.drawable.icon_head_sex_female);
        } else {
            genderImg.setImageResource(R.drawable.icon_head_sex_male);
        }
    }

    /**
     * 标签列表
     */
    private void showLabels(LabelListBean labelListBean) {
        // A null or empty result changes nothing and leaves whatever was shown before.
        if (labelListBean.getChatTags() != null && labelListBean.getChatTags().size() > 0) {
            noLabelView.setVisibility(View.GONE);
            labelRecyclerView.setVisibility(View.VISIBLE);

            // The adapter reads userLabels directly, so clearing and refilling that list is what
            // updates the rows.
            userLabels.clear();
            labelAdapter.notifyDataSetChanged();
            userLabels.addAll(labelListBean.getChatTags());
            labelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示标签情况
     */
    private void showLabelStatus(LabelStatusBean labelStatus) {
        // Kept so that a later submission can be compared against the viewer's previous choice.
        setTags = labelStatus.getSetTags();
        Button createButton = findViewById(R.id.btn_create_label);

        // Status 0 means not rated yet. Status 1 means rated, with the modify link still
        // available. Status 2 means rated with the modify link hidden, and the whole section
        // hidden if no tags were kept. Any other value changes nothing.
        if (labelStatus.getStatus() == 0) {
            //还未评论过，显示创建按钮
            createButton.setVisibility(View.VISIBLE);
            createButton.setOnClickListener(clickListener);
        } else if (labelStatus.getStatus() == 1) {
            createButton.setVisibility(View.GONE);
            findViewById(R.id.layout_label_me).setVisibility(View.VISIBLE);
            showSetTags(labelStatus.getSetTags());
        } else if (labelStatus.getStatus() == 2) {
            createButton.setVisibility(View.GONE);
            if (labelStatus.getSetTags() == null || labelStatus.getSetTags().size() == 0) {
                findViewById(R.id.layout_label_me).setVisibility(View.GONE);
                return;
            }

            findViewById(R.id.layout_label_me).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_modify).setVisibility(View.GONE);
            showSetTags(labelStatus.getSetTags());
        }
    }

    private void showSetTags(List<LabelStatusBean.SetTagsBean> tags) {
        if (tags != null) {
            // Rebuilt from scratch each time so that repeated calls do not duplicate chips.
            WarpLinearLayout warpLinearLayout = findViewById(R.id.warpLinearLayout_label_me);
            warpLinearLayout.removeAllViews();
            for (LabelStatusBean.SetTagsBean tag : tags) {
                LabelPopupItemView itemView = new LabelPopupItemView(this);
                itemView.setText(tag.getTagName());
                itemView.setBgSolid(true);
                itemView.setBgColor(Color.parseColor("#f2f2f2"));
                itemView.setTextColor(Color.parseColor("#000000"));
                warpLinearLayout.addView(itemView);
            }
        }
    }

    private void showLabelPopup(View anchor, int maxCount) {
        // Skips the popup once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // maxCount is passed through to the module: 3 from the create button and 4 from the modify
        // link.
        labelModule.showLabelPopup(anchor, allChatTags, new LabelModule.OnSetLabelListener() {
            @Override
            public void onSuccess(LabelSetBean labelSetBean) {
                // A response without a tag list is ignored, and the popup stays open.
                if (labelSetBean == null || labelSetBean.getChatTags() == null) {
                    return;
                }
                //评价成功
                labelModule.hideLabelPopup();

                if (setTags == null) {
                    setTags = new ArrayList<>();
                }

                //添加了没有的标签
                for (LabelSetBean.ChatTagsBean tag : labelSetBean.getChatTags()) {
                    boolean isTagExist = false;
                    for (LabelStatusBean.SetTagsBean setTag : setTags) {
                        if (tag.getTagId() == setTag.getTagId()) {
                            isTagExist = true;
                            break;
                        }
                    }

                    if (!isTagExist) {
                        boolean isUserTagExist = false;
                        for (LabelListBean.ChatTagsBean chatTag : userLabels) {
                            if (chatTag.getTagId() == tag.getTagId()) {
                                isUserTagExist = true;
                                chatTag.setTotalTagNum(chatTag.getTotalTagNum() + 1);
                                // The move flag makes the adapter animate this label once on its
                                // next bind.
                                chatTag.setMove(true);
                                break;
                            }
                        }

                        if (!isUserTagExist) {
                            LabelListBean.ChatTagsBean chatTagsBean = new LabelListBean.ChatTagsBean();
                            // A newly added label is flagged to animate on first display.
                            chatTagsBean.setMove(true);
                            chatTagsBean.setTotalTagNum(1);
                            chatTagsBean.setTagId(tag.getTagId());
                            chatTagsBean.setTagName(tag.getTagName());
                            chatTagsBean.setColor(tag.getColor());
                            userLabels.add(chatTagsBean);
                        }
                    }
                }

                //删除了原有的标签
                for (LabelStatusBean.SetTagsBean tag : setTags) {
                    boolean isTagIsExist = false;
                    for (LabelSetBean.ChatTagsBean chatTag : labelSetBean.getChatTags()) {
                        if (tag.getTagId() == chatTag.getTagId()) {
                            isTagIsExist = true;
                            break;
                        }
                    }

                    if (!isTagIsExist) {//表示原先的标签被移除了
                        for (int i = 0; i < userLabels.size(); i++) {
                            LabelListBean.ChatTagsBean chatTagsBean = userLabels.get(i);
                            if (chatTagsBean.getTagId() == tag.getTagId()) {
                                if (chatTagsBean.getTotalTagNum() <= 1) {
                                    userLabels.remove(chatTagsBean);
                                } else {
                                    chatTagsBean.setTotalTagNum(chatTagsBean.getTotalTagNum() - 1);
                                }
                                // The search stops at the first matching id, so at most one entry
                                // is changed or removed per dropped tag.
                                break;
                            }
                        }
                    }
                }

                //显示自己勾选过的标签
                setTags.clear();
                for (LabelSetBean.ChatTagsBean tag : labelSetBean.getChatTags()) {
                    setTags.add(new LabelStatusBean.SetTagsBean(tag.getTagId(), tag.getTagName()));
                }

                noLabelView.setVisibility(View.GONE);
                labelRecyclerView.setVisibility(View.VISIBLE);

                //刷新标签列表
                List<LabelListBean.ChatTagsBean> chatTagsBeans = new ArrayList<>();
                chatTagsBeans.addAll(userLabels);
                LabelListBean listBean = new LabelListBean();
                listBean.setChatTags(chatTagsBeans);
                showLabels(listBean);
                labelAdapter.notifyDataSetChanged();

                //刷新评价状态
                labelStatus.setStatus(labelStatus.getStatus() + 1);
                labelStatus.setSetTags(setTags);
                showLabelStatus(labelStatus);
                ToastUtil.showToast("评价成功");
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast("评价失败");
            }
        }, maxCount);
    }

    private void loadUserLabels() {
        // Errors are ignored, and the list keeps its previous state.
        labelModule.queryUserLabel(new LabelModule.GetLabelsListener() {
            @Override
            public void onSuccess(LabelListBean labelListBean) {
                if (labelListBean != null) {
                    showLabels(labelListBean);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * 加载全部标签
     */
    private void loadAllLabels() {
        labelModule.queryAllLabels(new LabelModule.GetLabelsListener() {
            @Override
            public void onSuccess(LabelListBean labelListBean) {
                if (labelListBean != null) {
                    // Stored for the picker; the auto-open below happens only when the caller
                    // asked for it.
                    allChatTags = labelListBean.getChatTags();
                    if (needPopupLabel) {
                        // The click opens the picker only if showLabelStatus has attached the
                        // listener, which it does for status 0.
                        findViewById(R.id.btn_create_label).performClick();
                        needPopupLabel = false;
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * 加载评价状态
     */
    private void loadLabelStatus() {
        // On failure the create section keeps its layout state, with no status or catalog loaded.
        labelModule.queryLabelStatus(new LabelModule.QueryLabelListener() {
            @Override
            public void onSuccess(LabelStatusBean labelStatusBean) {
                if (labelStatusBean != null) {
                    labelStatus = labelStatusBean;
                    showLabelStatus(labelStatusBean);
                    // The catalog is needed only when the viewer can rate, so it is fetched only
                    // after the status arrives.
                    loadAllLabels();
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    //从网络加载用户信息
    public void requestUserInfoFromNet() {
        // Without a connection nothing is requested, and the header keeps its layout defaults.
        if (!ContextUtil.checkNetworkConnection(false)) {
            return;
        }

        // Sends the viewer's id and the target id to the friend-detail endpoint; the reply is
        // handled as a raw string.
        EasyApi.Companion.post("userId", UserUtil.getMyUserId(),
                "friendUserId", userId + "")
                .setUrl(ContextUtil.makeUrlAfterLogin("queryFriendDetail.html"))
                .enqueue(new HttpCallback(String.class) {
                    @Override
                    protected void onSuccess(@NotNull Object obj) {
                        parseUserInfo((String) obj);
                    }

                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {
                        LabelActivity.this.showToast("获取用户信息失败");
                    }

                    // Holds the parsed profile on the callback object; the activity's own user
                    // field is not updated.
                    User user;

                    protected void parseUserInfo(@NotNull String string) {
                        // The reply can arrive after the activity has started closing, so views
                        // are not touched then.
                        if (LabelActivity.this.isFinishing())
                            return;
                        JSONObject json = JSON.parseObject(string);
                        // These defaults are used when the reply omits the membership info or the
                        // gif flag.
                        int memberType = 0;
                        String memberIcon = "";
                        int canUploadGif = 0;
                        if (json != null) {
                            String userStr = json.getString("User");
                            JSONObject memberInfo = json.getJSONObject("memberInfo");
                            if (memberInfo != null) {
                                memberType = memberInfo.getIntValue("memberType");
                                memberIcon = memberInfo.getString("memberIcon");
                            }
                            if (json.containsKey("canUploadGif")) {
                                canUploadGif = json.getIntValue("canUploadGif");
                            }

                            // The user record arrives as a JSON string nested in the reply, so it
                            // is parsed separately and then given the membership and gif values.
                            if (userStr != null) {
                                user = JSON.parseObject(userStr, User.class);
                                if (user != null) {
                                    user.setMemberType(memberType);
                                    user.setMemberIcon(memberIcon);
                                    user.setCanUploadGif(canUploadGif);
                                    showUserInfo(user);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Packs labels two per row: row p shows the labels at 2p and 2p+1, with even rows using the
     * left layout and odd rows the right one.
     */
    private static class UserLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<LabelListBean.ChatTagsBean> labels;

        UserLabelAdapter(Context context, List<LabelListBean.ChatTagsBean> labels) {
            this.context = context;
            this.labels = labels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 comes from getItemViewType for even rows.
            if (viewType == 0) {
                return new LeftViewHolder(View.inflate(context, R.layout.item_label_user_left, null));
            } else {
                return new RightViewHolder(View.inflate(context, R.layout.item_label_user_right, null));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
                leftViewHolder.label1.setVisibility(View.VISIBLE);
                // The text is the tag name, then "x", then its count; the color is parsed from the
                // tag's color string.
                leftViewHolder.label1.setText(labels.get(position * 2).getTagName() + "x" + labels.get(position * 2).getTotalTagNum());
                leftViewHolder.label1.setColor(Color.parseColor(labels.get(position * 2).getColor()));
                // A label flagged to move animates on this bind only, because the flag is cleared
                // right after.
                if (labels.get(position * 2).isMove()) {
                    leftViewHolder.label1.startAnimation();
                    labels.get(position * 2).setMove(false);
                }

                // The second slot is filled only if another label follows. With 5 labels, row 2
                // holds index 4, and 4 < 4 fails, so label2 is hidden.
                if (position * 2 < labels.size() - 1) {
                    leftViewHolder.label2.setVisibility(View.VISIBLE);
                    leftViewHolder.label2.setText(labels.get(position * 2 + 1).getTagName() + "x" + labels.get(position * 2 + 1).getTotalTagNum());
                    leftViewHolder.label2.setColor(Color.parseColor(labels.get(position * 2 + 1).getColor()));
                    if (labels.get(position * 2 + 1).isMove()) {
                        leftViewHolder.label2.startAnimation();
                        labels.get(position * 2 + 1).setMove(false);
                    }
                } else {
                    leftViewHolder.label2.setVisibility(View.GONE);
                }
            } else {
                // Fills the right layout's two slots the same way the left row is filled.
                RightViewHolder rightViewHolder = (RightViewHolder) holder;
                rightViewHolder.label1.setVisibility(View.VISIBLE);
                rightViewHolder.label1.setText(labels.get(position * 2).getTagName() + "x" + labels.get(position * 2).getTotalTagNum());
                rightViewHolder.label1.setColor(Color.parseColor(labels.get(position * 2).getColor()));
                if (labels.get(position * 2).isMove()) {
                    rightViewHolder.label1.startAnimation();
                    labels.get(position * 2).setMove(false);
                }

                if (position * 2 < labels.size() - 1) {
                    rightViewHolder.label2.setVisibility(View.VISIBLE);
                    rightViewHolder.label2.setText(labels.get(position * 2 + 1).getTagName() + "x" + labels.get(position * 2 + 1).getTotalTagNum());
                    rightViewHolder.label2.setColor(Color.parseColor(labels.get(position * 2 + 1).getColor()));
                    if (labels.get(position * 2 + 1).isMove()) {
                        rightViewHolder.label2.startAnimation();
                        labels.get(position * 2 + 1).setMove(false);
                    }
                } else {
                    rightViewHolder.label2.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The row count is labels/2 rounded up: 5 labels give 2 + 1 = 3 rows, 4 give 2, and
            // none give 0.
            return labels.size() / 2 + labels.size() % 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Alternates the two layouts by row parity.
            if (position % 2 == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        static class RightViewHolder extends RecyclerView.ViewHolder {

            private LabelItemView label1;
            private LabelItemView label2;

            RightViewHolder(View view) {
                super(view);
                label1 = view.findViewById(R.id.label_right_1);
                label2 = view.findViewById(R.id.label_right_2);
            }
        }

        static class LeftViewHolder extends RecyclerView.ViewHolder {

            private LabelItemView label1;
            private LabelItemView label2;

            LeftViewHolder(View view) {
                super(view);
                label1 = view.findViewById(R.id.label_left_1);
                label2 = view.findViewById(R.id.label_left_2);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Passes the full user, so the header is drawn without a network request.
     */
    public static void skipTo(Activity activity, User user) {
        Intent intent = new Intent();
        intent.putExtra("User", user);
        intent.putExtra("userId", user.getUserId());
        skipTo(activity, LabelActivity.class, intent);
    }

    /**
     * Only the id is added to the caller's intent, so the header is loaded with
     * requestUserInfoFromNet.
     */
    public static void skipTo(Activity activity, Intent intent, int userId) {
        intent.putExtra("userId", userId);
        skipTo(activity, LabelActivity.class, intent);
    }


    private class LabelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_create_label:
                    // Ignored until the catalog has loaded.
                    if (allChatTags != null)
                        showLabelPopup(v, 3);
                    break;
                case R.id.tv_modify:
                    showLabelPopup(v, 4);
                    break;
                case R.id.actionbar_rl_function:
                    // Created on first use and reused afterwards.
                    if (functionDialog == null)
                        functionDialog = new FunctionDialog(LabelActivity.this);
                    functionDialog.show();
                    break;
            }
        }
    }
}
