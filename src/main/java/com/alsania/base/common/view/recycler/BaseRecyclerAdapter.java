/*
 * Binds RecyclerView rows to a list that it keeps by reference and never edits. Both the item
 * count and the binding read the list as it is at that moment, so the owner changes the list first
 * and then calls e() for a full refresh, or d(int) after removing one row. Each holder returned by
 * the abstract d(ViewGroup, int) gets its click and long-click listeners once, when it is created.
 */
package com.alsania.base.common.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.a.a_2;

import java.util.List;

/**
 * Adapter over a list that its owner edits: d(ViewGroup, int) makes the row holder, each row is bound
 * through the holder's b(Object), and clicks and long clicks report the row's position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<a_2>
{
    private final List<T> list;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list)
    {
        this.list = list;
    }

    public abstract a_2 d(ViewGroup parent, int viewType);

    /**
     * Full refresh after the list changed.
     */
    public void e()
    {
        notifyDataSetChanged();
    }

    /**
     * The row at position was removed from the list.
     */
    public void d(int position)
    {
        // The row must already be gone from the list, because getItemCount reads list.size() when
        // RecyclerView lays the rows out again.
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        itemLongClickListener = listener;
    }

    @Override
    public a_2 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final a_2 holder = d(parent, viewType);
        // The position is read at click time and not captured here, because a holder is reused for
        // other rows; while a removal is pending it can be RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener field is read on every click, so a listener set after rows exist
                // still applies; while it is null, clicks do nothing.
                if (null != itemClickListener)
                    itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Without a listener this returns false, which leaves the long press unconsumed.
                return null != itemLongClickListener && itemLongClickListener.onItemLongClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(a_2 holder, int position)
    {
        holder.b(list.get(position));
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener
    {
        boolean onItemLongClick(int position);
    }
}
