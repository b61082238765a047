/*
 * Drives the text-translation screen: the user types text and picks a direction, then gets a
 * result either from the saved history or from TranslateApi, and can copy, share or play it.
 * historyList is a PersistentList read by historyAdapter and changed by translate,
 * showHistoryEntry and the long-press actions. These keep the most recently used entry at index 0.
 * srcLang and dstLang hold the current direction: initData, the language dialog and
 * showHistoryEntry write them, and translate reads them. The layout method a(LayoutInflater, …)
 * inflates the view, then runs initData before initViews, because the view setup reads
 * historyList.
 */
package com.alsania.translate.module.textTranslate;

import android.app.Application;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daodaosong.translate.english.R;
import com.lzy.okgo.model.Response;
import com.alsania.base.BaseFragment;
import com.alsania.base.ad.banner.PrimaryBannerView;
import com.alsania.base.ad.banner.SecondaryBannerView;
import com.alsania.base.common.storage.PersistentList;
import com.alsania.base.common.util.KeyboardUtils;
import com.alsania.base.common.util.LogUtils;
import com.alsania.base.common.util.ToastUtils;
import com.alsania.base.common.view.recycler.BaseRecyclerAdapter;
import com.alsania.base.common.view.recycler.MyRecyclerView;
import com.alsania.base.share.ShareUtils;
import com.alsania.translate.module.ad.AdManager;
import com.alsania.translate.module.service.JsonCallback;
import com.alsania.translate.module.service.TranslateApi;
import com.alsania.translate.module.service.VoicePlayer;
import com.alsania.translate.module.service.VoicePlayerListener;

import java.util.List;

