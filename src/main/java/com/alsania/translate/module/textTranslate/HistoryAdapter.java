/*
 * Feeds the translation history list to a recycler view; each holder request inflates a fresh
 * history row and wraps it in a HistoryViewHolder.
 */
package com.alsania.translate.module.textTranslate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daodaosong.translate.english.R;
import com.alsania.base.common.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class HistoryAdapter extends BaseRecyclerAdapter<TextTranslateEntity>
{
    public HistoryAdapter(Context context , List<TextTranslateEntity> list)
    {
        super(context , list);
    }

    @Override
    public com.jude.easyrecyclerview.a.a_2 d(ViewGroup parent , int viewType)
    {
        // attachToRoot is false because the recycler attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_translate_history , parent , false);
        return new HistoryViewHolder(v);
    }
}
