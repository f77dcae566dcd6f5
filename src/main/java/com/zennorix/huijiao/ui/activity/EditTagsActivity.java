/*
 * Shows a tag picker, pre-checked from the "checkTagIds" extra. On the complete button it either
 * returns the checked tags to the caller (FOR_RESULT) or submits them through TagSelector with an
 * entrance label. The "from" extra marks the profile-completion flow, which changes the button
 * text, adds a skip action and opens MainActivity after submitting. Each completion reports the
 * checked tag names through NewWellatoSDKUtil before finishing, and a back press stores the
 * checked ids in CompleteProfileActivity.lastTag.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.newlogin.activity.CompleteProfileActivity;
import com.zennorix.huijiao.ui.activity.tag.TagSelector;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class EditTagsActivity extends BaseActivity{
    /**
     * Read from the FOR_RESULT extra; only skipForResult sets it to true.
     */
    private boolean forResult = false;
    private TagSelector tagSelector;
    /**
     * Null when launched with the two-argument skipTo, which makes isFromCompleteProfile false.
     */
    private String from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_power);
        forResult = getIntent().getBooleanExtra("FOR_RESULT", false);
        from = getIntent().getStringExtra("from");
        View view = findViewById(R.id.edit_tags_layout);
        tagSelector = new TagSelector(this,view, false);

        if (isFromCompleteProfile()) {
            // Skip action appears only in the profile-completion flow; it opens MainActivity and
            // closes without submitting or reporting.
            setTitleFunction("跳过", R.color.superpower_tag_function, v -> {
                goToMainActivity();
                finish();
            });
        }

        Button completeBtn = (Button) findViewById(R.id.btn_complete);
        if ("CompleteProfileActivity".equals(from)) {
            completeBtn.setText(R.string.complete_profile_tags_btn);
        }else {
            completeBtn.setText(R.string.complete_btn);
        }
        ImageView imageView = (ImageView) findViewById(R.id.actionbar_iv_back);
        imageView.setImageResource(R.drawable.icon_back_userinfo_edit);
        completeBtn.setOnClickListener(v -> onCompleteClick());
        loadCheckedTags();
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void loadCheckedTags() {
        String tagIds = getIntent().getStringExtra("checkTagIds");
            // The ids are passed on in either launch mode and are null if the launcher put none.
            tagSelector.loadDataForResult(tagIds);
    }

    /**
     * 上报提交按钮信息
     */
    public void onCompleteClick() {
        List<SuperPowerTag> checkedTags = tagSelector.getCheckedTags();
        StringBuilder tagNameStr = new StringBuilder();
        // Result mode submits nothing: an empty selection returns checkTagIds "-1", a non-empty
        // one returns the parcelable list checkTagList, and a null list sets no result.
        if (forResult) {
            Intent intent = new Intent();
            if (checkedTags != null) {
                if (checkedTags.size() == 0) {
                    intent.putExtra("checkTagIds", "-1");
                    setResult(RESULT_OK, intent);
                } else {
                    intent.putParcelableArrayListExtra("checkTagList", (ArrayList) checkedTags);
                    setResult(RESULT_OK, intent);
                }
            }
        } else {
            // Submission mode sets the entrance label before submitData; the profile flow then
            // goes on to MainActivity.
            if (isFromCompleteProfile()) {
                tagSelector.setEntrance("complete_profile");
                tagSelector.submitData();
                //点击完成进入首页
                goToMainActivity();

            } else {
                tagSelector.setEntrance("shortcut_page");
                tagSelector.submitData();
            }
        }
        if (checkedTags != null && checkedTags.size() > 0) {
            for (SuperPowerTag superPowerTag : checkedTags) {
                tagNameStr.append(superPowerTag.getTagName()).append("#");
            }
        }
        // Names are joined with '#' and the trailing '#' is dropped, e.g. tags A and B give "A#B#"
        // and then "A#B"; with no tags a single space is reported.
        String content = tagNameStr.length() > 0 ? tagNameStr.substring(0, tagNameStr.length() - 1) : " ";
        // The second value is "1" in the profile-completion flow and "2" otherwise.
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120003, new String[] { content , isFromCompleteProfile() ? "1" : "2"});
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back sets no activity result; the checked ids go into the static
        // CompleteProfileActivity.lastTag before the usual back handling.
        CompleteProfileActivity.lastTag = TagSelector.getCheckedIdsString(tagSelector.getCheckedTags());
        super.onBackPressed();
    }

    private boolean isFromCompleteProfile() {
        return "CompleteProfileActivity".equals(from);
    }

    /**
     * @param activity
     * @param fromActivity 来源activity
     */
    public static void skipTo(Activity activity,  String tagsId ,String fromActivity)
    {
        // Submission mode with a given origin; passing "CompleteProfileActivity" turns on the skip
        // action and the hand-off to MainActivity.
        Intent intent = new Intent();
        intent.setClass(activity, EditTagsActivity.class);
        intent.putExtra("FOR_RESULT", false);
        intent.putExtra("checkTagIds", tagsId);
        intent.putExtra("from", fromActivity);
        activity.startActivity(intent);
    }


    public static void skipTo(Activity activity,  String tagsId )
    {
        Intent intent = new Intent();
        intent.setClass(activity, EditTagsActivity.class);
        intent.putExtra("FOR_RESULT", false);
        intent.putExtra("checkTagIds", tagsId);
        activity.startActivity(intent);
    }

    /**
     * Result mode; the caller's onActivityResult gets either checkTagIds "-1" or the checkTagList
     * list, under requestCode.
     */
    public static void skipForResult(Activity activity,  int requestCode ,String tagsId)
    {
        Intent intent = new Intent();
        intent.setClass(activity, EditTagsActivity.class);
        intent.putExtra("FOR_RESULT", true);
        intent.putExtra("checkTagIds", tagsId);
        activity.startActivityForResult(intent, requestCode);
    }

}