public class TextTranslateFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Most recent first; each change to it is followed by a call on historyAdapter so the rows
     * keep in step.
     */
    List<TextTranslateEntity> historyList;
    HistoryAdapter historyAdapter;
    /**
     * Empty until initData fills them from string resources; translate sends them to TranslateApi
     * and matches cached entries on srcLang.
     */
    String srcLang = "";
    String dstLang = "";
    private EditText srcEdit;
    TextView languageLabel;
    TextView dstText;
    TextView dstTips;
    View dstCard;
    View clearButton;
    View historyLayout;
    /**
     * Built on the first tap of the language label and reused for every later opening.
     */
    private LanguageSelectDialog languageDialog;
    View playButton;

    public static Fragment newInstance()
    {
        return new TextTranslateFragment();
    }

    private void initData()
    {
        // Must run before initViews, which gives this list to the adapter and checks its size.
        historyList = new PersistentList<>(b(), "text_translate_history" , 100);
        srcLang = a(R.string.translate_src);
        dstLang = a(R.string.translate_dst);
    }

    private void shareResult()
    {
        String content = dstText.getText().toString();
        if (!TextUtils.isEmpty(content))
        {
            ShareUtils.share(c(), a(R.string.share_translate_result), content, "", "");
        }
    }

    private void playVoice()
    {
        String content = dstText.getText().toString();

        if (!TextUtils.isEmpty(content))
        {
            // Stops any clip still playing before the new one, and installs a new listener on each
            // call so only the latest one updates dstTips.
            VoicePlayer.getInstance(b()).stop();
            dstTips.setText(R.string.voice_loading);
            VoicePlayer.getInstance(b()).setListener(new VoicePlayerListener()
            {
                @Override
                public void onBufferProgress(int bufferPercentage)
                {
                    // Only a full buffer swaps the loading text back to the play hint; partial
                    // progress leaves the loading text showing.
                    if(bufferPercentage == 100)
                    {
                        dstTips.setText(R.string.play_voice_tips);
                    }
                }

                @Override
                public void onPlayFinish()
                {
                    dstTips.setText(R.string.play_voice_tips);
                }

                @Override
                public void onPlayError()
                {
                    // Stops the player before reporting the error, then puts the play hint back.
                    VoicePlayer.getInstance(b()).stop();

                    ToastUtils.show(c(), a(R.string.common_voice_play_error));
                    dstTips.setText(R.string.play_voice_tips);
                }
            });
            VoicePlayer.getInstance(b()).play(content);
        }
    }

    private void clearInput()
    {
        // Clearing the text below fires afterTextChanged with an empty string, which also resets
        // dstTips and dstText.
        clearButton.setVisibility(View.GONE);
        dstCard.setVisibility(View.GONE);
        srcEdit.setText("");

        KeyboardUtils.showKeyboard(c());
    }

    private void showLanguageDialog()
    {
        if (null == languageDialog)
        {
            languageDialog = new LanguageSelectDialog(c(), R.style.LanguageSelectedDialog);
            Window window = languageDialog.getWindow();
            // Places the dialog at fixed offsets from the top-left corner instead of centring it.
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = (int) c().getResources().getDimension(R.dimen.activity_horizontal_margin);
            params.y = (int) c().getResources().getDimension(R.dimen.language_selected_dialog_y);
            window.setAttributes(params);

            languageDialog.setListener(new LanguageSelectListener()
            {
                @Override
                public void onLanguageSelected(String label, String from, String to)
                {
                    // Only state changes here; the new direction applies from the next translate
                    // call, and the result already shown stays as it is.
                    languageLabel.setText(label);
                    srcLang = from;
                    dstLang = to;
                }
            });
        }

        languageDialog.show();
    }

    private void copyResult()
    {
        String content = dstText.getText().toString();
        if (!TextUtils.isEmpty(content))
        {
            ClipboardManager manager = (ClipboardManager) b().getSystemService(Application.CLIPBOARD_SERVICE);
            manager.setText(content);

            ToastUtils.show(c(), a(R.string.translate_result_copy_tips));
        }
    }

    private void translate()
    {
        final String query = srcEdit.getText().toString();

        // Empty input returns at once, leaving the keyboard, hint and result card untouched.
        if (!TextUtils.isEmpty(query))
        {
            KeyboardUtils.hideKeyboard(c());
            // The waiting hint shows while dstText is empty, until a cached or network result
            // fills it.
            dstText.setHint(a(R.string.translate_waiting));
            dstText.setText("");
            dstCard.setVisibility(View.VISIBLE);

            //search history for same query
            for(int i= historyList.size() - 1; i >= 0; i--)
            {
                // Scans from the end toward index 0; a hit needs the same source text and the same
                // from value, and the to value is not compared. Example: history [A, B], both with
                // source "hi" and from translate_auto; query "hi" in auto mode checks B at index 1
                // first and reuses it.
                if (historyList.get(i).getResult().get(0).getSrc().equals(query) && historyList.get(i).getFrom().equals(srcLang))
                {
                    TextTranslateEntity entity = historyList.get(i);
                    dstText.setText(historyList.get(i).getResult().get(0).getDst());
                    // Removing before adding keeps index i pointing at the hit; the entry then
                    // sits at index 0 and no request is sent.
                    historyList.remove(i);
                    historyList.add(0, entity);
                    historyAdapter.e();
                    return;
                }
            }

            //request http
            TranslateApi.translate(query, srcLang, dstLang, new JsonCallback<TextTranslateEntity>(TextTranslateEntity.class)
            {
                @Override
                public void onSuccess(Response<TextTranslateEntity> response)
                {
                    LogUtils.e("TextTranslateFragment", "translate onSuccess, msg " + response.getException());

                    //add to history list
                    TextTranslateEntity entity = response.body();
                    // A network result always goes to the front without looking for an older equal
                    // entry; only result index 0 is shown below.
                    historyList.add(0, entity);
                    historyAdapter.notifyItemInserted(0);

                    dstText.setText(entity.getResult().get(0).getDst());

                    // The list now holds at least one entry, so the history section is revealed
                    // even if it was hidden at start.
                    historyLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Response<TextTranslateEntity> response)
                {
                    super.onError(response);

                    LogUtils.e("TextTranslateFragment", "translate onError, msg " + response.getException());
                    // Puts back the idle hint in place of the waiting one and leaves the result
                    // empty.
                    dstText.setHint(a(R.string.translate_result_hint));
                    dstText.setText("");
                    ToastUtils.show(c(), a(R.string.common_network_error));
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();

                    // Shows the keyboard again once the request ends, undoing the hide at the
                    // start of translate.
                    KeyboardUtils.showKeyboard(c());
                }
            });
        }
    }

    private void initViews(View root)
    {
        // Input views are bound first, so historyLayout and the result views already exist when
        // the list and its click handlers are set up.
        initInputViews(root);
        initHistoryList(root);
        initBannerAd(root);
    }

    private void showHistoryEntry(TextTranslateEntity entity)
    {
        dstCard.setVisibility(View.VISIBLE);
        // Setting the text fires afterTextChanged, which for non-empty text only shows the clear
        // button; the cursor is then moved to the end.
        srcEdit.setText(entity.getResult().get(0).getSrc());
        dstText.setText(entity.getResult().get(0).getDst());
        srcEdit.setSelection(srcEdit.getText().toString().length());

        // Restores the direction from the entry's from value; a from value matching none of the
        // three resources leaves languageLabel, srcLang and dstLang as they were.
        if (entity.getFrom().equals(a(R.string.translate_auto)))
        {
            languageLabel.setText(a(R.string.translate_label_auto));
            srcLang = a(R.string.translate_auto);
            dstLang = entity.getTo();
        }
        else if (entity.getFrom().equals(a(R.string.translate_src)))
        {
            languageLabel.setText(a(R.string.translate_label_zh_to_dst));
            srcLang = entity.getFrom();
            dstLang = entity.getTo();
        }
        else if (entity.getFrom().equals(a(R.string.translate_dst)))
        {
            languageLabel.setText(a(R.string.translate_label_dst_to_zh));
            srcLang = entity.getFrom();
            dstLang = entity.getTo();
        }

        // remove(Object) drops the first element equal to entry, which came from this list, and
        // re-adding it at index 0 marks it as most recently used.
        historyList.remove(entity);
        historyList.add(0, entity);
        historyAdapter.e();
    }

    private void showActionDialog(final int position)
    {
        // A new dialog is built on every long-press, and its callbacks capture position, so they
        // act on whatever entry sits at that index when the action is tapped.
        final HistoryActionDialog editDialog = new HistoryActionDialog(b(), R.style.VoiceTranslateActionDialog);
        editDialog.setListener(new HistoryActionListener()
        {
            @Override
            public void onClear()
            {
                editDialog.dismiss();

                historyList.clear();
                historyAdapter.e();
            }

            @Override
            public void onDelete()
            {
                editDialog.dismiss();

                // Removes by index, unlike showHistoryEntry's removal by object, and reports that
                // single position to the adapter.
                historyList.remove(position);
                historyAdapter.d(position);
            }

            @Override
            public void onShare()
            {
                editDialog.dismiss();

                // Shares only the translated text of the entry, not its source text.
                String content = historyList.get(position).getResult().get(0).getDst();
                ShareUtils.share(c(), a(R.string.share_translate_result), content, "", "");
            }

            @Override
            public void onCopy()
            {
                editDialog.dismiss();

                String content = historyList.get(position).getResult().get(0).getDst();
                ClipboardManager manager = (ClipboardManager) c().getSystemService(Application.CLIPBOARD_SERVICE);
                manager.setText(content);

                ToastUtils.show(c(), a(R.string.translate_result_copy_tips));
            }
        });

        editDialog.show();
    }

    private void initHistoryList(View root)
    {
        MyRecyclerView historyRecycler = root.findViewById(R.id.text_translate_list_history);
        historyRecycler.setLayoutManager(new LinearLayoutManager(b()));
        historyAdapter = new HistoryAdapter(b(), historyList);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // Tapping a row loads it into the editor, restores its direction and moves it to
                // the front.
                showHistoryEntry(historyList.get(position));
            }
        });
        historyAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(int position)
            {
                // Long-press opens the per-entry action dialog instead of loading the entry.
                showActionDialog(position);
                // consumed: lifting the finger must not tap the row too
                return true;
            }
        });
    }

    private void initInputViews(View root)
    {
        srcEdit = root.findViewById(R.id.text_translate_edt_src);

        dstText = root.findViewById(R.id.text_translate_txt_dst);
        dstCard = root.findViewById(R.id.text_translate_card_dst);
        srcEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Any non-empty text only shows the clear button; empty text, whether deleted by
                // hand or cleared, hides the result card and the button, empties dstText and
                // restores the play hint.
                if (s.length() > 0)
                {
                    clearButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    dstTips.setText(R.string.play_voice_tips);
                    clearButton.setVisibility(View.GONE);
                    dstCard.setVisibility(View.GONE);
                    dstText.setText("");
                }
            }
        });

        // The watcher above reads clearButton and dstTips, which are assigned only here; it fires
        // on later edits, by which time both are set.
        clearButton = root.findViewById(R.id.text_translate_txt_clear);
        languageLabel = root.findViewById(R.id.text_translate_txt_language);
        clearButton.setOnClickListener(this);
        languageLabel.setOnClickListener(this);

        root.findViewById(R.id.text_translate_txt_translate).setOnClickListener(this);

        root.findViewById(R.id.text_translate_txt_dst_copy).setOnClickListener(this);
        root.findViewById(R.id.text_translate_txt_dst_share).setOnClickListener(this);
        playButton = root.findViewById(R.id.text_translate_txt_dst_play);
        dstTips = root.findViewById(R.id.text_translate_txt_dst_tips);
        playButton.setOnClickListener(this);

        historyLayout = root.findViewById(R.id.text_translate_layout_history);

        // Stored history reveals the section at start; otherwise the first network result reveals
        // it.
        if (historyList.size() > 0)
        {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initBannerAd(View root)
    {
        // With ads off, the banner container stays empty and only a debug line is logged;
        // otherwise AdManager picks one of the two banner views.
        if (!AdManager.isAdEnabled(b()))
        {
            LogUtils.d("TextTranslateFragment", "close ad!");
        }
        else
        {
            FrameLayout adLayout = root.findViewById(R.id.text_translate_layout_banner_ad);
            View adView;
            if (AdManager.usePrimaryBanner(c()))
                adView = new PrimaryBannerView(c());
            else
                adView = new SecondaryBannerView(c());

            adLayout.addView(adView);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment host attaches the returned view.
        View root = inflater.inflate(R.layout.fragment_text_translate, container, false);
        initData();
        initViews(root);

        return root;
    }

    @Override
    public void k()
    {
        // Stops playback and clears the listener, which holds this fragment's views, before the
        // superclass call.
        VoicePlayer.getInstance(b()).stop();
        VoicePlayer.getInstance(b()).setListener(null);
        super.k();
    }

    @Override
    public void onClick(View v)
    {
        // Dispatch goes by view id; ids not registered in initInputViews match no case and are
        // ignored.
        switch (v.getId())
        {
            case R.id.text_translate_txt_language:
            {
                showLanguageDialog();
                break;
            }

            case R.id.text_translate_txt_clear:
            {
                clearInput();
                break;
            }

            case R.id.text_translate_txt_translate:
            {
                translate();
                break;
            }

            case R.id.text_translate_txt_dst_copy:
            {
                copyResult();
                break;
            }

            case R.id.text_translate_txt_dst_share:
            {
                shareResult();
                break;
            }

            case R.id.text_translate_txt_dst_play:
            {
                playVoice();
                break;
            }
        }
    }
}
