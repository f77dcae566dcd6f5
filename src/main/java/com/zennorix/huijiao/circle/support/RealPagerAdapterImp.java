/*
 * Abstract PagerAdapter that adds getRealCount, a count subclasses report separately from
 * getCount.
 */
package com.zennorix.huijiao.circle.support;

import android.support.v4.view.PagerAdapter;

public abstract class RealPagerAdapterImp extends PagerAdapter{

    public abstract int getRealCount();
}
