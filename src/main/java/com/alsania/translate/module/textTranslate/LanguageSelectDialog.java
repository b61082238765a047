/*
 * Offers three translation directions: automatic detection, translate_src to translate_dst, and
 * the reverse. It reports the choice to a LanguageSelectListener as a display label plus from and
 * to values, all read from string resources. Each tap dismisses the dialog first and only then
 * calls the listener if one is set, so the dialog closes even when nobody listens. onCreate
 * registers the dialog as click listener on the three option views, and onClick picks the option
 * by view id.
 */
package com.alsania.translate.module.textTranslate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.daodaosong.translate.english.R;

public class LanguageSelectDialog extends Dialog implements View.OnClickListener
{
    private LanguageSelectListener listener;

    public LanguageSelectDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    private void selectAuto()
    {
        dismiss();

        // Auto mode sends translate_auto as the source and translate_dst as the target, so only
        // the source side changes from the fixed pair.
        if (null != listener)
            listener.onLanguageSelected(getContext().getString(R.string.translate_label_auto), getContext().getString(R.string.translate_auto), getContext().getString(R.string.translate_dst));
    }

    private void selectZhToDst()
    {
        dismiss();

        if (null != listener)
            listener.onLanguageSelected(getContext().getString(R.string.translate_label_zh_to_dst), getContext().getString(R.string.translate_src), getContext().getString(R.string.translate_dst));
    }

    private void selectDstToZh()
    {
        dismiss();

        // Mirror of selectZhToDst: translate_dst becomes the source and translate_src the target.
        if (null != listener)
            listener.onLanguageSelected(getContext().getString(R.string.translate_label_dst_to_zh), getContext().getString(R.string.translate_dst), getContext().getString(R.string.translate_src));
    }
    
    public void setListener(LanguageSelectListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Dispatch goes by id, so the order of registration in onCreate does not matter; unknown
        // ids are ignored.
        switch (v.getId())
        {
            case R.id.language_selected_txt_auto:
            {
                selectAuto();
                break;
            }

            case R.id.language_selected_txt_zh_dst:
            {
                selectZhToDst();
                break;
            }

            case R.id.language_selected_txt_dst_zh:
            {
                selectDstToZh();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language_selected);

        findViewById(R.id.language_selected_txt_auto).setOnClickListener(this);
        findViewById(R.id.language_selected_txt_dst_zh).setOnClickListener(this);
        findViewById(R.id.language_selected_txt_zh_dst).setOnClickListener(this);
    }
}
