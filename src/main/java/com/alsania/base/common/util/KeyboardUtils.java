/*
 * Finds the activity's focused view and asks the InputMethodManager either to hide the keyboard
 * from that view's window or to show it for that view; with nothing focused, both methods do
 * nothing.
 */
package com.alsania.base.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for the focused view of an activity.
 */
public class KeyboardUtils
{
    public static void hideKeyboard(Activity activity)
    {
        View view = activity.getCurrentFocus();
        if (null != view)
            manager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity)
    {
        View view = activity.getCurrentFocus();
        if (null != view)
            manager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager manager(Activity activity)
    {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
