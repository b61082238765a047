/*
 * Shows four actions for one translation-history entry (copy, share, delete and clear all) and
 * passes each tap on to a HistoryActionListener. onCreate inflates the layout and registers the
 * dialog itself as click listener on the four views. onClick maps the view id to a private method
 * that calls the matching listener method. The dialog neither dismisses itself nor touches any
 * data; the listener set through setListener does both. With no listener set, a tap does nothing.
 */
package com.alsania.translate.module.textTranslate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.daodaosong.translate.english.R;

public class HistoryActionDialog extends Dialog implements View.OnClickListener
{
    private HistoryActionListener listener;

    public HistoryActionDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    private void clearHistory()
    {
        if (null != listener)
            listener.onClear();
    }

    private void deleteItem()
    {
        if (null != listener)
            listener.onDelete();
    }

    private void shareItem()
    {
        if (null != listener)
            listener.onShare();
    }

    private void copyItem()
    {
        if (null != listener)
            listener.onCopy();
    }

    /**
     * The listener is only read when a tap happens, so it can be set before or after show() and a
     * replacement takes effect on the next tap.
     */
    public void setListener(HistoryActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Ids other than the four registered in onCreate match no case and are ignored.
        switch (v.getId())
        {
            case R.id.dialog_text_translate_history_txt_copy:
            {
                copyItem();
                break;
            }

            case R.id.dialog_text_translate_history_txt_share:
            {
                shareItem();
                break;
            }

            case R.id.dialog_text_translate_history_txt_delete:
            {
                deleteItem();
                break;
            }

            case R.id.dialog_text_translate_history_txt_clear:
            {
                clearHistory();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_translate_history_action);

        findViewById(R.id.dialog_text_translate_history_txt_copy).setOnClickListener(this);
        findViewById(R.id.dialog_text_translate_history_txt_share).setOnClickListener(this);
        findViewById(R.id.dialog_text_translate_history_txt_delete).setOnClickListener(this);
        findViewById(R.id.dialog_text_translate_history_txt_clear).setOnClickListener(this);
    }
}
