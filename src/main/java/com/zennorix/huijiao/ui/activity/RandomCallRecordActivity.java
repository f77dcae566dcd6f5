/*
 * Lists the user's random call records from CallHistoryManager and keeps the list in step with
 * that store. A ChangeCallback registered with ObserverRegistry queries all records again and
 * refreshes the adapter. It runs on outside changes, on every resume and right after each local
 * delete. Long-pressing a row deletes that user's record after confirmation, the title button
 * clears all records, and tapping a row opens the other user's profile. When the records become
 * empty, the messages stored under user id -1002 are also deleted.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennorix.huijiao.adapter.RandomCallRecordAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.RandomCallRecord;
import com.zennorix.huijiao.manager.CallHistoryManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.observer.ObserverRegistry;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.lorranex.renlera.R;

/**
 * Desc : 随机话匣子记录列表.
 *
 */
public class RandomCallRecordActivity extends BaseActivity{
    protected ListView listView;
    protected ImageView noMessageView;
    private RandomCallRecordAdapter adapter ;
    private ObserverRegistry.ChangeCallback dataObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        //没有电话匹配记录时显示的图标
        noMessageView = (ImageView) findViewById(R.id.iv_noMessage);
        listView = (ListView) findViewById(com.zennelia.baseall.R.id.listView);
        // position is captured when the dialog opens and is read again in the confirm handler,
        // against the adapter's list at that moment.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            ConfirmDialog dialog = new ConfirmDialog(RandomCallRecordActivity.this, "删除会话",
                    "将删除该会话中的所有聊天内容！", "取消", "确定", null,
                    (v) -> {
                        RandomCallRecord item = adapter.getMessages().get(position);
                        CallHistoryManager.getInstance().deleteRandomCallRecord(item.getTargetUserId());
                        // Querying again refreshes the adapter, so getCount below reflects the
                        // delete. When that delete removed the last record, the matching message
                        // entry is deleted too, just as the clear-all dialog does.
                        dataObserver.run();
                        if (adapter.getCount() == 0)
                        {
                            MessageManager.getInstance().deleteMessageByUserId(-1002);
                        }
                    });
            dialog.show();
            return true;
        });

        //清空记录的按钮
        setTitleFunction(R.drawable.ic_delete, v -> showClearRecordDialog());

        //设置图标
        noMessageView.setImageResource(R.drawable.random_call_no_record);
        // The adapter receives the initial query along with the list and the empty icon, so stored
        // records show before the observer first runs.
        adapter = new RandomCallRecordAdapter(this, CallHistoryManager.getInstance().queryAllRandomCallRecord(), listView, noMessageView);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RandomCallRecord item = adapter.getMessages().get(position);
            int userId = item.getTargetUserId();
            FriendUserInfoActivity.skipTo(RandomCallRecordActivity.this, userId, null,
                    ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromChatMsgInterface.value());
            // Reports the profile visit with the target user id and the fixed value 15.
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[]{userId + "",
                    "15"});
        });
        // The callback is named after this class for the registry. The same instance is also run
        // directly after local changes.
        dataObserver = new ObserverRegistry.ChangeCallback(RandomCallRecordActivity.class
                .getSimpleName()) {

            @Override
            public void run() {
                adapter.setMessages(CallHistoryManager.getInstance().queryAllRandomCallRecord());
                adapter.notifyDataSetChanged();
            }
        };
        ObserverRegistry.addObserver(dataObserver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying again on each resume means changes made while the screen was hidden appear.
        if(dataObserver != null){
            dataObserver.run();
        }
        LogUtil.i("RandomCallRecordActivity", "onResume newQueryRandomPageNotReadMsgList...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The observer is removed early when finishing and set to null. That makes onDestroy skip
        // a second removal and the null checks elsewhere stop using it.
        if(isFinishing()){
            ObserverRegistry.removeObserver(dataObserver);
            dataObserver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers destruction without finishing, when onPause left the observer registered.
        if(dataObserver !=null){
            ObserverRegistry.removeObserver(dataObserver);
        }
    }

    protected void showClearRecordDialog(){
        ConfirmDialog dialog = new ConfirmDialog(this, "清空电话匹配记录", "将删除电话匹配记录中的所有内容！", "取消",
                "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is cleared first, so the observer's query afterwards returns an empty
                // list.
                CallHistoryManager.getInstance().clearRandomCallRecord();
                MessageManager.getInstance().deleteMessageByUserId(-1002);
                if (dataObserver != null) {
                    dataObserver.run();
                }
            }
        });
        dialog.show();
    }

}
