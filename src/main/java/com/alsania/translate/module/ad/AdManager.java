/*
 * Reads the ad_enabled and ad_use_primary_banner bool resources on every call, without caching, so
 * their values follow the build's resource files.
 */
package com.alsania.translate.module.ad;

import android.content.Context;

import com.daodaosong.translate.english.R;

/**
 * Ad switches, read from the app's settings (bool resources).
 */
public class AdManager
{
    public static boolean isAdEnabled(Context context)
    {
        return context.getResources().getBoolean(R.bool.ad_enabled);
    }

    public static boolean usePrimaryBanner(Context context)
    {
        return context.getResources().getBoolean(R.bool.ad_use_primary_banner);
    }
}
