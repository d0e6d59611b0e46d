package com.vivounion.ic.channelunit.item;

/**
 * Stand-in for the channel-reader library's result (outside code): the channel read from an APK,
 * or the exception that stopped the read.
 */
public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    /** True when a channel was read. */
    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel;
    }
}
