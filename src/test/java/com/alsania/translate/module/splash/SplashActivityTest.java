/*
 * Runs SplashActivity through create, start and resume and checks its first screen. It then drives
 * the main looper's clock to find when MainActivity is started, and finally builds MainActivity
 * from the intent that was started.
 */
package com.alsania.translate.module.splash;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsania.base.channel.ChannelHolder;
import com.alsania.translate.MainActivity;
import com.alsania.translate.module.textTranslate.TextTranslateFragment;
import com.daodaosong.translate.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the splash screen, then MainActivity on the text screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
    @Test
    public void splashOpensMainScreenAfterDelayUnlessPaused()
    {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The splash's content view has a TextView as its first child, showing the app name.
        TextView name = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), name.getText().toString());
        // After setup the splash has stored the channel it read in ChannelHolder.
        assertEquals("baidu", ChannelHolder.getChannel());
        // onKeyDown returns true for back, so the key is consumed and does not leave the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // a pause holds MainActivity back; a resume starts the 1500 ms over
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.pause();
        // Paused after 1000 ms; 3000 more ms then pass with nothing started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.resume();
        // 1400 ms after the resume is still 100 ms short of 1500, so the 1000 ms that ran before
        // the pause do not count.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This brings the time since the resume to exactly 1500 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it starts MainActivity.
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, MainActivity adds TextTranslateFragment into
        // main_layout_content, and that view holds the translate button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_layout_content) instanceof TextTranslateFragment);
        assertNotNull(main.findViewById(R.id.text_translate_txt_translate));
    }
}
