/*
 * Binds one search-list row that holds a sideways-scrolling list of users: each holder sets up its
 * own RecyclerView and HorizontalItemAdapter once, and every bind only swaps the data and triggers
 * a full refresh.
 */
package com.zennorix.huijiao.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorranex.renlera.R;

import java.util.List;

public class HorizontalItemViewBinder extends me.drakeet.multitype.ItemViewBinder<HorizontalItem, HorizontalItemViewBinder.ViewHolder> {

  private OnSearchUserListener listener;

  public HorizontalItemViewBinder(OnSearchUserListener listener){
    this.listener  = listener;
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_search_horizontal_list, parent, false);
    return new ViewHolder(rootView);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HorizontalItem item) {

    // Shows at most 10 users; subList gives a view of the first ten rather than a copy, e.g. 14
    // users bind indices 0 to 9.
    if(item.users.size() > 10){
      holder.setItems(item.users.subList(0 , 10));
    }else{
      holder.setItems(item.users);
    }
  }

  final class ViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView postList;
    private HorizontalItemAdapter itemAdapter;

    private ViewHolder(@NonNull View view) {
      super(view);
      postList = view.findViewById(R.id.post_list);


      // The inner manager is set to horizontal so users scroll sideways inside the single vertical
      // row.
      LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      postList.setLayoutManager(layoutManager);

      itemAdapter = new HorizontalItemAdapter();
      postList.setAdapter(itemAdapter);
    }

    private void setItems(List<SearchUser> items) {

      // setData only stores the list, so notifyDataSetChanged is what makes the inner list redraw.
      itemAdapter.setData(items);
      itemAdapter.notifyDataSetChanged();
    }

  }
}
