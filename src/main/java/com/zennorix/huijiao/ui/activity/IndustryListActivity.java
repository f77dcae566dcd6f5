/*
 * Lets the user pick one industry from a list and type a career name, then returns both to the
 * calling activity. Callers start it through skipTo with an initial industry id and career. The
 * list first shows the copy cached in shared preferences, then a network request replaces it. An
 * editable header row holds the career text, capped at 10 length units. Each call to finish() runs
 * finishWithResult first, so the chosen industry and trimmed career go back as the result.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Industry;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.KeyboardMonitor;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class IndustryListActivity extends BaseActivity{
    private static final String TAG = "IndustryListActivity";

    private EditText inputCareer;
    private View screenMask;
    private ListView listView;

    private List<Industry> industries;
    private IndustryAdapter industryAdapter;
    private Industry selectedIndustry;
    private String career;
    private int industryId;
    private TextWatcher inputWatcher;
    private IndustryCallback netCallback;

    private TextView emptyView;

    /**
     * Records whether the soft keyboard is showing; the shown code only logs it.
     */
    private enum STATE { NORMAL, KEYBOARD }
    private STATE state = STATE.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_job_info);
        // With ADJUST_PAN the window pans rather than resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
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
     * Shows the "no data" view only when the list is null or empty, and hides it otherwise.
     */
    private void updateEmptyView() {
        if (emptyView != null && (industries == null || industries.size() == 0)) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        Intent intent = getIntent();
        // A missing extra gives -1, which selectCurrentIndustry then matches only against an
        // industry whose id is -1.
        industryId = intent.getIntExtra("industryId", -1);
        career = intent.getStringExtra("career");
        emptyView = (TextView)findViewById(R.id.tv_no_data);

        listView = findViewById(R.id.lv_industry);
        screenMask = findViewById(R.id.screen_mask);

        View topView = LayoutInflater.from(this).inflate(R.layout.item_industry_career, null);
        // The header takes list position 0, so click positions are shifted by getTopViewCount.
        listView.addHeaderView(topView);

        inputCareer = topView.findViewById(R.id.et_input_job);
        if (!TextUtils.isEmpty(career)) {
            inputCareer.setText(career);
        }
        inputWatcher = new InputWatcher();
        inputCareer.addTextChangedListener(inputWatcher);

        listView.setDivider(null);
        setTitle("职业信息");

        // The list and adapter must exist before loadFromLocal, because it fills the list and sets
        // the adapter's selection.
        industries = new ArrayList<>();
        netCallback = new IndustryCallback();
        industryAdapter = new IndustryAdapter(this, industries);
        loadFromLocal();

        listView.setAdapter(industryAdapter);
        listView.setOnItemClickListener(new MyItemOnclickListener());

        requestIndustries();

        setupKeyboardListener();
    }

    private void setupKeyboardListener() {
        // While the keyboard is visible, a screen mask covers the list; tapping it hides the
        // keyboard, and the listener then hides the mask again.
        KeyboardMonitor.listenKeyboardState(emptyView,
                visible -> {
                    LogUtil.i(TAG, "keyboard visibility: " + visible);
                    if (visible) {
                        state = STATE.KEYBOARD;
                        screenMask.setVisibility(View.VISIBLE);
                    } else {
                        state = STATE.NORMAL;
                        screenMask.setVisibility(View.GONE);
                    }
                });

        screenMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextUtil.hideSoftKeyboard(IndustryListActivity.this, inputCareer);
                LogUtil.i(TAG, "screen mask clicked, state = " + state);
            }
        });
    }

    @Override
    public void finish() {
        finishWithResult();
        super.finish();
    }

    /**
     * A row tapped in the adapter wins over the industry preselected from the intent. If neither
     * exists, no result is set and the keyboard is left alone. Returns whether a result was set.
     */
    private boolean finishWithResult() {
        boolean ret = false;

        Intent intent = new Intent();

        Industry newSelected = industryAdapter.getSelectedIndustry();
        if (newSelected != null) {
            selectedIndustry = newSelected;
        }

        if (selectedIndustry != null) {
            ret = true;
            intent.putExtra("industryId", selectedIndustry.getId());
            intent.putExtra("industryimgUrl", selectedIndustry.getImgUrl());
            intent.putExtra("industryindustryName", selectedIndustry.getName());

            // The career is trimmed, so "  nurse " is returned as "nurse".
            career = (inputCareer == null) ? "" : inputCareer.getText().toString().trim();
            intent.putExtra("career", career);
            setResult(RESULT_OK, intent);

            try {
                if (inputCareer != null) {
                    ContextUtil.hideSoftKeyboard(this, inputCareer);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "hideSystemKeyBoard error", e);
            }
        }

        return ret;
    }

    private void requestIndustries() {
        String url = ContextUtil.makeUrlAfterLogin("queryIndustryList.html");
        EasyApi.Companion.post()
                .setUrl(url)
                .enqueue(netCallback);
    }

    /**
     * 保存行业信息到sp
     *
     * @param industryStr
     */
    public void saveToLocal(String industryStr) {
        ContextUtil.getSPEditor().putString("industryList", industryStr).commit();
    }

    /**
     * 加载本地行业信息
     */
    public void loadFromLocal() {
        // The cached JSON array is the "industryList" value saved by saveToLocal after a
        // successful request.
        String industryStr =ContextUtil.getStringConfig("industryList");
        if (industryStr != null && industryStr.length() > 0) {
            industries.clear();
            industries.addAll(JSON.parseArray(industryStr,Industry.class));
            selectCurrentIndustry();
            industryAdapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    private void selectCurrentIndustry() {
        // Selects the first industry whose id equals industryId. If none matches, both
        // selectedIndustry and the adapter selection keep their old values.
        int pos = 0;
        for (Industry i : industries) {
            if (industryId == i.getId()) {
                selectedIndustry = i;
                industryAdapter.setSelectedPosition(pos);
                break;
            }
            ++pos;
        }
    }

    /**
     * 获取非列表视图view的数量
     *
     * @return 返回数量
     */
    public int getTopViewCount() {
        // One, for the single header view added in initViews.
        return 1;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView check;
        View divider;
    }

    class IndustryAdapter extends ArrayAdapter<Industry> {
        /**
         * Index into the adapter's own list, which excludes the header; -1 means nothing tapped.
         */
        private int selectedPosition = -1;

        IndustryAdapter(Context context, List<Industry> industries) {
            super(context, R.layout.item_industry_list, industries);
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        Industry getSelectedIndustry() {
            return (selectedPosition >= 0) ? getItem(selectedPosition) : null;
        }

        Boolean isLastPosition(int position) {
            LogUtil.i(TAG, "isTheLastItem ==> position " + position + " industryList.size()" + getCount() + " getTopViewCount()" + getTopViewCount());
            // Uses adapter positions, which exclude the header: with 5 industries, position 4 is
            // last and its divider is hidden.
            return position + 1 == getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the child views stored in its tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_industry_list, parent, false);

                holder.icon = convertView.findViewById(R.id.iv_industry);
                holder.name = convertView.findViewById(R.id.tv_industry);
                holder.check = convertView.findViewById(R.id.cb_industry);
                holder.divider = convertView.findViewById(R.id.view_bai_line);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Industry industry = getItem(position);
            if (industry.getImgUrl() != null) {
                // Requests a URL for a 24 by 24 image; the question icon stands in while loading,
                // on error, and when there is no URL.
                String url24 = ImageLoader2.getTrueLoadUrl(industry.getImgUrl(), 24.0F, 24.0F);
                com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(url24)
                        .placeholder(R.drawable.icon_question_)
                        .error(R.drawable.icon_question_).into(holder.icon);
            } else {
                holder.icon.setImageResource(R.drawable.icon_question_);
            }

            holder.name.setText(industry.getName());
            holder.check.setVisibility((position == selectedPosition) ? View.VISIBLE : View.GONE);
            holder.divider.setVisibility(isLastPosition(position) ? View.GONE : View.VISIBLE);

            return convertView;
        }
    }

    class InputWatcher implements TextWatcher {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Captures the cursor before trimming, since the characters removed are the ones just
            // before it.
            selectionStart = inputCareer.getSelectionStart();
            selectionEnd = inputCareer.getSelectionEnd();

            // The listener is detached so that the deletions below don't call afterTextChanged
            // again.
            inputCareer.removeTextChangedListener(inputWatcher);
            // Removes one character before the cursor per pass until the length is at most 10.
            // With 11 Chinese characters and the cursor at the end, one pass deletes the character
            // at index 10.
            while (getTextLength(s.toString()) > 10) {
                s.delete(selectionStart - 1, selectionEnd);
                --selectionStart;
                --selectionEnd;
            }
            inputCareer.setSelection(selectionStart);
            inputCareer.addTextChangedListener(inputWatcher);
        }
    }

    /**
     * 计算文本长度：ASCII字符算半个，其他字符算1个，结果四舍五入
     */
    private long getTextLength(CharSequence charSequence) {
        double len = 0;
        for (int i = 0; i < charSequence.length(); i ++) {
            char tmp = charSequence.charAt(i);
            // Characters 1 to 126 count as half; zero, 127 and above count as one. Math.round
            // rounds half up, so "abc" gives 2. Twenty ASCII letters give 10, but twenty-one give
            // 10.5, which rounds to 11.
            if (tmp > 0 && tmp <127) {
                len += 0.5;
            } else {
                len ++;
            }
        }
        return Math.round(len);
    }

    class MyItemOnclickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.i(TAG, "MyItemOnclickListener ==> position " + position + " industryList.size() " + industryAdapter.getCount() + " getTopViewCount " + getTopViewCount());
            // Position 0 is the header row, so clicking it does nothing. Position 3 maps to
            // adapter index 2.
            if (position > 0) {
                int emptyCount = getTopViewCount();
                position = position - emptyCount;
                industryAdapter.setSelectedPosition(position);
                industryAdapter.notifyDataSetChanged();
            }
        }
    }

    class IndustryCallback extends HttpCallback2 {
        @Override
        public void onSuccess(String result) {
            LogUtil.i(TAG, "MyIndustryNetCallBack ==> " );

            // A response that arrives after finish() has started is ignored, so the list isn't
            // rebuilt while closing.
            if (isFinishing()) {
                LogUtil.e(TAG, "IndustryListActivity is finishing while network callback");
                return;
            }

            String industryListStr = JSON.parseObject(result).getString("industryList");
            saveToLocal(industryListStr);
            // The same JSON is also stored under a second key, "industry_list".
            ContextUtil.getSPEditor().putString("industry_list", industryListStr).commit();
            // The tapped industry is read before the list is cleared, because getSelectedIndustry
            // looks it up by position in that list.
            Industry tapped = industryAdapter.getSelectedIndustry();
            industries.clear();
            industries.addAll(JSONObject.parseArray(industryListStr,Industry.class));
            // After resetting, the intent's industryId sets the selection. The tapped industry
            // then replaces it if its id still appears in the new list, so a tap survives the
            // refresh even if positions moved.
            industryAdapter.setSelectedPosition(-1);
            selectCurrentIndustry();
            if (tapped != null) {
                int tappedId = tapped.getId();
                for (int pos = 0; pos < industries.size(); ++pos) {
                    if (tappedId == industries.get(pos).getId()) {
                        industryAdapter.setSelectedPosition(pos);
                        break;
                    }
                }
            }
            industryAdapter.notifyDataSetChanged();

            updateEmptyView();
        }

        @Override
        protected void onFail(int code, @Nullable String message) {
            // On failure the cached list stays on screen; only the empty view is refreshed.
            LogUtil.i(TAG, "MyIndustryNetCallBack ==> " + message);
            updateEmptyView();
        }
    }

    public static void skipTo(Activity ctx, int industryId, String career, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(ctx, IndustryListActivity.class);
        intent.putExtra("industryId", industryId);
        // A null career is sent as an empty string, so initViews leaves the input blank.
        intent.putExtra("career", (career == null ? "" : career));
        ctx.startActivityForResult(intent, requestCode);
    }
}
