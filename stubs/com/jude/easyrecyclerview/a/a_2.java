package com.jude.easyrecyclerview.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the row-holder base of a recycler library that no registry here serves: a
 * RecyclerView.ViewHolder whose b(Object) receives the row's item when it is bound.
 */
public class a_2 extends RecyclerView.ViewHolder
{
    public a_2(View itemView)
    {
        super(itemView);
    }

    public void b(Object data)
    {
    }
}
