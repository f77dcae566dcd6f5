/*
 * Screen for editing the user's "make friends" tags. It builds a MakeFriendsTagsController over
 * the edit layout and has it load tags using the ids passed in the intent. On the complete button
 * it submits the current selection. A successful submit reports an event, caches the chosen tags
 * as JSON per user, and returns them with RESULT_OK. A failed submit returns an empty list, also
 * with RESULT_OK. Pressing back skips submitting and instead stores the current checked ids in
 * CompleteProfileActivity.lastTag.
 */
package com.zennorix.huijiao.ui.activity.tag.makefriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.TagsInfoHolder;
import com.zennorix.huijiao.newlogin.activity.CompleteProfileActivity;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class EditMakeFriendsTagsActivity extends BaseActivity {
    private MakeFriendsTagsController controller;
    private boolean forResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_make_friends_tag);
        forResult = getIntent().getBooleanExtra("FOR_RESULT", false);
        View editLayout = findViewById(R.id.edit_tags_layout);
        controller = new MakeFriendsTagsController(this, editLayout);
        Button mCompleteBtn = (Button)findViewById(R.id.btn_complete);
        mCompleteBtn.setText(R.string.complete_btn);
        ((ImageView)this.findViewById(R.id.actionbar_iv_back)).setImageResource(R.drawable.icon_back_userinfo_edit);
        mCompleteBtn.setOnClickListener(v -> onCompleteClick());
        setTitle("我想认识");
        // Passes the intent's "checkTagIds" to loadDataForResult, which also turns on caching of
        // the server response.
        loadCheckedTags();
    }

    private void loadCheckedTags() {
        String ids = getIntent().getStringExtra("checkTagIds");
        controller.loadDataForResult(ids);
    }

    public void onCompleteClick(){
        // Captured before the request so the returned result reflects the selection at the moment
        // of the click.
        final List<SuperPowerTag> checkedTags = controller.getCheckedTags();
        // With this entrance the controller sends a request only when the checked ids differ from
        // the loaded ones. If nothing changed, neither callback runs and the screen stays open.
        controller.setEntrance("shortcut_page");
        controller.submitData(new TagMakeFriendsBaseController.OnSubmicTagsListener(){

            @Override
            public void onSuccess() {
                if (checkedTags != null) {
                    Intent data = new Intent();
                    // An empty selection returns "-1" as the id string, writes no preference cache
                    // and puts no "checkTagList" extra.
                    if(checkedTags.size() == 0){
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120015, new String[0]);
                        data.putExtra("checkTagIds", "-1");
                        EditMakeFriendsTagsActivity.this.setResult(Activity.RESULT_OK, data);
                        EditMakeFriendsTagsActivity.this.finish();
                    }else {
                        // Tag names are joined with "#" for the event, so names A and B build
                        // "A#B#" before the trailing separator is removed.
                        StringBuilder stringBuilder = new StringBuilder();
                        List<TagsInfoHolder> tagsInfoHolders = new ArrayList<>();
                        for (SuperPowerTag tag : checkedTags) {
                            TagsInfoHolder tagsInfoHolder = new TagsInfoHolder();
                            tagsInfoHolder.tagId = String.valueOf(tag.getTagId());
                            tagsInfoHolder.tagName = tag.getTagName();
                            stringBuilder.append(tag.getTagName()).append("#");
                            tagsInfoHolders.add(tagsInfoHolder);
                        }
                        // Strips the last "#". This is safe because this branch has at least one
                        // tag, so "A#B#" becomes "A#B".
                        stringBuilder.delete(stringBuilder.length()-1 ,stringBuilder.length());

                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120015, new String[]{stringBuilder.toString()});
                        String tagInfo = JSON.toJSONString(tagsInfoHolders);
                        // The cache key includes the current user id, so each account keeps its
                        // own tag cache.
                        PreferenceUtil.getInstance().putString("CACHE_KEY_MF_TAG_" + UserUtil.getMyUserId(), tagInfo);

                        // The cast requires getCheckedTags to return an ArrayList. Any other List
                        // type would throw ClassCastException here.
                        data.putParcelableArrayListExtra("checkTagList", (ArrayList) checkedTags);
                        EditMakeFriendsTagsActivity.this.setResult(Activity.RESULT_OK, data);
                        EditMakeFriendsTagsActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFail() {
                // Failure still reports RESULT_OK, so callers tell it apart only by the empty
                // "checkTagList".
                Intent data = new Intent();
                data.putParcelableArrayListExtra("checkTagList", new ArrayList<>());
                EditMakeFriendsTagsActivity.this.setResult(Activity.RESULT_OK, data);
                EditMakeFriendsTagsActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Records the current selection as a comma-joined id string, or "-1" when empty, without
        // sending it to the server.
        CompleteProfileActivity.lastTag = MakeFriendsTagsController.
                getCheckedIdsString(controller.getCheckedTags());
        super.onBackPressed();
    }

    /**
     * Starts the screen with FOR_RESULT false and no request code, so no result is delivered back.
     */
    public static void skipTo(Activity activity, String ids){
        Intent intent = new Intent();
        intent.setClass(activity, EditMakeFriendsTagsActivity.class);
        intent.putExtra("FOR_RESULT", false);
        intent.putExtra("checkTagIds", ids);
        activity.startActivity(intent);
    }

    /**
     * Same as skipTo except FOR_RESULT is true and the screen is started for a result under the
     * given request code.
     */
    public static void skipForResult(Activity activity, int REQUEST_CODE, String ids){
        Intent intent = new Intent();
        intent.setClass(activity, EditMakeFriendsTagsActivity.class);
        intent.putExtra("FOR_RESULT", true);
        intent.putExtra("checkTagIds", ids);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
