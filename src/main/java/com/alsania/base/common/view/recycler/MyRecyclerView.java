/*
 * A plain RecyclerView under this class name; its (Context, AttributeSet) constructor is the one
 * that layout inflation calls.
 */
package com.alsania.base.common.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's RecyclerView, as layouts name it.
 */
public class MyRecyclerView extends RecyclerView
{
    public MyRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
