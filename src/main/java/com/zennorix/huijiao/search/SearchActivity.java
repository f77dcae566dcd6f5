/*
 * Search screen that stacks three modules on one root view: history, match suggestions and
 * results. History and match call back through goSearch, while the keyboard's search key calls
 * doSearch directly; both paths check the keyword and network, switch to the results view, save
 * the keyword to history and send the request.
 */
package com.zennorix.huijiao.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.widget.EasyClearEditText;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

public class SearchActivity extends BaseActivity implements View.OnClickListener , ISearchCallback {

  private Handler handler = (new Handler(Looper.getMainLooper()));
  private EasyClearEditText searchEdit;


  //历史记录
  private SearchHistoryModule historyView;

  //匹配列表
  private SearchMatchModule matchModule;

  //结果列表
  private SearchResultModule resultModule;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    setNoTitleBar();

    // searchEdit is looked up here before initEditListener attaches to it, and the modules are
    // created last.
    initSearchEdit();
    initEditListener();
    initModules();

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  private void initModules() {

    View root = findViewById(R.id.search_root);
    historyView = new SearchHistoryModule(root , this);
    matchModule = new SearchMatchModule(root , this);
    resultModule = new SearchResultModule(root);

  }

  /**
   * 搜索框
   */
  private void initSearchEdit() {
    searchEdit = findViewById(R.id.search_edit);
    findViewById(R.id.iv_back).setOnClickListener(this);

    // Opening the keyboard is posted 500 ms later on the main looper rather than done inline
    // during onCreate.
    handler.postDelayed(() -> ContextUtil.showSoftKeyboard(SearchActivity.this, searchEdit), 500);

  }

  private void initEditListener() {

    searchEdit.setSmartIconClickListener(EasyClearEditText.getDefaultSmartIconClickListener());
    searchEdit.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        doSearch(searchEdit.getText().toString().trim());
      }
      // Returning false lets the editor's default handling of the action go on after the search is
      // started.
      return false;
    });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_back) {
      ContextUtil.hideSoftKeyboard(this, searchEdit);
      finish();
    }
  }

  private void doSearch(String keyword){

    // The editor path passes trimmed text, so input made only of spaces is rejected here; e.g. "
    // " becomes "" and shows the empty-input toast.
    if(TextUtils.isEmpty(keyword)){
      ToastUtil.showToast("搜索内容不能为空哦" , 0);
      return;
    }

    if (!ContextUtil.checkNetworkConnection(true)) {
      return;
    }

    //显示结果view
    showResultView();

    //保存历史搜索的词
    historyView.saveSearchKey(keyword);

    ContextUtil.hideSoftKeyboard(this, searchEdit);

    //发送请求
    resultModule.sendSearchRequest(keyword);

  }


  private void showResultView(){

    if(historyView != null)historyView.hideView();

    if(matchModule != null){
      matchModule.hideView();
      matchModule.removeSearchMatchTask();
    }

    if(resultModule!= null){
      resultModule.showView();
    }

  }

  @Override
  public void goSearch(String keyword) {

    // An empty keyword is skipped; otherwise the cursor is placed after the text, e.g. at 4 for a
    // four-character keyword.
    if (!StringUtil.isEmpty(keyword)) {
      //1.搜索框显示
      searchEdit.setText(keyword);
      searchEdit.setSelection(keyword.length());

      //2.去搜索
      doSearch(keyword);
    }

  }
}
