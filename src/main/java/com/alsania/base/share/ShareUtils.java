/*
 * Builds an ACTION_SEND text/plain intent that carries text and starts it through a chooser titled
 * title, so that the user picks the receiving app.
 */
package com.alsania.base.share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares text through the system's share chooser.
 */
public class ShareUtils
{
    public static void share(Context context, String title, String text, String unused, String unused2)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
