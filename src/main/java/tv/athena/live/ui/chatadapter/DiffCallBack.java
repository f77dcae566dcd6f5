/*
 * Compares an old and a new chat list for DiffUtil. Items match only when they are the same
 * object, and their contents match by equals.
 */
package tv.athena.live.ui.chatadapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import tv.athena.live.api.chatroom.IChatInfo;

/**
 * 差量数据刷新
 */
public class DiffCallBack extends DiffUtil.Callback {
    private List<IChatInfo> mOldDatas;
    private List<IChatInfo> mNewDatas;

    public DiffCallBack(List<IChatInfo> oldDatas, List<IChatInfo> newDatas) {
        this.mOldDatas = oldDatas;
        this.mNewDatas = newDatas;
    }


    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never reads from it.
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity check: an equal item that was created separately counts as removed and
        // inserted, not as changed.
        return mOldDatas.get(oldItemPosition) == mNewDatas.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        IChatInfo oldData = mOldDatas.get(oldItemPosition);
        IChatInfo newData = mNewDatas.get(newItemPosition);
        // A null old item is always reported as changed.
        return oldData != null ? oldData.equals(newData) : false;
    }
}
