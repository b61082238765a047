package com.alsania.base.ad.banner;

import android.content.Context;

/**
 * Stand-in for the secondary ad network's banner, which is not rebuilt here: the same plain band as
 * PrimaryBannerView, in a colour and with a word of its own.
 */
public class SecondaryBannerView extends PrimaryBannerView
{
    public SecondaryBannerView(Context context)
    {
        super(context, "#6A1B9A", "推广 · 备用横幅");
    }
}
