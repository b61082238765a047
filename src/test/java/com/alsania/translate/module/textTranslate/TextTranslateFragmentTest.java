/*
 * Drives MainActivity's text screen through its views under Robolectric, while a server from
 * TranslateServer answers translation requests. Each test starts that server on the port of the
 * translate_api_url setting and builds a fresh MainActivity. Results are read from views, toasts,
 * the clipboard, started intents, ShadowMediaPlayer players and the fragment's package-visible
 * fields. Answers arrive off the main thread, so translate() waits while running the main looper
 * until an answer or a toast appears. History grows at the front, so the newest entry is row 0.
 */
package com.alsania.translate.module.textTranslate;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsania.base.ad.banner.PrimaryBannerView;
import com.alsania.base.common.view.recycler.MyRecyclerView;
import com.alsania.translate.MainActivity;
import com.alsania.translate.module.service.VoicePlayer;
import com.daodaosong.translate.english.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import translateservice.TranslateServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text screen's jobs, from MainActivity, with the translation service's stand-in serving.
 */
@RunWith(RobolectricTestRunner.class)
public class TextTranslateFragmentTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's clipboard for this app; getText is null until something has been copied.
     */
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
    private HttpServer server;
    private MainActivity activity;
    private TextTranslateFragment fragment;

    @Before
    public void setUp() throws IOException
    {
        // Listens on the port named in translate_api_url, so the app's requests reach it
        // unchanged; some tests stop it early to make the service unreachable.
        server = TranslateServer.start(Uri.parse(string(R.string.translate_api_url)).getPort());
        start();
    }

    @After
    public void tearDown()
    {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private void start()
    {
        // setup() runs create, start and resume; a second call, as in
        // historyIsShownAgainAfterRestart, gives a new activity and fragment while the app's files
        // stay.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (TextTranslateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_layout_content);
    }

    private String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id)
    {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id)
    {
        activity.findViewById(id).performClick();
    }

    private void type(String query)
    {
        ((EditText) activity.findViewById(R.id.text_translate_edt_src)).setText(query);
    }

    // waits for the answer or the error
    private void translate(String query)
    {
        type(query);
        click(R.id.text_translate_txt_translate);
        // At most 250 rounds of 20 ms, about 5 s: each round sleeps so the answer can arrive off
        // the main thread, then idle() runs the main-thread work that fills in the result or shows
        // the toast.
        for (int i = 0; i < 250 && text(R.id.text_translate_txt_dst).isEmpty() && null == ShadowToast.getLatestToast(); i++)
        {
            LockSupport.parkNanos(20_000_000);
            shadowOf(getMainLooper()).idle();
        }
    }

    private View row(int position)
    {
        // 100 ms on the main looper lets RecyclerView lay out new rows; a row that is not laid out
        // gives a null holder, and this line then throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((MyRecyclerView) activity.findViewById(R.id.text_translate_list_history)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void pickLanguage(int id)
    {
        click(R.id.text_translate_txt_language);
        // The language dialog is the latest one shown; id picks one of its direction options.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    // a long press as a finger makes it
    private void historyAction(int position, int id)
    {
        View row = row(position);
        long time = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // 1000 ms between down and up runs past the long-press timeout, so the row's long click
        // fires before the finger lifts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        // The long click has opened the action dialog; id picks copy, share, delete or clear.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private String sharedText()
    {
        // Intent.createChooser wraps the ACTION_SEND intent in EXTRA_INTENT, so the text is read
        // from the inner intent.
        return ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private String string(int id)
    {
        return app.getString(id);
    }

    private DataSource voice(String text)
    {
        // Must match the URL that VoicePlayer builds; plain ASCII words such as hello pass
        // URLEncoder unchanged, so they are appended raw here.
        return DataSource.toDataSource(string(R.string.voice_api_url) + text);
    }

    // gives back the player made
    private MediaPlayer play(String result)
    {
        // A one-slot array, so that the lambda can store the player.
        final MediaPlayer[] created = new MediaPlayer[1];
        // Registers the URL with a duration of 1000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(voice(result), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Catches the MediaPlayer that VoicePlayer.play makes when the play view is clicked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        click(R.id.text_translate_txt_dst_play);
        return created[0];
    }

    @Test
    public void translateShowsResultAndAddsHistory()
    {
        translate("你好世界");

        assertEquals("hello world", text(R.id.text_translate_txt_dst));
        assertTrue(shown(R.id.text_translate_card_dst) && shown(R.id.text_translate_layout_history));
        // The history row shows the result behind a fixed label.
        assertEquals("译文：hello world", ((TextView) row(0).findViewById(R.id.item_text_translate_history_txt_dst)).getText().toString());
    }

    @Test
    public void emptyInputSendsNothingAndServiceDownShowsNetworkError()
    {
        // Empty input sends no request, shows no result card and shows no toast.
        click(R.id.text_translate_txt_translate);
        assertTrue(!shown(R.id.text_translate_card_dst) && null == ShadowToast.getLatestToast());

        // With the server down the request fails: the screen shows the network-error toast, keeps
        // the result hint and adds no history.
        server.stop(0);
        translate("你好");

        assertEquals(string(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.translate_result_hint), ((TextView) activity.findViewById(R.id.text_translate_txt_dst)).getHint().toString());
        assertTrue(fragment.historyList.isEmpty());
    }

    @Test
    public void sameQueryIsAnsweredFromHistoryWithoutRequest()
    {
        translate("你好");
        translate("世界");
        // The first query is now row 1, behind the second, and with the server stopped only
        // history can answer.
        server.stop(0);

        type("你好");
        click(R.id.text_translate_txt_translate);

        // The answer comes back from history, the entry moves to index 0 and the size stays 2, so
        // no duplicate is added.
        assertEquals("hello", text(R.id.text_translate_txt_dst));
        assertEquals("你好", fragment.historyList.get(0).getResult().get(0).getSrc());
        assertEquals(2, fragment.historyList.size());
    }

    @Test
    public void historyIsShownAgainAfterRestart()
    {
        translate("谢谢");
        // A second MainActivity still lists the entry, so the history outlives the screen.
        start();

        assertTrue(shown(R.id.text_translate_layout_history));
        assertEquals("原文：谢谢", ((TextView) row(0).findViewById(R.id.item_text_translate_history_txt_src)).getText().toString());
    }

    @Test
    public void languagePickerChangesLabelAndRequestLanguages()
    {
        // The dst-to-zh option sets its label and makes requests go from en to zh.
        pickLanguage(R.id.language_selected_txt_dst_zh);
        assertEquals(string(R.string.translate_label_dst_to_zh), text(R.id.text_translate_txt_language));

        translate("Good morning");
        assertEquals("早上好", text(R.id.text_translate_txt_dst));
        assertEquals("en" + "zh", fragment.historyList.get(0).getFrom() + fragment.historyList.get(0).getTo());
    }

    @Test
    public void tappingHistoryRowRestoresInputResultAndDirection()
    {
        pickLanguage(R.id.language_selected_txt_dst_zh);
        translate("thank you");
        pickLanguage(R.id.language_selected_txt_zh_dst);
        // The direction is then switched to zh-to-dst and the screen cleared, so the asserts below
        // show that tapping the row brings back its own input, result, label and en-to-zh
        // languages.
        click(R.id.text_translate_txt_clear);

        row(0).performClick();

        assertEquals("thank you", text(R.id.text_translate_edt_src));
        assertEquals("谢谢", text(R.id.text_translate_txt_dst));
        assertEquals(string(R.string.translate_label_dst_to_zh), text(R.id.text_translate_txt_language));
        assertEquals("en" + "zh", fragment.srcLang + fragment.dstLang);
    }

    @Test
    public void longPressActionsCopyShareDeleteAndClear()
    {
        translate("苹果");
        translate("朋友");

        // Row 1 is the first query, the older entry, since the newest is row 0.
        historyAction(1, R.id.dialog_text_translate_history_txt_copy);
        assertEquals("apple", clipboard.getText().toString());
        assertEquals(string(R.string.translate_result_copy_tips), ShadowToast.getTextOfLatestToast());

        historyAction(1, R.id.dialog_text_translate_history_txt_share);
        assertEquals("apple", sharedText());

        // Delete removes only the pressed row, which leaves the newer entry.
        historyAction(1, R.id.dialog_text_translate_history_txt_delete);
        assertEquals(1, fragment.historyList.size());
        assertEquals("friend", fragment.historyList.get(0).getResult().get(0).getDst());

        // Clear, chosen from any row's dialog, empties the whole history.
        historyAction(0, R.id.dialog_text_translate_history_txt_clear);
        assertTrue(fragment.historyList.isEmpty());
    }

    @Test
    public void clearButtonAndTypingToggleCardAndTips()
    {
        translate("书");
        assertTrue(shown(R.id.text_translate_txt_clear));
        // Set by hand, so the assert below shows that clearing resets the tips.
        fragment.dstTips.setText(R.string.voice_loading);

        click(R.id.text_translate_txt_clear);

        assertEquals("", text(R.id.text_translate_edt_src));
        assertTrue(!shown(R.id.text_translate_card_dst) && !shown(R.id.text_translate_txt_clear));
        assertEquals(string(R.string.play_voice_tips), text(R.id.text_translate_txt_dst_tips));
    }

    @Test
    public void copyAndShareResultOnlyWhenThereIsOne()
    {
        click(R.id.text_translate_txt_dst_copy);
        click(R.id.text_translate_txt_dst_share);
        // Before there is any result, copy and share leave the clipboard, toasts and started
        // activities untouched.
        assertTrue(null == clipboard.getText() && null == ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        translate("天气");
        click(R.id.text_translate_txt_dst_copy);
        click(R.id.text_translate_txt_dst_share);

        assertEquals("weather", clipboard.getText().toString());
        assertEquals("weather", sharedText());
    }

    @Test
    public void playShowsLoadingUntilBufferedFinishedOrFailed()
    {
        translate("你好");
        MediaPlayer player = play("hello");
        // MediaPlayer keeps this listener in a private field, which reflection reads so the test
        // can send buffering updates by hand.
        MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");

        buffering.onBufferingUpdate(player, 50);
        // Below 100 percent the tips read loading; at 100 they go back to the play hint.
        assertEquals(string(R.string.voice_loading), text(R.id.text_translate_txt_dst_tips));
        buffering.onBufferingUpdate(player, 100);
        assertEquals(string(R.string.play_voice_tips), text(R.id.text_translate_txt_dst_tips));

        play("hello");
        assertEquals(string(R.string.voice_loading), text(R.id.text_translate_txt_dst_tips));
        // 1100 ms passes the 1000 ms duration registered in play, so the completion fires.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(string(R.string.play_voice_tips), text(R.id.text_translate_txt_dst_tips));

        // a player that fails to start
        translate("世界");
        // setDataSource for this URL now throws, and VoicePlayer reports that as a play error.
        ShadowMediaPlayer.addException(voice("world"), new IOException("no voice"));
        click(R.id.text_translate_txt_dst_play);
        assertEquals(string(R.string.common_voice_play_error), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.play_voice_tips), text(R.id.text_translate_txt_dst_tips));
    }

    @Test
    public void leavingScreenStopsPlaybackAndDropsListener()
    {
        translate("再见");
        MediaPlayer player = play("goodbye");

        // commitNow removes the fragment at once, which runs its view teardown.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        // The player has been released, and a later buffering update no longer reaches the
        // fragment, so the tips keep the loading text.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        VoicePlayer.getInstance(app).onBufferingUpdate(null, 100);
        assertEquals(string(R.string.voice_loading), fragment.dstTips.getText().toString());
    }

    @Test
    public void bannerFrameHoldsPrimaryBanner()
    {
        // With this build's ad settings, the banner frame's first child is the primary banner.
        assertTrue(((FrameLayout) activity.findViewById(R.id.text_translate_layout_banner_ad)).getChildAt(0) instanceof PrimaryBannerView);
    }
}
