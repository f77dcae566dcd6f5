/*
 * Placeholder holder for view types that match no case; it shows the chatroom_chat_default layout.
 */
package tv.athena.live.ui.chatadapter;

import android.content.Context;
import android.view.View;

import tv.athena.live.ui.chatviewholder.BaseChatViewHolder;
import tv.athena.live.ui.publicscreen.R;

/**
 * 无匹配 viewHolder
 */
public class DefaultViewHolder extends BaseChatViewHolder {

    public static DefaultViewHolder getInstance(Context context) {
        // No parent is passed, so the layout's root attributes are not resolved against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.chatroom_chat_default, null);
        return new DefaultViewHolder(view);
    }

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }
}
