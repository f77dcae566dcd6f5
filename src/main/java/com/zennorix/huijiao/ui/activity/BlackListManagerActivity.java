/*
 * Lists the blacklisted users taken from the FriendManager singleton and lets the user remove one
 * after confirming. A confirmed removal posts deleteBlacker.html with the user's id. Only when
 * that succeeds are FriendManager, the local list and the adapter updated. Relation changes
 * reported through RelationStatusObserver drop listed users whose new status is not 2. The
 * listener is registered in onCreate and unregistered in onDestroy.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.adapter.BlackListAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Blacker;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.observer.RelationStatusObserver;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.List;

public class BlackListManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * The list given to the adapter; onItemClick indexes it by the tapped position.
	 */
	private List<Blacker> blackers;
	private BlackListAdapter adapter;
	private FriendManager blacklistManager;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list_manager);
		initListView();
		initAdapter();
		RelationStatusObserver.registListener(relationListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the observer stops calling into this
		// activity once it is destroyed.
		RelationStatusObserver.unregistListener(relationListener);
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listview);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
	}

	private void initAdapter() {
		activity = this;
		blacklistManager = FriendManager.getInstance();
		adapter = new BlackListAdapter(activity);
		listView.setAdapter(adapter);
		blackers = blacklistManager.getBlackList();
		// A null blacklist leaves the adapter empty.
		if (blackers != null) {
			adapter.setData(blackers);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Looked up by position in blackers, so the rows must appear in the order of this list.
		final Blacker blacker = blackers.get(position);
		if (blacker != null) {
			ConfirmDialog confirmDialog = new ConfirmDialog(activity, "移出黑名单", "确定要将TA移出黑名单吗？", "取消", "确定",
					null,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Nothing changes locally until the server confirms; the id is sent as
							// a string in the targetUserId parameter.
							post(ContextUtil.makeUrlAfterLogin("deleteBlacker.html"), null, true, false, new NetworkCallback() {

								@Override
								public void onSuccess(JSONObject obj) {
									blacklistManager.moveoutBlackList(blacker.getTargetUserId());
									blackers.remove(blacker);
									adapter.setData(blackers);
								}

								@Override
								public boolean onFail(JSONObject obj) {
									// On failure the row stays and only a toast is shown.
									ToastUtil.showToast("移出黑名单失败");
									return true;
								}
							}, "targetUserId", "" + blacker.getTargetUserId());
						}
					});
			confirmDialog.show();
		}
	}

	/**
	 * A field initializer, so the listener already exists when onCreate registers it.
	 */
	RelationStatusObserver.RelationStatusListener relationListener = new RelationStatusObserver.RelationStatusListener() {
		@Override
		public void onStatusChanged(int userid, int status) {

		}

		@Override
		public void onRelationChanged(int userId, int status) {
			List<Blacker> list = adapter.getBlackLists();
			if (list!=null){
				for (int i=0;i<list.size();i++){
					Blacker blacker = list.get(i);
					if (blacker.getTargetUserId()==userId){
						// Any status other than 2 removes the user from FriendManager's blacklist
						// and from the adapter's list.
						if (status!=2){
							blacklistManager.moveoutBlackList(blacker.getTargetUserId());
							list.remove(i);
							adapter.setData(list);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	};
}
