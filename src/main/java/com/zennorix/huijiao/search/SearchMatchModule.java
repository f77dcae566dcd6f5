/*
 * Fetches related hot-search suggestions for a keyword as the user types, and lists them.
 * postSearchMatchTask stores the keyword and type and reschedules matchSearchTask 500 ms ahead.
 * When the task fires with a non-empty keyword, updateMatchSearch sends the request, and
 * handleRelatedResponse applies the parsed reply to SearchMatchAdapter on the main thread. The
 * searchText field is shared: the request reads it, each row highlights it, and a tapped row goes
 * to the callback's goSearch.
 */
package com.zennorix.huijiao.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bilin.searchserver.Searchserver;

import tv.athena.util.FP;
import com.zennorix.huijiao.mars.handler.CommonRetReporter;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorranex.renlera.R;

import java.util.Collections;
import java.util.List;

public class SearchMatchModule {
    /**
     * Latest posted keyword. It is read when the request is sent and again each time a row is
     * bound.
     */
    private String searchText;
    private ISearchCallback callback;
    private SearchMatchAdapter adapter;
    private View container;
    private RecyclerView recyclerView;
    private Searchserver.SearchType searchType;

    public SearchMatchModule(View rootView, ISearchCallback callback) {
        this.callback = callback;
        container = rootView.findViewById(R.id.search_match_container);
        recyclerView = rootView.findViewById(R.id.search_match_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        adapter = new SearchMatchAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change, including the start of a drag, hides the keyboard of
                // the search_edit view in the root view.
                ContextUtil.hideSoftKeyboard(recyclerView.getContext(), rootView.findViewById(R.id.search_edit));
            }
        });
    }

    public void showView() {
        // Visibility is only written when it differs; a null container makes this and hideView do
        // nothing.
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        if (container != null && container.getVisibility() != View.GONE) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The keyword comes from the searchText field, not a parameter, so any caller sends whatever
     * keyword was last posted.
     */
    public void updateMatchSearch(Searchserver.SearchType searchType) {
        SearchRequester.getRelatedHotSearches(searchText, searchType, bytes -> {
            // Returned to the requester: 0 once the bytes parse and are handed on, and -2 when the
            // bytes are null or parsing throws InvalidProtocolBufferException.
            int sendResult = -2;
            if (bytes != null) {
                try {
                    Searchserver.GetRelatedHotSearchesRsp response = Searchserver.GetRelatedHotSearchesRsp.parseFrom(bytes);
                    handleRelatedResponse(response);
                    sendResult = 0;
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
            return sendResult;
        });
    }

    private void handleRelatedResponse(Searchserver.GetRelatedHotSearchesRsp response) {
        // Adapter changes are posted to the main thread, where RecyclerView requires them,
        // whatever thread delivers the reply.
        TaskExecutor.postToMainThread(() -> {
            if (response != null && !FP.empty(response.getHotSearchesList())) {
                if (adapter != null) {
                    adapter.setData(response.getHotSearchesList());
                }
                CommonRetReporter.onCommonRetInfoResp(response.getCret(), "onGetRelatedHotSearchesRspp", null);
            } else {
                // An empty or missing list clears the suggestions, but only when some are showing,
                // so an already empty list is not refreshed again.
                if (adapter != null && adapter.getItemCount() > 0) {
                    adapter.setData(Collections.emptyList());
                }
            }
        });
    }

    /**
     * One instance is kept so removeTask can cancel it. Example: posting "a" and then "ab" 300 ms
     * apart cancels the first run, so one request for "ab" goes out 500 ms after the second post.
     */
    private Runnable matchSearchTask = new Runnable() {
        @Override
        public void run() {
            if (!StringUtil.isEmpty(searchText)) {
                updateMatchSearch(searchType);
            }
        }
    };

    public void removeSearchMatchTask() {
        TaskExecutor.removeTask(matchSearchTask);
    }

    public void postSearchMatchTask(String keyword, Searchserver.SearchType searchType) {
        // The fields are set before rescheduling because the task reads them only when it runs.
        this.searchText = keyword;
        this.searchType = searchType;
        // Debounce: only the last keyword within 500 ms triggers a request
        TaskExecutor.removeTask(matchSearchTask);
        TaskExecutor.execute(matchSearchTask, 500L);
    }

    public class SearchMatchAdapter extends RecyclerView.Adapter<SearchMatchAdapter.MatchViewHolder> {
        private List<String> items;

        /**
         * Stores the given list reference and redraws every row.
         */
        public void setData(List<String> items){
            this.items = items;
            this.notifyDataSetChanged();
        }

        public void addData(List<String> items){
            // With no current items, the given list is adopted as is; otherwise its entries are
            // appended to the stored list.
            if (FP.empty(this.items)) {
                setData(items);
            } else {
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_match, parent, false);
            return new MatchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MatchViewHolder holder, int position) {
            String title = items.get(position);
            // Highlights the module's current searchText inside the suggestion. The click passes
            // the whole suggestion text to goSearch.
            holder.titleView.setText(StringUtil.getHighlightText(title, searchText));
            holder.itemView.setOnClickListener(v -> {
                if(callback != null) {
                    callback.goSearch(title);
                }
            });
        }

        @Override
        public int getItemCount() {
            return FP.empty(items) ? 0 : items.size();
        }

        public class MatchViewHolder extends RecyclerView.ViewHolder {
            private View itemView;
            private TextView titleView;

            public MatchViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                titleView = itemView.findViewById(R.id.tv_item_search_match);
            }
        }
    }
}
