/*
 * Shows a fixed-width dialog inviting the user into one circle and records how they leave it. The
 * constructor fetches the view model scoped to the host activity. onCreate binds the views,
 * registers observers on the view model's groupInfo, members, owner and addGroupResult LiveData,
 * and only then asks it to load the group and its users, so each reply lands on views that already
 * exist. Tapping the join area calls addGroup. The result observer reports an event, calls the
 * callback and dismisses. onDismiss reports how the dialog was left, based on clickAction, and
 * detaches the shared state.
 */
package com.zennorix.huijiao.circle.widget;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.DipUtil;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.circle.CircleActivity;
import com.zennorix.huijiao.circle.adapter.AddCircleShowAdapter;
import com.zennorix.huijiao.circle.viewmodel.AudioRoomCircleViewModel;
import com.zennorix.huijiao.hotline.room.view.stage.HeartGuardRecyclerView;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.support.AdornHeaderView;
import com.zennorix.support.CustomLinearLayoutManager;
import com.lorranex.renlera.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Dialog asking the user to join circle circleId. It loads group info, members and owner through
 * an activity-scoped AudioRoomCircleViewModel and reports the outcome through JoinCircleCallBack
 * and Wellato events. Scene 6 turns the decline button into "open the circle" and uses its own event
 * codes.
 */
