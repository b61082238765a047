package com.alsania.base.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the primary ad network's banner, which is not rebuilt here: a solid band in a colour
 * of its own with a word on it.
 */
public class PrimaryBannerView extends TextView
{
    public PrimaryBannerView(Context context)
    {
        this(context, "#2E7D32", "推广 · 主横幅");
    }

    PrimaryBannerView(Context context, String color, String word)
    {
        super(context);
        setBackgroundColor(Color.parseColor(color));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText(word);
    }
}
