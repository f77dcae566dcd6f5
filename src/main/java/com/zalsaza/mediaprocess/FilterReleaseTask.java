/*
 * Runnable that passes its owner to the static FilterManager.release when run.
 */
package com.zalsaza.mediaprocess;

class FilterReleaseTask implements Runnable
{

    public FilterManager owner;

    @Override
    public void run()
    {
        FilterManager.release(owner);
    }
}
