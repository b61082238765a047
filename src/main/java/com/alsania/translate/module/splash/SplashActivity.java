/*
 * Shows the splash layout, stores the app's channel, then opens MainActivity after a 1.5-second
 * delay. onCreate builds the Handler and Runnable. onResume posts the Runnable and onPause removes
 * it, so the countdown starts over from 1500 ms on each return to the foreground and cannot fire
 * while the screen is paused.
 */
package com.alsania.translate.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.channel.reader.core.ChannelReader;
import com.daodaosong.translate.english.R;
import com.alsania.base.BaseActivity;
import com.alsania.base.channel.ChannelHolder;
import com.alsania.translate.MainActivity;

public class SplashActivity extends BaseActivity
{
    private Handler handler;
    private Runnable delayedTask;

    private void initDelayedTask()
    {
        handler = new Handler();

        delayedTask = new Runnable()
        {
            @Override
            public void run()
            {
                goToMain();
            }
        };
    }

    final void goToMain()
    {
        startActivity(new Intent(this, MainActivity.class));

        // finish() drops the splash from the back stack, so pressing back in MainActivity does not
        // come back here.
        finish();
    }

    private void initChannel()
    {
        // Runs in onCreate, so ChannelHolder holds the channel before the delayed jump to
        // MainActivity can fire.
        ChannelHolder.setChannel(ChannelReader.getChannel(this, "baidu"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initChannel();
        // Must run before onResume, which posts delayedTask on handler; both fields stay null
        // until this call.
        initDelayedTask();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // the back key is swallowed while the splash is shown
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        handler.removeCallbacks(delayedTask);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        handler.postDelayed(delayedTask, 1500);
    }
}
