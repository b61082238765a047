/*
 * One app-wide static channel string: null until setChannel runs, and each call replaces it.
 */
package com.alsania.base.channel;

/**
 * Holds the distribution channel that the splash screen read, for the rest of the app.
 */
public class ChannelHolder
{
    private static String channel;

    public static void setChannel(String channel)
    {
        ChannelHolder.channel = channel;
    }

    public static String getChannel()
    {
        return channel;
    }
}
