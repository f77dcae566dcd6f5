/*
 * Creates the single ChannelServiceImpl when the class loads and hands it out.
 */
package com.syroren.im.channel._internals;

import com.syroren.im.channel.ChannelService;

/**
 * Holds the ChannelService singleton instance
 */

public class ChannelServiceHolder {

    public static ChannelService instance = new ChannelServiceImpl();

    public static ChannelService getInstance() {
        return instance;
    }
}
