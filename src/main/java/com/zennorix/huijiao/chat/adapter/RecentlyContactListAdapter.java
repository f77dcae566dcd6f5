/*
 * Multi-type adapter for a recent-contact strip: view type 1 shows a contact avatar with an online
 * corner marker, and type 2 is a "more" entry. The constructor maps each type to its layout, and
 * both types register child click targets, so the host receives taps through the adapter's
 * item-child click callback instead of the plain item click.
 */
package com.zennorix.huijiao.chat.adapter;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorranex.renlera.R;

import java.util.List;

/**
 * 最近联系人列表adapter
 */
public class RecentlyContactListAdapter extends BaseMultiItemQuickAdapter<RecentContactItem, BaseViewHolder> {

    public RecentlyContactListAdapter(List<RecentContactItem> data) {
        super(data);
        // Layouts are looked up by the type each RecentContactItem reports, so only 1 and 2 have
        // layouts here.
        addItemType(1, R.layout.item_recentlycontact_head);
        addItemType(2, R.layout.item_recentlycontact_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContactItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RecentContactItem item) {
        switch (helper.getItemViewType()) {
            case 1:

                ImageLoader2.getInstance().load(item.contact.getAvator()).into(helper.getView(R.id.message_recently_contact_head));
                // Registers the avatar as a child click target; the tap goes to the adapter's
                // child click listener.
                helper.addOnClickListener(R.id.message_recently_contact_head);

                //是否在线
                if (item.contact != null) {
                    if (item.contact.isOnlineStatus()) {
                        // The corner marker is shown only when the contact is online and hidden
                        // otherwise, so recycled avatars reset.
                        helper.setGone(R.id.message_recently_contact_online_corner, true);
                    } else {
                        helper.setGone(R.id.message_recently_contact_online_corner, false);
                    }
                }

                break;

            case 2:
                // The whole "more" entry is the click target, and the host tells it apart from an
                // avatar tap by view id.
                helper.addOnClickListener(R.id.rl_message_recently_contact_more);
                break;
        }
    }


}
