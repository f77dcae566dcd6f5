/*
 * Edits the remark name shown for a friend. The target user id, nickname and current remark come
 * from the launching intent, and the title bar's save action posts the trimmed text to the server.
 * On success it updates FriendManager, returns the new remark to the caller as a RESULT_OK extra,
 * closes the screen and notifies FriendChangeNotifier.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.observer.FriendChangeNotifier;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 修改备注名activity
 */
public class ModifyRemarkActivity extends BaseActivity{
	/**
	 * Defaults to 0 when the intent carries no targetUserId extra.
	 */
	private int targetUserId;
	private String nickName,remarkName;
	private EditText remarkEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_remark);
		// Must run before the views are filled, since the lines below read nickName and
		// remarkName.
		initData();
		remarkEdit=(EditText)this.findViewById(R.id.et_remark_name);
		if(remarkName!=null&&remarkName.length()>0)remarkEdit.setText(remarkName);
		((TextView)this.findViewById(R.id.tv_nick_name)).setText("昵称:"+nickName);
		// The text is trimmed before sending, so an entry of only spaces is sent as an empty
		// remark.
		setTitleFunction("保存", view -> updateRemarkName(remarkEdit.getText().toString().trim()));
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	private void updateRemarkName(final String remarkName){
		// Stops before any request when ContextUtil.checkNetworkConnection returns false.
		if(!ContextUtil.checkNetworkConnection(true)){return;}
		String url = ContextUtil.makeUrlBeforeLogin("updateFriendRemarkName.html");
        String userId = UserUtil.getMyUserId();
        EasyApi.Companion.post("userId",userId,"targetUserId",""+targetUserId,"remarkName",remarkName).setUrl(url).enqueue(new ApiCallback(){
			@Override
			protected void onSuccess(@NotNull Object data) {
				JSONObject json = (JSONObject) data;
				handleUpdateResult(json);
			}
			
			// Runs for any successful response without reading its contents. The remarkName used
			// here is the trimmed parameter, which shadows the field.
			protected void handleUpdateResult(@NotNull JSONObject json) {
					//修改备注名成功
			    ToastUtil.showToast("修改备注名成功！",Toast.LENGTH_LONG);
			    FriendManager.getInstance().changeFriendRemarkName(targetUserId,remarkName!=null?remarkName.trim():"");
			    Intent resultIntent=new Intent();
				resultIntent.putExtra("remarkName",remarkName);
				ModifyRemarkActivity.this.setResult(Activity.RESULT_OK,resultIntent);
				ModifyRemarkActivity.this.finish();
				// Called after finish(), which only schedules the close, so listeners are still
				// notified.
				FriendChangeNotifier.onFriendRemarkNameChanged(targetUserId,remarkName!=null?remarkName.trim():"");
			}
			
			@Override
			protected void onFail(int errorCode, @Nullable String error) {
					// Both branches show a failure message; they differ only in which toast helper
					// is used, depending on whether an error text came back.
					if(error!=null){
						ToastUtil.showToast("修改备注名失败",Toast.LENGTH_LONG);
					}else{
						ModifyRemarkActivity.this.showToast("修改备注名失败！");
					}
			}
        	
        });
	}

	private void initData(){
		Intent intent=getIntent();
		targetUserId=intent.getIntExtra("targetUserId", 0);
		nickName=intent.getStringExtra("nickName");
		remarkName=intent.getStringExtra("remarkName");
	}

}
