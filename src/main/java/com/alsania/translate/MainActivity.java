/*
 * Sets the activity_main layout and, on a first start only, adds a new TextTranslateFragment into
 * main_layout_content.
 */
package com.alsania.translate;

import android.os.Bundle;

import com.alsania.base.BaseActivity;
import com.alsania.translate.module.textTranslate.TextTranslateFragment;
import com.daodaosong.translate.english.R;

/**
 * Main screen: hosts the text translation fragment.
 */
public class MainActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The transaction below needs main_layout_content, so the layout has to be set before it
        // runs.
        setContentView(R.layout.activity_main);

        // A recreated activity gets its fragment back from the fragment manager.
        if (null == savedInstanceState)
            getSupportFragmentManager().beginTransaction().add(R.id.main_layout_content, TextTranslateFragment.newInstance()).commit();
    }
}