public class JoinCircleDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private TextView oppositeSexNum;
    private TextView addCircleNo;
    private TextView addCircleYes;
    private TextView addCircleYesTips;
    private TextView titleView;
    private AdornHeaderView hostHeadImage;
    private LinearLayout addCircleYesLayout;
    private HeartGuardRecyclerView personsRecyclerView;
    private AddCircleShowAdapter circleAdapter;
    /**
     * Observers ignore group info whose id differs from this, because the activity-scoped view
     * model may still hold another circle's data.
     */
    private int circleId;
    /**
     * Passed unchanged as an event argument when reporting non-scene-6 join results.
     */
    private int source;
    /**
     * A value of 6 turns the decline button into "open the circle" and switches to scene-6 event
     * codes; other values are reported as they are.
     */
    private int scene;
    // 1: joined, 2: declined, 3: opened the circle
    private int clickAction = 2;

    /**
     * Set to null in onDismiss, so it must not be used after dismissal.
     */
    private AudioRoomCircleViewModel viewModel;


    /**
     * Optional; each call is null-checked, and onDismiss clears it.
     */
    private JoinCircleCallBack callBack;

    public JoinCircleDialog(@NonNull Context context, int circleId, int source, int scene) {
        super(context, R.style.get_friend_dialog_style);
        // Requires getAttachActivity() to be a FragmentActivity, or the cast throws
        // ClassCastException; the view model is shared with anything else using that activity.
        viewModel = ViewModelProviders.of((FragmentActivity) getAttachActivity()).get(AudioRoomCircleViewModel.class);
        this.circleId = circleId;
        this.source = source;
        this.scene = scene;
        // A touch outside dismisses the dialog with clickAction unchanged: the default 2
        // (declined), or 3 once group info has arrived in scene 6.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is sized before onCreate: 280 dp converted to pixels wide, height wrapping
        // the content, centered.
        layoutParams.width = DipUtil.dip2px(getContext(), 280f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_circle);
        // The layout must be set before initViews looks up views, and the views must exist before
        // the observers start writing to them.
        initViews();
        observeViewModel();
    }

    private void initViews() {
        hostHeadImage = findViewById(R.id.host_head_image);
        oppositeSexNum = findViewById(R.id.tv_opposite_sex_num);
        addCircleNo = findViewById(R.id.tv_add_circle_no);
        addCircleYes = findViewById(R.id.tv_add_circle_yes);
        addCircleYesTips = findViewById(R.id.tv_add_circle_yes_tips);
        // Placeholder price text until group info arrives: 110.0 times the share rate, formatted
        // by convertDoubleToString, followed by the bean label; the groupInfo observer later
        // overwrites or hides it.
        addCircleYesTips.setText(ClickUtil.convertDoubleToString(110.0 * Constant.RevenueConfig.revenueShareRate) + Constant.RevenueConfig.loveBeanLabel);
        addCircleYesLayout = findViewById(R.id.ll_add_circle_yes);
        titleView = findViewById(R.id.text_title);
        initRecyclerView();
    }

    private void initRecyclerView() {
        personsRecyclerView = findViewById(R.id.rv_circle_persons);
        circleAdapter = new AddCircleShowAdapter("FROM_DIALOG");
        // Horizontal and not reversed, so avatars run left to right in list order.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        personsRecyclerView.setLayoutManager(layoutManager);
        personsRecyclerView.setAdapter(circleAdapter);
        // A negative offset pulls each avatar after the first 8 dp (converted to pixels) onto its
        // left neighbour, so the avatars overlap.
        addItemSpacing(personsRecyclerView, -8);
    }

    private void addItemSpacing(RecyclerView rv, final int dp) {
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // The first item keeps a zero offset so the row starts flush; a view without an
                // adapter position gets NO_POSITION (-1) and takes the else branch.
                if (childAdapterPosition == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = DensityUtil.dp2px(getContext(), dp);
                }
            }
        });
    }

    private void observeViewModel() {
        // Registered here so that onDismiss, which reports the exit event and resets shared state,
        // runs on dismissal.
        setOnDismissListener(this);
        viewModel.groupInfo.observe((FragmentActivity) getAttachActivity(), groupInfo -> {
            if (groupInfo != null && groupInfo.getGroupId() == circleId) {
                int personNum = 0;
                String str = "";
                String cancel = "";
                // When getMySex() returns 0, the count is total minus female members and the price
                // shown is getFemalePrice() as is; otherwise the count is female members and the
                // price is getMalePrice() times the share rate.
                if (UserUtil.getMySex() == 0) {
                    personNum = groupInfo.getTotalNum() - groupInfo.getFemaleNum();
                    str = "目前男生" + personNum + "人";
                    cancel = (scene == 6) ? "查看圈子" : "无情拒绝";
                    // A price of 0 shows the immediate-join label and hides the price tip.
                    if (groupInfo.getFemalePrice() == 0) {
                        addCircleYes.setText("立即加入");
                        addCircleYesTips.setVisibility(View.GONE);
                    } else {
                        addCircleYes.setText("加入");
                        String femalePriceTips = groupInfo.getFemalePrice() + Constant.RevenueConfig.loveBeanLabel;
                        addCircleYesTips.setText(femalePriceTips);
                        addCircleYesTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    personNum = groupInfo.getFemaleNum();
                    str = "目前女生" + personNum + "人";
                    cancel = (scene == 6) ? "查看圈子" : "再考虑下";
                    if (groupInfo.getMalePrice() == 0) {
                        addCircleYes.setText("立即加入");
                        addCircleYesTips.setVisibility(View.GONE);
                    } else {
                        addCircleYes.setText("加入");
                        // For example, a male price of 100 and a share rate of 0.5 give
                        // convertDoubleToString(50.0) followed by the bean label.
                        String malePriceTips = ClickUtil.convertDoubleToString(groupInfo.getMalePrice() * Constant.RevenueConfig.revenueShareRate) + Constant.RevenueConfig.loveBeanLabel;
                        addCircleYesTips.setText(malePriceTips);
                        addCircleYesTips.setVisibility(View.VISIBLE);
                    }
                }
                oppositeSexNum.setText(str);
                // A count of 0 hides the line instead of showing zero people.
                if (personNum == 0) {
                    oppositeSexNum.setVisibility(View.GONE);
                } else {
                    oppositeSexNum.setVisibility(View.VISIBLE);
                }
                addCircleNo.setText(cancel);
                // In scene 6, clickAction becomes 3 as soon as info arrives, so leaving without
                // joining is reported as "opened". The button opens the circle without dismissing
                // the dialog.
                if (scene == 6) {
                    clickAction = 3;
                    addCircleNo.setOnClickListener(e -> {
                        CircleActivity.skipToCircle(getContext(), groupInfo.getGroupId(), 0);
                    });
                } else {
                    addCircleNo.setOnClickListener(e -> {
                        clickAction = 2;
                        dismiss();
                    });
                }
                addCircleYesLayout.setOnClickListener(e -> {
                    // Set before the request so that the dismissal triggered by the result is
                    // reported as a join (1).
                    clickAction = 1;
                    viewModel.addGroup(groupInfo.getGroupId(), groupInfo.getOwnerUserId(),
                            groupInfo.getGroupName(), groupInfo.getOwnerNickname());
                });
                // An empty title keeps the layout's default title text.
                if (StringUtil.isNotEmpty(groupInfo.getTitle())) {
                    titleView.setText(groupInfo.getTitle());
                }
            }
        });
        viewModel.members.observe((FragmentActivity) getAttachActivity(), groupUserBaseInfos -> {
            if (!FP.empty(groupUserBaseInfos)) {
                personsRecyclerView.setVisibility(View.VISIBLE);
                List<String> data = new LinkedList<>();
                // Shows at most the first 8 avatars: 12 members give 8, and 3 members give 3.
                for (int i=0; i<groupUserBaseInfos.size()&&i < 8; i++) {
                    data.add(groupUserBaseInfos.get(i).avatar);
                }
                circleAdapter.setImageList(data);
            } else {
                personsRecyclerView.setVisibility(View.GONE);
            }
        });
        viewModel.owner.observe((FragmentActivity) getAttachActivity(), circleOwn -> {
            if (circleOwn != null) {
                hostHeadImage.setHeaderUrl(circleOwn.avatar, null, false);
            }
        });
        viewModel.addGroupResult.observe((FragmentActivity) getAttachActivity(), code -> {
            // Code -2 opens the purse screen and then still goes through the failure reporting
            // below, since it is not 200.
            if (code == -2) {
                MyPurseActivity.skipTo(getAttachActivity());
            }
            // Sex argument for the events: 2 when getMySex() is 0, otherwise 1.
            int mSex = UserUtil.getMySex() == 0 ? 2 : 1;
            // Only 200 counts as success; the last event argument is "1" for success and "2" for
            // failure.
            if (code == 200) {
                if (scene == 6) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380015, new String[]{mSex + "", "1", "2", "1"});
                } else {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380005, new String[]{mSex + "", scene + "", source + "", "1"});
                }
                if (callBack != null) {
                    callBack.success();
                }
            } else {
                if (scene == 6) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380015, new String[]{mSex + "", "1", "2", "2"});
                } else {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380005, new String[]{mSex + "", scene + "", source + "", "2"});
                }
                if (callBack != null) {
                    callBack.fail(code);
                }
            }
            // Every result closes the dialog, which triggers onDismiss and its exit event.
            dismiss();
        });
        // Requests are sent only after every observer is registered, so no reply reaches views
        // that are not bound yet.
        viewModel.getGroupInfo(circleId, 0L);
        // The last argument is 1 when getMySex() is 0, otherwise 0.
        viewModel.getGroupUsers(circleId, 0L, UserUtil.getMyUserIdInt(), UserUtil.getMySex() == 0 ? 1 : 0);
        if (scene == 6) {
            // Scene 6 also reports a show event with no arguments.
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380014, new String[]{});
        }
    }

    /**
     * Must be set before the join result arrives for success or fail to be called.
     */
    public void setJoinCircleCallBack(JoinCircleCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // LiveData keeps its last value, so a fresh instance replaces the used one; otherwise the
        // next dialog on the same activity would get the old code at once and dismiss itself.
        viewModel.addGroupResult = new MutableLiveData<>();
        viewModel = null;
        callBack = null;
        int mSex = UserUtil.getMySex() == 0 ? 2 : 1;
        // Scene 6 reports only declines (2) and opens (3), each with its own third argument, and
        // reports nothing for a join (1); other scenes report clickAction directly.
        if (scene == 6) {
            if (clickAction == 2) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380015, new String[]{mSex + "", "1", "3", "1"});
            } else if (clickAction == 3) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380015, new String[]{mSex + "", "1", "1", "1"});
            }
        } else {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380004, new String[]{mSex + "", scene + "", clickAction + ""});
        }
    }

    /**
     * success follows a result of 200; fail receives any other code, including -2.
     */
    public interface JoinCircleCallBack {
        void success();

        void fail(int code);
    }
}
