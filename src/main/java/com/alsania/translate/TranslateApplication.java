/*
 * Keeps the Application object in a static field, so static code can reach resources without being
 * passed a Context.
 */
package com.alsania.translate;

import android.app.Application;
import android.content.Context;

/**
 * The app: keeps its context for code that is handed none, such as TranslateApi reading its settings.
 */
public class TranslateApplication extends Application
{
    private static Context context;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set on each process start; getContext returns null until this line has run.
        context = this;
    }

    public static Context getContext()
    {
        return context;
    }
}
