/*
 * Subclass of FilterFlowController that overrides all four video decode and encode input and
 * output callbacks with empty bodies, so each call does nothing.
 */
package com.zalsaza.mediaprocess;

import com.zalsaza.mediafilters.FilterFlowController;

public class VideoFlowController extends FilterFlowController
{
    @Override
    public void onVideoDecodeInput()
    {

    }

    @Override
    public void onVideoDecodeOutput()
    {

    }

    @Override
    public void onVideoEncodeInput()
    {

    }

    @Override
    public void onVideoEncodeOutput()
    {

    }
}
