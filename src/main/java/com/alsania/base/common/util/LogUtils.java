/*
 * Passes error and debug messages with their tag straight to android.util.Log, adding no filtering
 * of its own.
 */
package com.alsania.base.common.util;

import android.util.Log;

/**
 * The app's logging, to the system log.
 */
public class LogUtils
{
    public static void e(String tag, String msg)
    {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }
}
