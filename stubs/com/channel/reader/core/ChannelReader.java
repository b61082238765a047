package com.channel.reader.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for a channel-packaging library that no registry here serves: the channel written into the
 * installed app as the manifest's "channel" meta-data, else the given default.
 */
public class ChannelReader
{
    public static String getChannel(Context context, String defaultChannel)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != info.metaData)
                return info.metaData.getString("channel", defaultChannel);
        }
        catch (PackageManager.NameNotFoundException ignored)
        {
        }
        return defaultChannel;
    }
}
