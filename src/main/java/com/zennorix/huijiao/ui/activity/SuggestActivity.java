/*
 * Collects a question and optional contact text and posts them to the server as feedback. The
 * title-bar action checks that the question is not blank, uploads a log, reports an event and then
 * calls submitSuggestion, which closes the page on success. In onCreate a feedback presenter is
 * attached and asked for its configuration, and getFeedbackSuc uses the result to label a hint
 * view. Pressing back with any text entered asks for confirmation before leaving.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import tv.athena.util.FP;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.feedback.IFeedbackView;
import com.zennorix.huijiao.feedback.bean.CommonProblem;
import com.zennorix.huijiao.feedback.bean.Feedback;
import com.zennorix.huijiao.feedback.bean.FeedbackResult;
import com.zennorix.huijiao.feedback.presenter.FeedbackPresenterImpl;
import com.zennorix.huijiao.feedback.presenter.IFeedbackPresenter;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.CrashTestUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.List;

public class SuggestActivity extends BaseActivity implements IFeedbackView {

    private IFeedbackPresenter presenter;
    private TextView wayHintView;
    EditText questionInput;
    EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        setTitleFunction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blank check trims whitespace, but the untrimmed text is what gets sent.
                if (questionInput.getText().toString().trim().length() == 0) {
                    showToast("问题和意见不能为空");
                    return;
                }

                String question = questionInput.getText().toString();
                String contact = emailInput.getText().toString();
                CrashTestUtil.submitBilinLog(question, contact, "", 0L);
                // The same event code is reported with "2" on submit and "1" on the back button
                // below.
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10190002, new String[]{"2"});
                submitSuggestion(question, contact);
            }
        });
        questionInput = (EditText) findViewById(R.id.suggest_question);
        emailInput = (EditText) findViewById(R.id.suggest_email);
        wayHintView = (TextView) findViewById(R.id.tv_feedback_way_2);

        // The view is attached before the request so that the presenter's callbacks can reach it.
        // onDestroy detaches it.
        presenter = new FeedbackPresenterImpl();
        presenter.attachView(this);
        presenter.getConfigOfFeedback();
    }

    @Override
    public void onBackPressed(View btn_back) {
        super.onBackPressed(btn_back);
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10190002, new String[]{"1"});
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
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
     * 上传意见建议到服务端
     */
    private void submitSuggestion(String question, String contact) {
        String userId = UserUtil.getMyUserId();
        // An empty user id is sent as "0".
        userId = FP.empty(userId) ? "0" : userId;
        // Sends the question and contact as separate fields with content left empty, showing a
        // progress message. On failure only a toast appears and the page stays open, so the typed
        // text is kept.
        post(ContextUtil.makeUrlAfterLogin("addComment.html"), "意见提交中...", true, false, new NetworkCallback() {

            @Override
            public void onSuccess(JSONObject object) {
                showToast("您的意见已提交到服务器，感谢您对寻你的支持！");
                finish();
            }

            @Override
            public boolean onFail(JSONObject object) {
                showToast("提交失败！");
                return true;
            }
        }, "targetUserId", userId, "content", "",
                "question", question, "contact", contact);
    }

    @Override
    public void onBackPressed() {
        // Text in either the question or the contact field counts as unsaved input.
        if (hasUnsavedInput()) {
            // Only the discard button has a listener, which finishes the activity. The first
            // button is passed null.
            new ConfirmDialog(this, "放弃意见建议", "您有未提交的意见建议，确定放弃吗？",
                    "继续编辑", "放弃", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    private boolean hasUnsavedInput() {
        return questionInput.getText().toString().trim().length() != 0
                || emailInput.getText().toString().trim().length() != 0;
    }

    public static void skipTo(Activity context) {
        skipTo(context, SuggestActivity.class, new Intent());
    }

    @Override
    public void getCommonProblemSuc(CommonProblem commonProblem) {
    }

    @Override
    public void getCommonProblemFail() {
    }

    @Override
    public void getFeedbackSuc(FeedbackResult feedbackResult) {
        if (feedbackResult != null) {
            List<Feedback> data = feedbackResult.getFeedback();
            // The result is used only when it has exactly two entries, and then only the second.
            // Its word is wrapped in brackets, so "abc" becomes "(abc)" and an empty word gives
            // "()". A colour string is applied only when it is not empty.
            if (data != null && data.size() == 2) {
                Feedback way1 = data.get(0);
                Feedback way2 = data.get(1);
                wayHintView.setText("(".concat(StringUtil.isNotEmpty(way2.getWord()) ? way2.getWord() : "")
                        .concat(")"));
                if (StringUtil.isNotEmpty(way2.getColor())) {
                    wayHintView.setTextColor(Color.parseColor(way2.getColor()));
                }
            }
        }
    }

    @Override
    public void getFeedbackFail() {
    }
}
