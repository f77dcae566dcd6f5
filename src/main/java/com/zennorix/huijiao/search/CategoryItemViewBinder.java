/*
 * Binds a category header row in the multi-type search list: the item's type string picks the
 * heading text and whether the "more" view is shown, and only the user category wires that view to
 * the listener's goSearchUser call.
 */
package com.zennorix.huijiao.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorranex.renlera.R;

public class CategoryItemViewBinder extends me.drakeet.multitype.ItemViewBinder<CategoryItem, CategoryItemViewBinder.ViewHolder> {


  private OnSearchUserListener listener;

  public CategoryItemViewBinder( OnSearchUserListener listener){
    this.listener  = listener;
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return new ViewHolder(inflater.inflate(R.layout.item_search_category, parent, false));
  }


  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder,
                          @NonNull CategoryItem item) {
    // Only this type shows the more view. Because holders are recycled, every branch sets
    // visibility explicitly, and a type matching none of the three keeps whatever the holder last
    // showed.
    if ("user".equals(item.type)) {
      holder.titleView.setText("寻你用户");
      holder.moreView.setVisibility(View.VISIBLE);


      holder.moreView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
         // The listener may be null when the binder is built without one, and the click is then
         // ignored.
         if(listener != null){
              listener.goSearchUser();
         }
        }
      });

    } else if ("room".equals(item.type)) {
      holder.titleView.setText("房间");
      holder.moreView.setVisibility(View.GONE);

    } else if ("user_more".equals(item.type)) {
      holder.titleView.setText("寻你用户");
      holder.moreView.setVisibility(View.GONE);

    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    ViewHolder(@NonNull View itemView) {
      super(itemView);
      rootView = itemView;
      titleView = itemView.findViewById(R.id.title);
      moreView = itemView.findViewById(R.id.more);
    }

    @NonNull
    private final TextView titleView;

    @NonNull
    private final View moreView;
  }
}
