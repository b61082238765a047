/*
 * Holds the two text views of one history row and fills them from a TextTranslateEntity with the
 * source and translated text of its first result, each after a fixed prefix.
 */
package com.alsania.translate.module.textTranslate;

import android.view.View;
import android.widget.TextView;

import com.daodaosong.translate.english.R;

public class HistoryViewHolder extends com.jude.easyrecyclerview.a.a_2
{
    private final TextView srcText;
    private final TextView dstText;

    public HistoryViewHolder(View itemView)
    {
        super(itemView);

        srcText = itemView.findViewById(R.id.item_text_translate_history_txt_src);
        dstText = itemView.findViewById(R.id.item_text_translate_history_txt_dst);
    }

    public void bind(TextTranslateEntity entity)
    {
        super.b(entity);

        // Only result index 0 is shown; an entity with an empty result list throws
        // IndexOutOfBoundsException here.
        srcText.setText("原文：" + entity.getResult().get(0).getSrc() );
        dstText.setText( "译文：" + entity.getResult().get(0).getDst());
    }

    /**
     * Routes the untyped call to bind through a cast; any data that is not a TextTranslateEntity
     * throws ClassCastException.
     */
    @Override
    public void b(Object data)
    {
        bind((TextTranslateEntity) data);
    }
}
