package com.zennorix.huijiao.hotline.videoroom.gift;

import com.zennorix.huijiao.utils.restart.RestartAppWhileRestoreFragment;

/**
 * Base for gift fragments: it keeps the presenter passed to setGiftPresenter for subclasses and
 * drops it in release.
 */
public class GiftFragment extends RestartAppWhileRestoreFragment{
    protected GiftPresenterBase presenter;

    public void setGiftPresenter(GiftPresenterBase giftPresenter){
        presenter = giftPresenter;
    }

    public void release(){
        presenter = null;
    }
}
